/*
 * Keeps the ApplicationContext that Spring injects into this bean in a static field. Static
 * getBean calls can then resolve beans by name or type from code Spring does not manage. Any
 * lookup before injection throws IllegalStateException.
 */
package com.calravex.modules.core.web.bind;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 以静态变量保存Spring ApplicationContext，可在任何代码中取出Bean
 * 需要在Spring配置文件中声明为bean
 */
public class SpringContextHolder implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// An instance method writes the shared static field. A later context that injects this
		// bean replaces the earlier one.
		SpringContextHolder.applicationContext = applicationContext;
	}

	/**
	 * 按名称取得Bean
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name) {
		// Unchecked cast: a wrong T surfaces as ClassCastException where the caller assigns the
		// result.
		return (T) getApplicationContext().getBean(name);
	}

	/**
	 * 按类型取得Bean
	 */
	public static <T> T getBean(Class<T> requiredType) {
		return getApplicationContext().getBean(requiredType);
	}

	private static ApplicationContext getApplicationContext() {
		if (applicationContext == null) {
			throw new IllegalStateException("applicationContext未注入，请在Spring配置中定义SpringContextHolder");
		}
		return applicationContext;
	}
}
