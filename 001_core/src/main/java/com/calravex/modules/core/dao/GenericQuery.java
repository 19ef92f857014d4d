/*
 * Builds one HQL statement from a starting text plus appended fragments. Named scalar parameters
 * and list parameters are kept separately, and bind applies them to whichever Query is created.
 * The same state serves three executions: count prefixes the text with "select count(*)",
 * executeUpdate runs it unchanged, and build adds the collected order-by entries and the optional
 * lock mode before listing or fetching a unique result. Because sorting is added only in build,
 * count never carries an order by.
 */
package com.calravex.modules.core.dao;

import com.calravex.modules.core.filter.BaseFilter;
import com.calravex.modules.core.filter.Paging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * 可链式拼接的HQL查询，所有值都以参数传入；排序在读取列表时追加为一个 order by
 * @ClassName: GenericQuery
 */
public class GenericQuery {

	private final Session session;
	private final StringBuilder hql;
	/**
	 * Insertion-ordered maps. Setting the same parameter name again overwrites the earlier value.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private final Map<String, Collection<?>> paramLists = new LinkedHashMap<String, Collection<?>>();
	private final List<String> orders = new ArrayList<String>();
	private String alias;
	private LockMode lockMode;

	public GenericQuery(Session session, String hql) {
		this.session = session;
		this.hql = new StringBuilder(hql);
	}

	public GenericQuery append(String part) {
		hql.append(part);
		return this;
	}

	public GenericQuery setParam(String name, Object value) {
		params.put(name, value);
		return this;
	}

	public GenericQuery setParamList(String name, Collection<?> values) {
		paramLists.put(name, values);
		return this;
	}

	public GenericQuery setAlias(String alias) {
		this.alias = alias;
		return this;
	}

	/**
	 * 排序字段只取属性名，方向只取asc或desc，因为order by无法以参数传入
	 */
	public GenericQuery setOrder(String property, String direction) {
		if (property != null && property.matches("\\w+")) {
			// Example: with alias "obj", setOrder("name", "DESC") adds "obj.name desc". Anything
			// other than desc becomes asc. A property with a dot or a space, such as "dept.name",
			// fails \w+ and is dropped.
			orders.add((alias == null ? "" : alias + ".") + property + ("desc".equalsIgnoreCase(direction) ? " desc" : " asc"));
		}
		return this;
	}

	public GenericQuery setLockMode(LockMode lockMode) {
		this.lockMode = lockMode;
		return this;
	}

	public <E> List<E> listResult() {
		return this.<E>build().list();
	}

	/**
	 * 分页查询：总数写入 filter.getPaging()，只读取当前页
	 */
	public <E> List<E> listResult(BaseFilter filter) {
		Paging paging = filter.getPaging();
		// The total is counted first and stored in paging before the page itself is fetched.
		paging.setRecords(count());
		// The paging sort column is added first, so it outranks the filter's own order entries. A
		// null or invalid column is skipped by setOrder.
		setOrder(paging.getSortCol(), paging.getSortVal());
		for (Map.Entry<String, String> order : filter.getOrder().entrySet()) {
			setOrder(order.getKey(), order.getValue());
		}
		Query<E> query = build();
		query.setFirstResult(paging.getStartRow());
		// A page size of zero or less fetches every row from the start row onward.
		if (paging.getPageSize() > 0) {
			query.setMaxResults(paging.getPageSize());
		}
		return query.list();
	}

	public Object singleResult() {
		return this.<Object>build().uniqueResult();
	}

	public int count() {
		// The stored text must begin at its from clause for the count prefix to form valid HQL.
		// The Number result is narrowed to int.
		return ((Number) bind(session.createQuery("select count(*) " + hql)).uniqueResult()).intValue();
	}

	/**
	 * Package-private, so only DAOs in this package can run update or delete statements.
	 */
	int executeUpdate() {
		return bind(session.createQuery(hql.toString())).executeUpdate();
	}

	@SuppressWarnings("unchecked")
	private <E> Query<E> build() {
		// Works on a copy, so repeated calls never stack up several order by clauses in the stored
		// text.
		StringBuilder text = new StringBuilder(hql);
		if (!orders.isEmpty()) {
			text.append(" order by ").append(String.join(", ", orders));
		}
		Query<E> query = bind(session.createQuery(text.toString()));
		if (lockMode != null) {
			query.setLockMode(alias, lockMode);
		}
		return query;
	}

	@SuppressWarnings("rawtypes")
	private Query bind(Query query) {
		for (Map.Entry<String, Object> param : params.entrySet()) {
			query.setParameter(param.getKey(), param.getValue());
		}
		for (Map.Entry<String, Collection<?>> param : paramLists.entrySet()) {
			query.setParameterList(param.getKey(), param.getValue());
		}
		return query;
	}
}
