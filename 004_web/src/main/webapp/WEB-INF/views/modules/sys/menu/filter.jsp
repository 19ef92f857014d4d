<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="menu"/><c:set var="t" value="菜单"/><c:set var="fo" value="${sysMenuFilter}"/><c:set var="flt" value="menuId:菜单编号,menuName:菜单名称,menuRelation:上级菜单"/>
<%@ include file="../../../common/filter.jspf" %>
