<%@ page contentType="application/json;charset=UTF-8" %><%@ include file="json.jspf" %>
