<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><c:set var="m" value="msg"/><c:set var="t" value="系统消息"/><c:set var="o" value="${sysMsg}"/><c:set var="f" value="chsName:中文名,enName:英文名,msgType:消息类型"/>
<%@ include file="../../../common/detail.jspf" %>
