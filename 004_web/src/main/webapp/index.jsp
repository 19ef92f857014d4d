<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="/WEB-INF/views/common/head.jspf" %><title>系统管理</title><h1>系统管理</h1>
<ul><c:forEach items="bas:基本表,dept:部门,menu:菜单,msg:系统消息,schedule:定时任务,table:数据表" var="p"><li><a href="${ctx}/modules/sys/${fn:substringBefore(p,':')}">${fn:substringAfter(p,':')}</a></li></c:forEach></ul>
