/*
 * Generic entity service that wraps each DAO write in a fixed sequence: an abstract preparation
 * step, an overridable before hook, the write, then an after hook. Subclasses supply the DAO
 * through getDao, which is also handed to CrudService as getCrudDao, so the inherited object-level
 * methods and the id-based calls here reach the same DAO. Batch save, update and save-or-update
 * loop over the single-item methods, while batch deletes go to the DAO in one call. Reads pass
 * straight through with no hooks.
 */
package com.calravex.modules.core.service;

import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.core.dao.CrudDao;
import com.calravex.modules.core.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 抽象service的父类
 * @ClassName: BaseService
 * @Description: BaseService结构体
 * @param <T>
 * @param <I>
 */
public abstract class BaseService<T extends BaseEntity, I extends Serializable> extends CrudService {
	
	/**
	 * Must return the DAO for T keyed by I; every id-based method here calls it.
	 */
	protected abstract BaseDao<T, I> getDao();

	/**
	 * 保存
	 * 
	 * @param obj
	 */
	public void save(T obj) {
		// onPrePersist runs before beforeSave, so the hooks see an already prepared entity.
		onPrePersist(obj);
		beforeSave(obj);
		saveObject(obj);
		afterSave(obj);
	}

	protected void beforeSave(T obj) {

	}

	protected void afterSave(T obj) {

	}

	/**
	 * 批量保存
	 * 
	 * @param list
	 */
	public void batchSave(List<T> list) {
		beforeBatchSave(list);
		// Each element goes through save, so onPrePersist and the per-item hooks run once per
		// element, between the batch-level hooks.
		for (T obj : list) {
			save(obj);
		}
		afterBatchSave(list);
	}

	protected void beforeBatchSave(List<T> list) {

	}

	protected void afterBatchSave(List<T> list) {

	}

	/**
	 * 更新
	 * 
	 * @param obj
	 */
	public void update(T obj) {
		onPreUpdate(obj);
		beforeUpdate(obj);
		updateObject(obj);
		afterUpdate(obj);
	}

	protected void beforeUpdate(T obj) {

	}

	protected void afterUpdate(T obj) {

	}

	/**
	 * 批量更新
	 * 
	 * @param list
	 */
	public void batchUpdate(List<T> list) {
		beforeBatchUpdate(list);
		for (T obj : list) {
			update(obj);
		}
		afterBatchUpdate(list);
	}

	protected void beforeBatchUpdate(List<T> list) {

	}

	protected void afterBatchUpdate(List<T> list) {

	}

	/**
	 * 保存或更新
	 * 
	 * @param obj
	 */
	public void saveOrUpdate(T obj) {
		onPrePersist(obj);
		// Both preparation steps run, persist first then update, because the call covers a new or
		// an existing entity.
		onPreUpdate(obj);
		beforeSaveOrUpdate(obj);
		saveOrUpdateObject(obj);
		afterSaveOrUpdate(obj);
	}

	/**
	 * Prepares the entity before it is first saved, and before it is updated.
	 */
	protected abstract void onPrePersist(T obj);
	protected abstract void onPreUpdate(T obj);

	protected void beforeSaveOrUpdate(T obj) {

	}

	protected void afterSaveOrUpdate(T obj) {

	}

	/**
	 * 批量保存或更新
	 * 
	 * @param list
	 */
	public void batchSaveOrUpdate(List<T> list) {
		beforeBatchSaveOrUpdate(list);
		for (T obj : list) {
			saveOrUpdate(obj);
		}
		afterBatchSaveOrUpdate(list);
	}

	protected void beforeBatchSaveOrUpdate(List<T> list) {

	}

	protected void afterBatchSaveOrUpdate(List<T> list) {

	}

	/**
	 * 根据id删除
	 * 
	 * @param id
	 */
	public void deleteById(I id) {
		beforeDeleteById(id);
		// Only the id reaches the DAO; no preparation step runs for deletes.
		getDao().deleteById(id);
		afterDeleteById(id);
	}

	protected void beforeDeleteById(I id) {

	}

	protected void afterDeleteById(I id) {

	}

	/**
	 * 删除实体
	 * 
	 * @param obj
	 */
	public void delete(T obj) {
		beforeDelete(obj);
		deleteObject(obj);
		afterDelete(obj);
	}

	protected void beforeDelete(T obj) {

	}

	protected void afterDelete(T obj) {

	}

	/**
	 * 批量根据id删除
	 * 
	 * @param idList
	 */
	public void batchDelete(List<I> idList) {
		beforeBatchDelete(idList);
		// The whole id list goes to the DAO in one call, so the single-item delete hooks do not
		// run for each id.
		getDao().batchDelete(idList);
		afterBatchDelete(idList);
	}

	protected void beforeBatchDelete(List<I> idList) {

	}

	protected void afterBatchDelete(List<I> idList) {

	}

	/**
	 * 根据id删除当前对象及其子对象
	 * 
	 * @param id
	 */
	public void deleteByIdWithChild(I id) {
		beforeDeleteByIdWithChild(id);
		getDao().deleteByIdWithChild(id);
		afterDeleteByIdWithChild(id);
	}

	protected void beforeDeleteByIdWithChild(I id) {

	}

	protected void afterDeleteByIdWithChild(I id) {

	}

	/**
	 * 根据多个id删除该对象本身及其子对象
	 * 
	 * @param idList
	 */
	public void batchDeleteWithChild(List<I> idList) {
		beforeBatchDeleteWithChild(idList);
		getDao().batchDeleteWithChild(idList);
		afterBatchDeleteWithChild(idList);
	}

	public void beforeBatchDeleteWithChild(List<I> idList) {

	}

	public void afterBatchDeleteWithChild(List<I> idList) {

	}

	/**
	 * 根据id获取实体
	 * 
	 * @param id
	 * @return
	 */
	public T getById(I id) {
		return getDao().getById(id);
	}

	/**
	 * 根据id加锁获取实体
	 * 
	 * @param id
	 * @return
	 */
	public T getByLockId(I id) {
		return getDao().getByLockId(id);
	}

	/**
	 * 根据id加载实体
	 * 
	 * @param id
	 * @return
	 */
	public T loadById(I id) {
		return getDao().loadById(id);
	}

	/**
	 * 获取所有实体
	 * 
	 * @return
	 */
	public List<T> query() {
		return getDao().query();
	}

	/**
	 * 动态更新
	 * 
	 * @param obj
	 */
	public void updateDynamic(T obj) {
		// Goes to the DAO directly, skipping onPreUpdate and the update hooks.
		getDao().updateDynamic(obj);
	}

	@Override
	protected CrudDao getCrudDao() {
		// Routes CrudService's object-level calls to the same DAO.
		return getDao();
	}
}
