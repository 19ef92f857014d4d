package com.calravex.modules.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.core.web.CKFinderConfig;
import com.calravex.modules.sys.security.Principal;
import com.ckfinder.connector.ConnectorServlet;

import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPart;
import org.springframework.mock.web.MockServletConfig;

public class CKFinderTest extends WebTestBase {

	@Autowired
	private SecurityManager securityManager;

	@Test
	public void signedInUploadListsBackAndAnonymousIsRefused() throws Exception {
		MockServletConfig config = new MockServletConfig(wac.getServletContext(), "ckfinder");
		config.addInitParameter("configuration", CKFinderConfig.class.getName());
		ConnectorServlet servlet = new ConnectorServlet();
		servlet.init(config);
		String name = "ck" + RUN + ".txt";
		MockHttpServletRequest upload = new MockHttpServletRequest("POST", "/ckfinder/connector");
		upload.setContentType("multipart/form-data");
		upload.addParameter("command", "FileUpload");
		upload.addPart(new MockPart("upload", name, "ck".getBytes()));
		MockHttpServletRequest list = new MockHttpServletRequest("GET", "/ckfinder/connector");
		list.addParameter("command", "GetFiles");
		MockHttpServletResponse listed = new MockHttpServletResponse();

		Subject admin = new Subject.Builder(securityManager)
				.principals(new SimplePrincipalCollection(new Principal("admin", true), "test")).buildSubject();
		admin.execute(() -> {
			servlet.service(upload, new MockHttpServletResponse());
			servlet.service(list, listed);
			return null;
		});
		assertTrue(listed.getContentAsString().contains("\"url\":\"/userfiles/" + name + "\""));

		MockHttpServletResponse refused = new MockHttpServletResponse();
		new Subject.Builder(securityManager).buildSubject().execute(() -> {
			servlet.service(list, refused);
			return null;
		});
		assertEquals(403, refused.getStatus());
	}
}
