/*
 * Checks the web layer's failure paths end to end through the Shiro filter and MockMvc. No
 * credentials, a permission the account lacks, an unknown id on an edit page and an empty upload
 * each get their expected status, forwarded error view or message.
 */
package com.calravex.modules.sys;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calravex.modules.WebTestBase;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

public class ErrorPathTest extends WebTestBase {

	@Test
	public void noCredentialsIsRefused() throws Exception {
		// Uses the client without the default Basic header, so Shiro answers 401.
		anonymous.perform(get("/modules/sys/bas")).andExpect(status().isUnauthorized());
	}

	@Test
	public void missingPermissionGivesThe403() throws Exception {
		// The viewer holds only the query permission, so listing succeeds while create is
		// forwarded to the JSON 403 view.
		String viewer = account("viewer", "modules:sys:bas:query");
		mvc.perform(post("/modules/sys/bas").header("Authorization", viewer)).andExpect(status().isOk());
		mvc.perform(post("/modules/sys/bas/create").header("Authorization", viewer))
				.andExpect(forwardedUrl("/WEB-INF/views/error/403json.jsp"));
	}

	@Test
	public void unknownIdOnAnEditPageGivesThe503View() throws Exception {
		// The id "none" matches no row, so the edit page forwards to the 503 view with the message
		// "object is empty".
		mvc.perform(get("/modules/sys/dept/edit/none")).andExpect(forwardedUrl("/WEB-INF/views/error/503.jsp"))
				.andExpect(model().attribute("message", "object is empty"));
	}

	@Test
	public void emptyUploadIsRefused() throws Exception {
		// A zero-byte part named file gets a JSON refusal message; json also requires status 200,
		// so the refusal is not an HTTP error.
		assertEquals("上传文件为空", json(multipart("/api/sys/file/upload")
				.file(new MockMultipartFile("file", new byte[0]))).get("message").asText());
	}
}
