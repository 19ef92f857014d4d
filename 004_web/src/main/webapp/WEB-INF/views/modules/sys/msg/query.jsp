<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="filter.jsp" %>
<p><a href="${ctx}/modules/sys/msg/create">新建</a> <button onclick="to('/queryEdit')">批量编辑</button></p><c:set var="cols" value="chsName:中文名,enName:英文名,msgType:消息类型"/><c:set var="acts" value="edit:编辑,detail:详情"/>
<%@ include file="../../../common/list.jspf" %>
