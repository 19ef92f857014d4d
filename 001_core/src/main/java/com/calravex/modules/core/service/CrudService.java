/*
 * Object-level CRUD that forwards every call to the DAO from getCrudDao, typed per call by E
 * rather than per class. Batch save uses the DAO's own batch method; the other batch methods loop
 * over the single-item call.
 */
package com.calravex.modules.core.service;

import com.calravex.modules.core.dao.CrudDao;

import java.util.List;

/**
 * 底层CRUD service的父类
 * @ClassName: CrudService
 * @Description: CrudService结构体
 */
public abstract class CrudService{
	
	protected abstract CrudDao getCrudDao();

	/**
	 * 底层方法,调用dao所对应的保存方法
	 * 
	 * @param obj
	 */
	public <E> void saveObject(E obj) {
		getCrudDao().save(obj);
	}

	public <E> void batchSaveObject(List<E> list){
		getCrudDao().batchSave(list);
	}
	
	public <E> E updateObject(E obj) {
		return getCrudDao().update(obj);
	}

	public <E> void batchUpdateObject(List<E> list){
		for(E obj: list){
			// One DAO update per element, in list order.
			updateObject(obj);
		}
	}

	public <E> E saveOrUpdateObject(E obj){
		return getCrudDao().saveOrUpdate(obj);
	}

	public <E> void batchSaveOrUpdateObject(List<E> list){
		for(E obj: list){
			saveOrUpdateObject(obj);
		}
	}
	public <E> void deleteObject(E obj){
		getCrudDao().delete(obj);
	}

	public <E> void batchDeleteObject(List<E> list){
		for(E obj: list){
			deleteObject(obj);
		}
	}
	
	public <E> E merge(E obj){
		return getCrudDao().merge(obj);
	}
	
	public void flush(){
		getCrudDao().flush();
	}
	
	public void clear(){
		getCrudDao().clear();
	}
	
	public <E> E persistObject(E obj){
		return getCrudDao().persist(obj);
	}
	
	public <E> List<E> batchPersistObject(List<E> list){
		// Return values from persist are dropped; the method returns the list it was given.
		for(E obj: list){
			persistObject(obj);
		}
		return list;
	}
}
