/*
 * Handles picture upload and download under /modules/sys/picture/. Upload hands a non-empty
 * multipart file to SysPictureService together with a fresh SysPicture, and returns that picture's
 * sysId in the Message data. Download reads a file below the configured upload base directory and
 * sends its bytes as a PNG attachment. Neither handler carries a permission annotation.
 */
package com.calravex.modules.sys.web;

import com.calravex.modules.core.config.Global;
import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.sys.entity.SysPicture;
import com.calravex.modules.sys.service.SysPictureService;
import com.calravex.modules.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Title: 图片Controller类
 * @ClassName: SysPictureController.java
 */
@Controller
@RequestMapping(value = {"/modules/sys/picture/"})
public class SysPictureController extends JsonBaseController {

	@Autowired
	private SysPictureService sysPictureService;

	@Override
	protected String getView(String view) {
	    return new StringBuilder("/modules/sys/picture/").append(view).toString();
	}
	
	@ResponseBody
    @RequestMapping("/upload")
    public Message upload(@RequestParam MultipartFile file) throws Exception{
	    // A missing or zero-length part returns code "500" with a message instead of saving
	    // anything.
	    if(file != null && !file.isEmpty()){
	       SysPicture sysPicture = new SysPicture(); 
	    	sysPictureService.savePicture(sysPicture,file);
	    	Map<String,Object> map = new HashMap<String,Object>();
	    	// sysId is read from the same object after savePicture returns, so the reply carries
	    	// whatever id the service set on it.
	    	map.put("sysId", sysPicture.getSysId());
	    	return this.coverMessage("200", "上传文件成功", map);
	    }
	    return this.coverMessage("500", "上传文件为空");
	    
	}
	
	@RequestMapping(value="/downloadPath")
	public ResponseEntity<byte[]> downloadByPath(HttpServletRequest request,
			HttpServletResponse response, @RequestParam String path) throws IOException {

            		String baseDir = Global.getUploadBaseDir();
            		String realpath = new StringBuilder(baseDir).append(path).toString();
            		// The path is appended to baseDir as raw text, so it may contain "..".
            		// Canonical paths resolve those segments, and the added separator stops a
            		// sibling directory with the same prefix from passing. For example, with
            		// baseDir /data/up, the path "/../up2/a.png" resolves to /data/up2/a.png,
            		// which starts with "/data/up" but not "/data/up/", so it is refused.
            		File file = new File(realpath);
			// the requested file must stay inside the upload directory
			if (!file.getCanonicalPath().startsWith(new File(baseDir).getCanonicalPath() + File.separator)) {
				throw new ServiceException("current request path is illegal");
			}
			// Existence is checked only after the path has passed the directory check.
			if (!file.exists()) {
				throw new ServiceException("current request path is empty");
			}
			HttpHeaders headers = new HttpHeaders();
			// The download name ignores the stored name: it is the current time in milliseconds
			// plus ".png". All of those characters are ASCII, so the UTF-8 to ISO-8859-1
			// conversion leaves them unchanged.
			String fileName = new String(new StringBuilder(String.valueOf(System.currentTimeMillis())).append(".png").toString().getBytes("UTF-8"),
					"iso-8859-1");
			headers.setContentDispositionFormData("attachment", fileName);
			// The content type is always PNG, whatever the file holds.
			headers.setContentType(MediaType.IMAGE_PNG);
			return new ResponseEntity<byte[]>(FileUtils.readFileToByteArray(file), headers,
					HttpStatus.OK);
	 }


}
