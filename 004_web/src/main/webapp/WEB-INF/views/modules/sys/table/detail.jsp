<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="table"/><c:set var="t" value="数据表"/><c:set var="o" value="${sysTable}"/><c:set var="f" value="name:名称,tableName:表名,tableType:表类型,subSystem:子系统,preNum:前缀位数,serialNum:流水位数,maxSysId:最大主键,maxSerialNum:最大流水号,maxVal:最大值,minVal:最小值"/>
<%@ include file="../../../common/detail.jspf" %>
