<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="dept"/><c:set var="t" value="部门"/><c:set var="fo" value="${sysDeptFilter}"/><c:set var="flt" value="deptName:部门名称,deptEnname:英文名称,deptRelation:上级部门,deptLevel:部门级别,bossId:负责人"/>
<%@ include file="../../../common/filter.jspf" %>
