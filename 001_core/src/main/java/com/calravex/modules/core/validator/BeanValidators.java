/*
 * Flattens a Bean Validation exception into one string per violation.
 */
package com.calravex.modules.core.validator;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

/**
 * JSR303 Validator工具类
 */
public class BeanValidators {

	/**
	 * 将ConstraintViolationException中的错误转换为"属性 + 分隔符 + 消息"的List
	 */
	public static List<String> extractPropertyAndMessageAsList(ConstraintViolationException e, String separator) {
		List<String> list = new ArrayList<String>();
		if (e.getConstraintViolations() == null) {
			return list;
		}
		for (ConstraintViolation<?> violation : e.getConstraintViolations()) {
			// Example: with separator ": ", a violation on name with message "must not be null"
			// yields "name: must not be null". List order follows the violation set's iteration.
			list.add(violation.getPropertyPath() + separator + violation.getMessage());
		}
		return list;
	}
}
