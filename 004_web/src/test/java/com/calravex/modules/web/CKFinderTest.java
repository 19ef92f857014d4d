package com.calravex.modules.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.core.servlet.FileDownloadServlet;
import com.calravex.modules.core.web.CKFinderConfig;
import com.calravex.modules.sys.security.Principal;
import com.ckfinder.connector.ConnectorServlet;

import javax.servlet.Filter;

import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPart;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.web.util.UriUtils;

public class CKFinderTest extends WebTestBase {

	@Autowired
	private SecurityManager securityManager;

	@Test
	public void signedInUploadListsBackServesItAndAnonymousIsRefused() throws Exception {
		MockServletConfig config = new MockServletConfig(wac.getServletContext(), "ckfinder");
		config.addInitParameter("configuration", CKFinderConfig.class.getName());
		ConnectorServlet servlet = new ConnectorServlet();
		servlet.init(config);
		String name = "说明" + RUN + ".txt";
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
		String url = "/userfiles/" + UriUtils.encodePath(name, "UTF-8");
		assertTrue(listed.getContentAsString().contains("\"url\":\"" + url + "\""));

		// the listed URL is served back through the Shiro filter, which lets non-ASCII paths through
		MockHttpServletRequest get = new MockHttpServletRequest("GET", url);
		get.setServletPath("/userfiles");
		get.setPathInfo("/" + name);
		get.addHeader("Authorization", BASIC);
		MockHttpServletResponse served = new MockHttpServletResponse();
		new MockFilterChain(new FileDownloadServlet(), wac.getBean("shiroFilter", Filter.class)).doFilter(get, served);
		assertEquals("ck", served.getContentAsString());

		MockHttpServletResponse refused = new MockHttpServletResponse();
		new Subject.Builder(securityManager).buildSubject().execute(() -> {
			servlet.service(list, refused);
			return null;
		});
		assertEquals(403, refused.getStatus());
	}
}
