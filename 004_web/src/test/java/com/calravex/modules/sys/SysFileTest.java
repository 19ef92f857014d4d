/*
 * Exercises picture and file upload and download through MockMvc, calls the FileDownloadServlet
 * directly, and runs the per-user picture query. Uploads are multipart posts whose JSON answer
 * carries the new record's sysId under data. The test then loads the record through its service
 * and compares stored files, downloaded bytes and image sizes. The path checks require that
 * requests leaving the upload folder are refused, both by the picture controller's downloadPath
 * and by the servlet.
 */
package com.calravex.modules.sys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.core.config.Global;
import com.calravex.modules.core.filter.Paging;
import com.calravex.modules.core.servlet.FileDownloadServlet;
import com.calravex.modules.sys.entity.SysFile;
import com.calravex.modules.sys.entity.SysPicture;
import com.calravex.modules.sys.security.Principal;
import com.calravex.modules.sys.service.SysFileService;
import com.calravex.modules.sys.service.SysPictureService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

public class SysFileTest extends WebTestBase {

	@Autowired
	private SysPictureService sysPictureService;
	@Autowired
	private SysFileService sysFileService;
	@Autowired
	private SecurityManager securityManager;

	/**
	 * Builds an in-memory PNG of the given size; the pixels keep their initial value, since only
	 * the dimensions matter here.
	 */
	private byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Posts the bytes as a multipart part named "file" with no content type and answers data.sysId
	 * from the reply; json() fails the test unless the status is 200.
	 */
	private String upload(String url, String name, byte[] data) throws Exception {
		return json(multipart(url).file(new MockMultipartFile("file", name, null, data))).get("data").get("sysId").asText();
	}

	/**
	 * Unlike json(), checks no status, so an error response comes back as its body bytes.
	 */
	private byte[] download(String url) throws Exception {
		return mvc.perform(get(url)).andReturn().getResponse().getContentAsByteArray();
	}

	@Test
	public void pictureUploadStoresBigAndSmallAndDownloads() throws Exception {
		SysPicture picture = sysPictureService.getById(upload("/api/sys/picture/upload", "a.png", png(300, 200)));
		SysFile big = sysFileService.getById(picture.getBigPictureId());
		SysFile small = sysFileService.getById(picture.getSmallPictureId());
		assertTrue(big.getUrl().startsWith("/userfiles/") && big.getUrl().endsWith("_big.png"));
		// The big copy keeps the uploaded 300 pixel width, while the small copy is 140 by 140 even
		// though the source is 300 by 200.
		assertEquals(300, ImageIO.read(new ByteArrayInputStream(download("/api/sys/picture/downloadBigPic/" + picture.getSysId()))).getWidth());
		BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(download("/api/sys/picture/downloadSmallPic/" + picture.getSysId())));
		assertEquals(140, thumb.getWidth());
		assertEquals(140, thumb.getHeight());
		// Stripping the "/userfiles/" prefix leaves the path relative to
		// Global.getUploadBaseDir(), which is what downloadPath takes as its path parameter.
		String relative = small.getUrl().substring("/userfiles/".length());
		assertArrayEquals(Files.readAllBytes(new File(Global.getUploadBaseDir() + relative).toPath()),
				download("/modules/sys/picture/downloadPath?path=" + relative));
		// a sibling folder whose name begins with the upload folder's stays out of reach
		File sibling = new File(new File(Global.getUploadBaseDir()).getPath() + RUN, "s.txt");
		sibling.getParentFile().mkdirs();
		Files.write(sibling.toPath(), "s".getBytes());
		// The "../" path resolves into the sibling folder, whose name shares the upload folder's
		// name as a prefix, so a comparison of path text by prefix alone would accept it; the
		// controller must answer the illegal-path message instead.
		mvc.perform(get("/modules/sys/picture/downloadPath?path=../" + sibling.getParentFile().getName() + "/s.txt"))
				.andExpect(model().attribute("message", "current request path is illegal"));
	}

	@Test
	public void fileUploadDownloadAndServlet() throws Exception {
		// The Chinese name checks that a non-ASCII filename survives into the stored filename and
		// the Content-Disposition header.
		String id = upload("/api/sys/file/upload", "说明.txt", "hello".getBytes());
		SysFile file = sysFileService.getById(id);
		assertEquals("说明", file.getFilename());
		assertEquals("txt", file.getFileType());
		MockHttpServletResponse response = mvc.perform(get("/api/sys/file/download/" + id)).andReturn().getResponse();
		assertEquals("hello", response.getContentAsString());
		assertTrue(response.getHeader("Content-Disposition").contains("说明.txt"));

		FileDownloadServlet servlet = new FileDownloadServlet();
		response = new MockHttpServletResponse();
		// The servlet takes the file from the request URI, here the stored url, and runs without
		// MockMvc or the Shiro filter.
		servlet.service(new MockHttpServletRequest("GET", file.getUrl()), response);
		assertEquals("hello", response.getContentAsString());
		response = new MockHttpServletResponse();
		// A POST is handled like a GET, and a missing file writes "file not found!" into the body
		// instead of throwing.
		servlet.service(new MockHttpServletRequest("POST", "/userfiles/none.txt"), response);
		assertTrue(response.getContentAsString().contains("file not found!"));
		// Unlike a missing file, a path climbing out of the upload folder must end in
		// FileNotFoundException, so the test fails if service returns normally.
		try {
			servlet.service(new MockHttpServletRequest("GET", "/userfiles/../../etc/passwd"), new MockHttpServletResponse());
			throw new AssertionError("a path out of the upload folder was served");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void picturesOfAUserNewestFirst() throws Exception {
		SysPicture first = sysPictureService.getById(upload("/api/sys/picture/upload", "b.png", png(10, 10)));
		SysPicture second = sysPictureService.getById(upload("/api/sys/picture/upload", "c.png", png(10, 10)));
		String user = "U" + RUN;
		// A Shiro subject for a made-up non-admin user, so that the two updates run under that
		// user and queryByUserId can select them by that id.
		Subject subject = new Subject.Builder(securityManager)
				.principals(new SimplePrincipalCollection(new Principal(user, false), "test")).buildSubject();
		subject.execute(() -> sysPictureService.update(first));
		// More than a second between the updates keeps the two update times apart even at
		// one-second resolution, which fixes the newest-first order.
		Thread.sleep(1100);
		subject.execute(() -> sysPictureService.update(second));
		// Default paging; exactly these two pictures must come back, with the later update first.
		List<SysPicture> pictures = sysPictureService.queryByUserId(user, new Paging());
		assertEquals(2, pictures.size());
		assertEquals(second.getSysId(), pictures.get(0).getSysId());
	}
}
