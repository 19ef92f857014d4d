/*
 * Serves files from the upload directory for GET and POST, which differ only in how a missing file
 * is reported. The request URI is cut after the last occurrence of Global.USER_DIR, URL-decoded,
 * appended to the upload base dir and checked to stay inside it before its bytes are streamed. A
 * missing file ends a GET in an exception and gives a POST a JSON message through writeJson.
 */
package com.calravex.modules.core.servlet;

import com.calravex.modules.core.config.Global;
import com.calravex.modules.core.exceptions.SystemException;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.core.web.model.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.util.UriUtils;

public class FileDownloadServlet extends HttpServlet {

	/** 
	 * @Fields serialVersionUID
	 * 序列号id
	 */
	private static final long serialVersionUID = 1L;
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public void fileOutputStream(HttpServletRequest req, HttpServletResponse resp,String method) throws ServletException, IOException {
		
		String filepath = req.getRequestURI();
        
        // Without USER_DIR in the URI, the whole URI, context path included, is used as the
        // relative path.
        int index = filepath.lastIndexOf(Global.USER_DIR);
        if (index >= 0) {
        	filepath = filepath.substring(index + Global.USER_DIR.length());
        }
        
		try {
			filepath = UriUtils.decode(filepath,
					"UTF-8");
		} catch (IllegalArgumentException e) {
			// On a malformed escape the undecoded path is kept and the request continues.
			logger.error(String.format("解释文件路径失败，URL地址为%s", filepath),e);
		}
		
        File baseDir = new File(Global.getUploadBaseDir());
        File file = new File(Global.getUploadBaseDir() + filepath);
        try{
        	// 只允许访问上传目录内的文件
        	if(!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)){
        		throw new FileNotFoundException(filepath);
        	}
        	FileInputStream in = new FileInputStream(file);
        	// FileCopyUtils closes both streams after copying, so the header is set before it.
    		resp.setHeader("Content-Type", "application/octet-stream");
        	FileCopyUtils.copy(in, resp.getOutputStream());
        }catch(FileNotFoundException e){
        	 // Failures from the path check and from opening the file both land here.
        	 if("get".equals(method)){
        		throw new FileNotFoundException("请求的文件不存在"); 
        	 }
        	 Message message = new Message();
        	 message.setCode("500");
        	 message.setMessage("file not found!");
        	 message.setData(null);
        	 writeJson(resp,JsonMapper.toJsonString(message));
        }
	}
	
	public void writeJson(HttpServletResponse response,String json){
        response.setCharacterEncoding("UTF-8");
        PrintWriter writer = null;
        try{   
            writer = response.getWriter();   
            writer.print(json);   
            writer.flush();   
        }catch(Exception e){  
            // Any write failure is rethrown as an unchecked SystemException.
            throw new SystemException();
        }finally{
            // The writer is closed only when checkError reports no earlier error.
            if(writer != null && !writer.checkError()){
                writer.close();
            }
        }
    }

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		fileOutputStream(req, resp,"get");
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		fileOutputStream(req, resp,"post");
	}
}
