/*
 * Handles file upload and download under /api/sys/file. Upload hands the multipart part to
 * SysFileService, which fills a new SysFile record, and returns that record's sysId in a JSON
 * message. Download looks the record up by id, turns its stored URL into a path under the upload
 * base directory and streams the bytes as an attachment. quoteFilename builds the quoted filename
 * for the Content-Disposition header.
 */
package com.calravex.modules.sys.web.api;

import com.calravex.modules.core.config.Global;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.sys.entity.SysFile;
import com.calravex.modules.sys.service.SysFileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.UriUtils;

@Controller
@RequestMapping("/api/sys/file")
public class SysFileApiController extends JsonBaseController {

	@Autowired
	private SysFileService sysFileService;

	@Override
	protected String getView(String view) {
		return "/api/modules/file/" + view;
	}

	@ResponseBody
	@RequestMapping("/upload")
	public Message upload(@RequestParam MultipartFile file) throws Exception {
		// A missing or empty part is reported through a message with code "500" instead of an
		// exception, and nothing is saved.
		if (file == null || file.isEmpty()) {
			return coverMessage("500", "上传文件为空");
		}
		SysFile sysFile = new SysFile();
		sysFileService.saveFile(sysFile, file);
		Map<String, Object> map = new HashMap<String, Object>();
		// Read only after saveFile, because the service fills the record it was given.
		map.put("sysId", sysFile.getSysId());
		return coverMessage("200", "上传文件成功", map);
	}

	@RequestMapping("/download/{id}")
	public void download(@PathVariable String id, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		this.downloadByFileId(id, req, resp);
	}

	/**
	 * 根据文件id下载文件
	 * 
	 * @param fileId
	 * @param req
	 * @param resp
	 * @throws Exception
	 */
	public void downloadByFileId(String fileId, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		SysFile sysFile = sysFileService.getById(fileId);
		if (sysFile == null) {
			throw new Exception("current request path is empty");
		}
		String filepath = sysFile.getUrl();
		// Keeps only what follows the last Global.USER_DIR, so a URL ending in USER_DIR plus
		// /img/a.png gives /img/a.png; without a match the whole URL is used.
		int index = filepath.lastIndexOf(Global.USER_DIR);
		if (index >= 0) {
			filepath = filepath.substring(index + Global.USER_DIR.length());
		}
		try {
			// Percent-escapes are decoded, so %20 becomes a space; a malformed escape is only
			// logged and the undecoded path is kept.
			filepath = UriUtils.decode(filepath, "UTF-8");
		} catch (IllegalArgumentException e1) {
			logger.error(String.format("解释文件路径失败，URL地址为%s", filepath), e1);
		}
		// The relative path is concatenated directly, with no separator added after the base
		// directory.
		File file = new File(Global.getUploadBaseDir() + filepath);
		try {
			// Headers are set only once the file has opened, so a missing file raises before
			// anything is written to the response.
			FileInputStream in = new FileInputStream(file);
			resp.setHeader("Content-Type", "application/octet-stream");
			resp.setHeader("Content-Disposition",
					"attachment; filename=" + quoteFilename(sysFile.getFilename() + "." + sysFile.getFileType()));
			FileCopyUtils.copy(in, resp.getOutputStream());
		} catch (FileNotFoundException e) {
			// Replaces the original exception, whose message would contain the full disk path,
			// with a fixed one.
			throw new FileNotFoundException("请求的文件不存在");
		}
	}

	/**
	 * Wraps the name in double quotes for a header value: characters below 0x20 and DEL are
	 * dropped, and each quote or backslash gets a backslash before it. For example a"b followed by
	 * a tab and c gives "a\"bc" with the outer quotes included; other characters pass unchanged.
	 */
	private static String quoteFilename(String name) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < 0x20 || c == 0x7f) {
				continue;
			}
			if (c == '"' || c == '\\') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.append('"').toString();
	}
}
