/*
 * Hibernate entity for table t_sys_bas. Each row holds an entry identified by a type code (claId)
 * and a sub-type code (basId), along with a name, a remark, six free attribute columns, a sort
 * value and a message id. The getters carry the column lengths and, through ExcelResources, an
 * Excel title and an order from 1 to 10.
 */
package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.LongEntity;
import com.calravex.modules.utils.excel.ExcelResources;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * DynamicUpdate and DynamicInsert make Hibernate build its SQL per row, so an update writes only
 * changed columns and an insert writes only non-null ones.
 */
@Entity
@Table(name = "t_sys_bas")
@DynamicUpdate(true)
@DynamicInsert(true)
public class SysBas extends LongEntity {
	private static final long serialVersionUID = 3907307850212314486L;
	private String claId;
	private String basId;
	private String name;
	private String demo;
	private String attr1;
	private String attr2;
	private String attr3;
	private String attr4;
	private String attr5;
	private String attr6;
	private String orderBy;
	private String msgId;
	//delflag 为true时，标识该行数据需要从表中删除
	private boolean delflag = false;
	//modflag 为true时，标识该行数据中某些值已被修改，需要去修改数据库中的值
	private boolean modflag = false;
	
	/**
	 * msgId and orderBy carry no Column or ExcelResources annotation, so they get no explicit
	 * length and no Excel title.
	 */
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	
	/**
	 * The two code columns allow 50 characters, the name 30, the remark 100 and each attribute 20.
	 */
	@Column(length = 50)
	@ExcelResources(title = "类型编号",order=1)
	public String getClaId() {
		return claId;
	}
	public void setClaId(String claId) {
		this.claId = claId;
	}
	@Column(length = 50)
	@ExcelResources(title = "子类型编号",order=2)
	public String getBasId() {
		return basId;
	}
	public void setBasId(String basId) {
		this.basId = basId;
	}
	@Column(length = 30)
	@ExcelResources(title = "名称",order=3)
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Column(length = 100)
	@ExcelResources(title = "备注",order=4)
	public String getDemo() {
		return demo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	@Column(length = 20)
	@ExcelResources(title = "属性1",order=5)
	public String getAttr1() {
		return attr1;
	}
	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}
	@Column(length = 20)
	@ExcelResources(title = "属性2",order=6)
	public String getAttr2() {
		return attr2;
	}
	public void setAttr2(String attr2) {
		this.attr2 = attr2;
	}
	@Column(length = 20)
	@ExcelResources(title = "属性3",order=7)
	public String getAttr3() {
		return attr3;
	}
	public void setAttr3(String attr3) {
		this.attr3 = attr3;
	}
	@Column(length = 20)
	@ExcelResources(title = "属性4",order=8)
	public String getAttr4() {
		return attr4;
	}
	public void setAttr4(String attr4) {
		this.attr4 = attr4;
	}
	@Column(length = 20)
	@ExcelResources(title = "属性5",order=9)
	public String getAttr5() {
		return attr5;
	}
	public void setAttr5(String attr5) {
		this.attr5 = attr5;
	}
	/**
	 * The annotations here come in the reverse order from the other getters, which makes no
	 * difference; 10 is still the highest Excel order in the class.
	 */
	@ExcelResources(title = "属性6",order=10)
	@Column(length = 20)
	public String getAttr6() {
		return attr6;
	}
	public void setAttr6(String attr6) {
		this.attr6 = attr6;
	}
	
	public boolean isDelflag() {
		return delflag;
	}
	public void setDelflag(boolean delflag) {
		this.delflag = delflag;
	}
	public boolean isModflag() {
		return modflag;
	}
	public void setModflag(boolean modflag) {
		this.modflag = modflag;
	}
}
