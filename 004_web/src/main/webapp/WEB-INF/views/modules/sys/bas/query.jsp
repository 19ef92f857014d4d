<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="filter.jsp" %>
<p><a href="${ctx}/modules/sys/bas/createCla">新建大类</a> <button onclick="to('/export')">导出</button></p><c:set var="cols" value="claId:类型编号,basId:子类型编号,name:名称,demo:备注,orderBy:排序"/><c:set var="acts" value="edit:编辑,detail:详情,createBas:新建小类"/>
<%@ include file="../../../common/list.jspf" %>
