<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="filter.jsp" %>
<p><a href="${ctx}/modules/sys/schedule/create">新建</a></p><c:set var="cols" value="jobName:任务名,jobGroup:任务组,jobStatus:状态,cronExpression:cron表达式,beanName:Bean名,methodName:方法名,isConcurrent:并发"/><c:set var="acts" value="edit:编辑,!startJob:启动,!stopJob:停止,!runJob:执行一次,!deleteJob:删除"/><c:set var="nodel" value="1"/>
<%@ include file="../../../common/list.jspf" %>
