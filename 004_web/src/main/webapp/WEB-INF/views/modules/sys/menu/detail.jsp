<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="menu"/><c:set var="t" value="菜单"/><c:set var="o" value="${sysMenu}"/><c:set var="f" value="menuId:菜单编号,menuName:菜单名称,menuRelation:上级菜单,orderBy:排序,state:状态,menuLevel:菜单级别"/>
<%@ include file="../../../common/detail.jspf" %>
