/*
 * Handles picture upload and download under /api/sys/picture. Upload stores a SysPicture through
 * SysPictureService and returns its sysId. Each picture record holds two SysFile ids, one for the
 * large image and one for the thumbnail. The two download handlers pick one of these ids and pass
 * it to downloadByFileId, which resolves the SysFile's stored URL to a path under the upload base
 * directory and streams the bytes with a generic binary content type.
 */
package com.calravex.modules.sys.web.api;

import com.calravex.modules.core.config.Global;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.sys.entity.SysFile;
import com.calravex.modules.sys.entity.SysPicture;
import com.calravex.modules.sys.service.SysFileService;
import com.calravex.modules.sys.service.SysPictureService;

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
@RequestMapping("/api/sys/picture")
public class SysPictureApiController extends JsonBaseController {

	/** 服务 */
	@Autowired
	private SysPictureService sysPictureService;

	/** 服务 */
	@Autowired
	private SysFileService sysFileService;

	@Override
	protected String getView(String view) {
		return "/api/modules/picture/" + view;
	}

	@ResponseBody
	@RequestMapping(value = "/upload")
	public Message upload(@RequestParam MultipartFile file) throws Exception {
		// A missing or empty part produces a "500" message, and no picture record is created.
		if (file == null || file.isEmpty()) {
			return coverMessage("500", "上传文件为空");
		}
		SysPicture sysPicture = new SysPicture();
		sysPictureService.savePicture(sysPicture, file);
		Map<String, Object> map = new HashMap<String, Object>();
		// sysId is read from the record savePicture was given, after the service has filled it.
		map.put("sysId", sysPicture.getSysId());
		return coverMessage("200", "上传文件成功", map);
	}

	/**
	 * 下载大图
	 * 
	 * @param id
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = { "/downloadBigPic/{id}" })
	public void downloadBigPic(@PathVariable String id, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The id names a SysPicture, not a SysFile; an unknown id throws before any file lookup.
		SysPicture picture = sysPictureService.getById(id);
		if (picture == null) {
			throw new Exception("current request path is empty");
		}
		// Hands on the large image's file id, so the file record is looked up separately from the
		// picture record.
		this.downloadByFileId(picture.getBigPictureId(), request, response);
	}

	/**
	 * 下载缩略图
	 * 
	 * @param id
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = { "/downloadSmallPic/{id}" })
	public void downloadSmallPic(@PathVariable String id, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		SysPicture picture = sysPictureService.getById(id);
		if (picture == null) {
			throw new Exception("current request path is empty");
		}
		// Same flow as the large image, but follows the thumbnail's file id.
		this.downloadByFileId(picture.getSmallPictureId(), request, response);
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
		// Keeps what follows the last Global.USER_DIR in the stored URL; for example, a URL ending
		// in USER_DIR plus /pic/b.jpg yields /pic/b.jpg, and without a match the full URL is used.
		int index = filepath.lastIndexOf(Global.USER_DIR);
		if (index >= 0) {
			filepath = filepath.substring(index + Global.USER_DIR.length());
		}
		try {
			// Undoes percent-encoding; an invalid escape is logged and the raw path is kept.
			filepath = UriUtils.decode(filepath, "UTF-8");
		} catch (IllegalArgumentException e1) {
			logger.error(String.format("解释文件路径失败，URL地址为%s", filepath), e1);
		}
		// Base directory and relative path are joined as plain strings, with no separator added.
		File file = new File(Global.getUploadBaseDir() + filepath);
		try {
			// Unlike the file controller, no Content-Disposition header is set here, so the
			// response carries no suggested filename.
			FileInputStream in = new FileInputStream(file);
			resp.setHeader("Content-Type", "application/octet-stream");
			FileCopyUtils.copy(in, resp.getOutputStream());
		} catch (FileNotFoundException e) {
			// Swaps the original exception, whose message names the disk path, for one with a
			// fixed message.
			throw new FileNotFoundException("请求的文件不存在");
		}
	}

}
