<%@ page contentType="text/html;charset=UTF-8" %><%@ include file="../../../common/head.jspf" %><title>系统消息</title><h1>系统消息 批量编辑</h1>
<textarea id="data" hidden>${fn:escapeXml(sysMsgJson)}</textarea><table border="1" id="m"><tr><th>中文名</th><th>英文名</th><th>消息类型</th><th></th></tr></table>
<p><button id="add">添加行</button> <button id="save">保存</button> <a href="${ctx}/modules/sys/msg">返回</a></p><p id="msg"></p>
<script>more('${ctx}/modules/sys/msg/editMore', ['chsName', 'enName', 'msgType'])</script>
