<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="schedule"/><c:set var="t" value="定时任务"/><c:set var="fo" value="${sysScheduleJobFilter}"/><c:set var="flt" value=""/>
<%@ include file="../../../common/filter.jspf" %>
