/*
 * Copies properties across types by converting through the shared JsonMapper. Unknown target
 * properties are therefore ignored rather than failing.
 */
package com.calravex.modules.core.mapper;

/**
 * 对象之间的属性复制，基于Jackson的convertValue实现
 */
public class BeanMapper {

	/**
	 * 将对象的属性转换到目标类型的对象，例如 BeanMapper.map(bean, Map.class) 得到属性名到属性值的Map
	 */
	public static <T> T map(Object source, Class<T> destinationClass) {
		return JsonMapper.getInstance().convertValue(source, destinationClass);
	}
}
