/*
 * An ObjectMapper subclass set to ignore unknown JSON properties and exposed as one shared
 * instance. Its helpers convert between JSON text and objects. On a parse or write error they log
 * a warning and return null instead of throwing.
 */
package com.calravex.modules.core.mapper;

import com.calravex.modules.utils.StringUtils;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 简单封装Jackson，实现JSON String与Java对象的互转
 * 反序列化时忽略未知的属性
 */
public class JsonMapper extends ObjectMapper {

	private static final long serialVersionUID = 1L;

	private static Logger logger = LoggerFactory.getLogger(JsonMapper.class);

	/**
	 * The single instance used by getInstance, BeanMapper and toJsonString. Jackson mappers may be
	 * shared across threads once configured.
	 */
	private static final JsonMapper INSTANCE = new JsonMapper();

	public JsonMapper() {
		// 设置输入时忽略在JSON字符串中存在但Java对象实际没有的属性
		this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * 共享的JsonMapper实例
	 */
	public static JsonMapper getInstance() {
		return INSTANCE;
	}

	/**
	 * JSON字符串转换为对象，字符串为空或无法解析时返回null
	 */
	public <T> T fromJson(String json, Class<T> clazz) {
		// null, "" and whitespace-only input all return null before parsing is tried.
		if (StringUtils.isBlank(json)) {
			return null;
		}
		try {
			return this.readValue(json, clazz);
		} catch (IOException e) {
			// The warning includes the whole input text.
			logger.warn("parse json string error:" + json, e);
			return null;
		}
	}

	/**
	 * 对象转换为JSON字符串，转换失败时返回null
	 */
	public static String toJsonString(Object object) {
		// Being static, this helper always uses the shared instance rather than any other
		// JsonMapper.
		try {
			return getInstance().writeValueAsString(object);
		} catch (JsonProcessingException e) {
			logger.warn("write to json string error:" + object, e);
			return null;
		}
	}
}
