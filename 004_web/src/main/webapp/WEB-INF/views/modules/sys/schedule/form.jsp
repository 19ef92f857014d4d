<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="schedule"/><c:set var="o" value="${scheduleJob}"/><c:set var="t" value="定时任务"/><c:set var="f" value="jobName:任务名,jobGroup:任务组,cronExpression:cron表达式,beanName:Bean名,methodName:方法名"/><c:set var="h" value="jobStatus:,isConcurrent:"/>
<%@ include file="../../../common/form.jspf" %>
