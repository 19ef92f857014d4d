<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="filter.jsp" %>
<p><a href="${ctx}/modules/sys/table/create">新建</a></p><c:set var="cols" value="name:名称,tableName:表名,tableType:表类型,subSystem:子系统,preNum:前缀位数,serialNum:流水位数,maxSysId:最大主键"/><c:set var="acts" value="edit:编辑,detail:详情"/>
<%@ include file="../../../common/list.jspf" %>
