package com.calravex.modules.utils.excel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Excel导出列，标注在getter方法上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExcelResources {

	/**
	 * 列标题
	 */
	String title();

	/**
	 * 列顺序，从小到大排列
	 */
	int order() default 9999;
}
