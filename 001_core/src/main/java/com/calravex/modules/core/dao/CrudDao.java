/*
 * Thin wrappers that act on any entity type through the Hibernate Session bound to the current
 * context. Each call fetches that session anew with getCurrentSession, so callers must run where a
 * session is bound, normally inside a transaction.
 */
package com.calravex.modules.core.dao;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 底层CRUD dao，通过当前事务的Session操作任意实体
 * @ClassName: CrudDao
 */
public class CrudDao {

	@Autowired
	protected SessionFactory sessionFactory;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	public <E> void save(E obj) {
		getSession().save(obj);
	}

	/**
	 * Entities are saved one by one in the same session. Nothing is flushed or cleared here, so a
	 * large list stays in the session cache.
	 */
	public <E> void batchSave(List<E> list) {
		for (E obj : list) {
			save(obj);
		}
	}

	public <E> E update(E obj) {
		getSession().update(obj);
		return obj;
	}

	public <E> E saveOrUpdate(E obj) {
		getSession().saveOrUpdate(obj);
		return obj;
	}

	public <E> void delete(E obj) {
		getSession().delete(obj);
	}

	@SuppressWarnings("unchecked")
	public <E> E merge(E obj) {
		// merge returns the managed copy. The object passed in stays detached.
		return (E) getSession().merge(obj);
	}

	public void flush() {
		getSession().flush();
	}

	public void clear() {
		getSession().clear();
	}

	public <E> E persist(E obj) {
		getSession().persist(obj);
		return obj;
	}
}
