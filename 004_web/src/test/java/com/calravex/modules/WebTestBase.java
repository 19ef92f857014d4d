package com.calravex.modules;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calravex.modules.core.mapper.JsonMapper;

import java.util.Base64;

import javax.servlet.Filter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The web module's two contexts, its Shiro filter and the shipped account, against the
 * PostgreSQL and Redis that .ci/run starts. Keys carry a per-run suffix, as the database stays.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({@ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:spring-mvc.xml")})
public abstract class WebTestBase {

	protected static final String RUN = Long.toString(System.currentTimeMillis(), 36);
	/** The shipped account's HTTP basic sign-in. */
	protected static final String BASIC = "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes());

	@Autowired
	protected WebApplicationContext wac;
	protected MockMvc mvc;
	protected MockMvc anonymous;

	@Before
	public void setUpMvc() {
		Filter shiro = wac.getBean("shiroFilter", Filter.class);
		CharacterEncodingFilter utf8 = new CharacterEncodingFilter("UTF-8", true);
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(utf8, shiro)
				.defaultRequest(get("/").header("Authorization", BASIC)).build();
		anonymous = MockMvcBuilders.webAppContextSetup(wac).addFilters(utf8, shiro).build();
	}

	/** Adds an account whose password is its name, with the given permissions, and answers its sign-in header. */
	protected static String account(String name, String permissions) {
		System.setProperty("account." + name, name + "," + permissions);
		return "Basic " + Base64.getEncoder().encodeToString((name + ":" + name).getBytes());
	}

	/** POSTs form fields given as name, value pairs and answers the JSON. */
	protected JsonNode form(String url, String... fields) throws Exception {
		MockHttpServletRequestBuilder request = post(url);
		for (int i = 0; i < fields.length; i += 2) {
			request.param(fields[i], fields[i + 1]);
		}
		return json(request);
	}

	protected JsonNode json(RequestBuilder request) throws Exception {
		String body = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString();
		return JsonMapper.getInstance().readTree(body);
	}
}
