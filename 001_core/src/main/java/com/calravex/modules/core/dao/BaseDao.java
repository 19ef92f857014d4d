/*
 * A generic per-entity DAO built on CrudDao's current Session. The constructor resolves the entity
 * class once from the concrete subclass's type arguments, and every query, load and delete below
 * builds its HQL or Session call from that class. Bulk deletes run as single HQL statements. The
 * WithChild variants instead load each entity and delete it through the Session, so mapped
 * cascades take effect.
 */
package com.calravex.modules.core.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.core.GenericTypeResolver;
import org.springframework.util.ClassUtils;

/**
 * 抽象dao的父类，实体类型取自具体dao的泛型父类；实体主键均为sysId
 * @ClassName: BaseDao
 * @param <T>
 * @param <I>
 */
public abstract class BaseDao<T, I extends Serializable> extends CrudDao {

	protected final Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public BaseDao() {
		// getUserClass unwraps a CGLIB subclass proxy, so the type arguments are read from the
		// real DAO class. Index 0 is T.
		entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(ClassUtils.getUserClass(getClass()), BaseDao.class)[0];
	}

	public T getById(I id) {
		return getSession().get(entityClass, id);
	}

	/**
	 * 加悲观锁读取
	 */
	public T getByLockId(I id) {
		return getSession().get(entityClass, id, LockMode.PESSIMISTIC_WRITE);
	}

	public T loadById(I id) {
		return getSession().load(entityClass, id);
	}

	public List<T> query() {
		// Runs the bare "from Entity obj where 1=1" query, which returns every row without
		// ordering.
		return createQuery("obj").listResult();
	}

	/**
	 * 按id删除，不加载实体
	 */
	public void deleteById(I id) {
		// Bulk HQL delete. It bypasses entities already cached in the Session and any mapped
		// cascade. The simple class name is used as the HQL entity name.
		create("delete from " + entityClass.getSimpleName() + " where sysId=:sysId").setParam("sysId", id).executeUpdate();
	}

	/**
	 * 一条语句删除多个id
	 */
	public void batchDelete(List<I> ids) {
		// A single "in" list binds every id in one statement, so the whole list is removed by one
		// database round trip.
		create("delete from " + entityClass.getSimpleName() + " where sysId in (:ids)").setParamList("ids", ids).executeUpdate();
	}

	/**
	 * 加载后通过Session删除，映射的子对象随之级联删除
	 */
	public void deleteByIdWithChild(I id) {
		// An id with no row is skipped silently instead of failing.
		T obj = getById(id);
		if (obj != null) {
			delete(obj);
		}
	}

	public void batchDeleteWithChild(List<I> ids) {
		for (I id : ids) {
			deleteByIdWithChild(id);
		}
	}

	/**
	 * 动态更新：只把obj中非空的属性写入已存的实体
	 */
	@SuppressWarnings("unchecked")
	public void updateDynamic(T obj) {
		// Reads obj's identifier, loads the persistent instance with that id, then copies only the
		// properties that are non-null in obj onto it. Null properties leave the stored values
		// unchanged. The copied values reach the database at flush, through dirty checking.
		ClassMetadata metadata = sessionFactory.getClassMetadata(entityClass);
		T entity = getById((I) metadata.getIdentifier(obj, (SharedSessionContractImplementor) getSession()));
		String[] names = metadata.getPropertyNames();
		Object[] values = metadata.getPropertyValues(obj);
		for (int i = 0; i < names.length; i++) {
			if (values[i] != null) {
				metadata.setPropertyValue(entity, names[i], values[i]);
			}
		}
	}

	/**
	 * 以 "from 实体 别名 where 1=1 " 开头的查询，条件以 " and ..." 追加
	 */
	public GenericQuery createQuery(String alias) {
		// The always-true 1=1 lets every condition be appended uniformly as " and ...". For
		// example, createQuery("obj") gives "from User obj where 1=1 ". The alias is kept for
		// setOrder and the lock mode.
		return new GenericQuery(getSession(), "from " + entityClass.getSimpleName() + " " + alias + " where 1=1 ").setAlias(alias);
	}

	public GenericQuery create(String hql) {
		return new GenericQuery(getSession(), hql);
	}
}
