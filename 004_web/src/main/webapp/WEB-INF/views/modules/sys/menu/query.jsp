<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="filter.jsp" %>
<p><a href="${ctx}/modules/sys/menu/create">新建</a></p><c:set var="cols" value="menuId:菜单编号,menuName:菜单名称,menuRelation:上级菜单,menuLevel:菜单级别,orderBy:排序,state:状态"/><c:set var="acts" value="edit:编辑,detail:详情"/>
<%@ include file="../../../common/list.jspf" %>
