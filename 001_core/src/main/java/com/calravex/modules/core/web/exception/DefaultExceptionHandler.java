/*
 * Spring controller advice that turns exceptions thrown by controllers into error responses. Most
 * handlers map an exception type to a code string and delegate to handleException. That method
 * logs the message and picks the view "/error/<code>", adding "json" for POST requests. It then
 * adds code, exception and message to the model, falling back to a fixed text per code when the
 * exception message is blank. Constraint violations instead return a Message body built by
 * handleMessage. The codes only choose views and texts; no response status is set here.
 */
package com.calravex.modules.core.web.exception;

import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.validator.BeanValidators;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.utils.StringUtils;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolationException;

import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authz.UnauthorizedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.ModelAndView;

/**
 * Spring calls the handler whose declared exception type is closest to the thrown one, so the
 * catch-all Exception handler below runs only when no more specific handler matches.
 */
@ControllerAdvice
public class DefaultExceptionHandler {

	private static Logger logger = LoggerFactory.getLogger(DefaultExceptionHandler.class);

	/**
	 * 业务异常
	 * @param request
	 * @param exception
	 * @return
	 */
	@ExceptionHandler(ServiceException.class)
	public ModelAndView processServiceException(NativeWebRequest request, ServiceException exception) {
		return handleException("503", request, exception);
	}

	/**
	 * javax.validation.ConstraintViolationException 异常
	 * @param request
	 * @param exception
	 * @return
	 */
	@ResponseBody
	@ExceptionHandler(ConstraintViolationException.class)
	public Message processConstraintViolationException(NativeWebRequest request, ConstraintViolationException exception) {
		logger.warn(exception.getMessage());
		// Each entry reads "property: message"; the heading is inserted at index 0, so two
		// violations give three lines, heading first.
		List<String> list = BeanValidators.extractPropertyAndMessageAsList(exception, ": ");
		list.add(0, "数据验证失败：");
		return handleMessage(list.toArray(new String[]{}));
	}

	/**
	 * Shiro unauthorized invalid
	 */
	@ExceptionHandler(UnauthorizedException.class)
	public ModelAndView processUnauthorizedException(NativeWebRequest request, UnauthorizedException exception) {
		return handleException("403", request, exception);
	}

	/**
	 * Timeout
	 */
	@ExceptionHandler(TimeoutException.class)
	public ModelAndView processTimeoutException(NativeWebRequest request, TimeoutException exception) {
		return handleException("408", request, exception);
	}

	/**
	 * Account Locked
	 */
	@ExceptionHandler(LockedAccountException.class)
	public ModelAndView processLockedAccountException(NativeWebRequest request, LockedAccountException exception) {
		return handleException("401", request, exception);
	}

	/**
	 * max uploadSize
	 */
	@ExceptionHandler(MaxUploadSizeExceededException.class)
	public ModelAndView processMaxUploadSizeExceededException(NativeWebRequest request, MaxUploadSizeExceededException exception) {
		// An upload that exceeds the size limit is reported under code "402".
		return handleException("402", request, exception);
	}

	/**
	 * 系统运行异常
	 */
	@ExceptionHandler({Exception.class, FileNotFoundException.class})
	public ModelAndView processException(NativeWebRequest request, Exception exception) {
		// Catch-all for any exception not matched above.
		return handleException("500", request, exception);
	}

	/**
	 * 处理返回的客户端消息
	 * @param messages
	 * @return
	 */
	protected Message handleMessage(String... messages) {
		Message model = new Message();

		StringBuilder sb = new StringBuilder();
		for (String message : messages) {
			// The separator is appended only when there are several messages, including after the
			// last one; a single message is sent as is.
			sb.append(message).append(messages.length > 1 ? "<br/>" : "");
		}

		// The code is always "500" here, whatever the cause.
		model.setCode("500");
		model.setMessage(sb.toString());
		return model;
	}

	/**
	 * 异常信息处理
	 * @param code
	 * @param request
	 * @param exception
	 * @return
	 */
	protected ModelAndView handleException(String code, NativeWebRequest request, Exception exception) {
		logger.error(exception.getMessage());

		HttpServletRequest req = request.getNativeRequest(HttpServletRequest.class);
		String view = "/error/"+code;
		// For example, a POST ending in code "403" renders "/error/403json", while a GET renders
		// "/error/403".
		if ("POST".equals(req.getMethod())) {
			view = view + "json";
		}

		ModelAndView model = new ModelAndView(view);
		model.addObject("code", code);
		model.addObject("exception", exception);

		String message = exception.getMessage();
		// The exception's own message takes priority; a default is used only when it is null or
		// blank.
		if (StringUtils.isBlank(message)) {
			// A code with no case here keeps the blank message.
			switch (code) {
				case "503":
					message = "对不起，您当前请求有误，请稍后重试";
					break;
				case "500":
					message = "对不起，服务器未能处理您的请求";
					break;
				case "408":
					message = "对不起,您已登陆超时，请重新登陆";
					break;
				case "404":
					message = "对不起，您当前访问的页面不存在";
					break;
				case "403":
					message = "对不起，您没有权限访问此页面";
					break;
				case "402":
					message = "对不起，您当前的上传文件过大";
					break;
				case "401":
					message = "对不起，您当前的帐号已被锁定";
					break;
			}
		}
		model.addObject("message", message);

		return model;
	}
}
