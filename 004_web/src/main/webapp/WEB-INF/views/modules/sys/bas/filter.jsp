<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="bas"/><c:set var="t" value="基本表"/><c:set var="fo" value="${sysBasFilter}"/><c:set var="flt" value="claId:类型编号,basId:子类型编号,name:名称"/>
<%@ include file="../../../common/filter.jspf" %>
