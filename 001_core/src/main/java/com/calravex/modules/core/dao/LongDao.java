package com.calravex.modules.core.dao;

/**
 * 以Long为主键的dao
 * @ClassName: LongDao
 * @param <T>
 */
public abstract class LongDao<T> extends BaseDao<T, Long> {
}
