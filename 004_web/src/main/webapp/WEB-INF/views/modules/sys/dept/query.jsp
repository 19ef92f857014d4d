<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="filter.jsp" %>
<p><a href="${ctx}/modules/sys/dept/create">新建</a></p><c:set var="cols" value="deptId:部门编号,deptName:部门名称,deptEnname:英文名称,deptRelation:上级部门,deptLevel:部门级别,bossId:负责人"/><c:set var="acts" value="edit:编辑,detail:详情"/>
<%@ include file="../../../common/list.jspf" %>
