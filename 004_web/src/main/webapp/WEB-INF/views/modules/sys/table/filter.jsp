<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="table"/><c:set var="t" value="数据表"/><c:set var="fo" value="${sysTableFilter}"/><c:set var="flt" value="name:名称,tableName:表名,tableType:表类型,subSystem:子系统"/>
<%@ include file="../../../common/filter.jspf" %>
