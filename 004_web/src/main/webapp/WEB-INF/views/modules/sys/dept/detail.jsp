<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="dept"/><c:set var="t" value="部门"/><c:set var="o" value="${sysDept}"/><c:set var="f" value="deptId:部门编号,deptName:部门名称,deptEnname:英文名称,deptRelation:上级部门,bossId:负责人,deptLevel:部门级别"/>
<%@ include file="../../../common/detail.jspf" %>
