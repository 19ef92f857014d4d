package com.calravex.modules.core.web;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 控制器基类
 */
public abstract class BaseController {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 取得视图路径
	 * @param view 视图名
	 * @return 完整的视图路径
	 */
	protected abstract String getView(String view);
}
