package com.calravex.modules.core.service;

import com.calravex.modules.core.entity.BaseEntity;

/**
 * @ClassName: StringService
 * @Description: StringService结构体
 * @param <T>
 */
public abstract class StringService<T extends BaseEntity> extends BaseService<T, String> {
	
}
