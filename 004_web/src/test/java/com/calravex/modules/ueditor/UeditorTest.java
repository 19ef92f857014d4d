package com.calravex.modules.ueditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.calravex.modules.WebTestBase;

import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.RequestBuilder;

public class UeditorTest extends WebTestBase {

	private JSONObject answer(RequestBuilder request) throws Exception {
		return new JSONObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	private JSONObject upload(String action, String name, int size) throws Exception {
		return answer(multipart("/ueditor/controller").file(new MockMultipartFile("upfile", name, null, new byte[size]))
				.param("action", action));
	}

	@Test
	public void uploadsListBackAndOversizeIsRefused() throws Exception {
		assertEquals("uploadimage", answer(get("/ueditor/controller").param("action", "config")).getString("imageActionName"));
		JSONObject image = upload("uploadimage", "i.png", 10);
		assertEquals("SUCCESS", image.getString("state"));
		assertTrue(image.getString("url").startsWith("/userfiles/"));
		assertEquals("SUCCESS", upload("uploadfile", "f.txt", 10).getString("state"));
		JSONObject scrawl = answer(multipart("/ueditor/controller").param("action", "uploadscrawl")
				.param("upfile", Base64.getEncoder().encodeToString(new byte[] {1, 2, 3})));
		assertTrue(scrawl.getString("url").endsWith(".png"));

		String images = answer(get("/ueditor/controller").param("action", "listimage").param("size", "100000")).toString();
		assertTrue(images.contains(image.getString("url")));
		assertTrue(images.contains(scrawl.getString("url")));
		String files = answer(get("/ueditor/controller").param("action", "listfile").param("size", "100000")).toString();
		assertTrue(files.contains(".txt"));

		assertEquals("文件大小超出限制", upload("uploadimage", "big.png", 2048001).getString("state"));
	}
}
