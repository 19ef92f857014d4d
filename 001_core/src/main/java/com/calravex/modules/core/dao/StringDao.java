package com.calravex.modules.core.dao;

/**
 * 以String为主键的dao
 * @ClassName: StringDao
 * @param <T>
 */
public abstract class StringDao<T> extends BaseDao<T, String> {
}
