/*
 * Hibernate entity for table t_sys_picture, keyed through StringEntity. It stores a picture
 * description, separate ids for a big and a small picture, and a state string.
 */
package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.StringEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * Dynamic insert and update keep unset and unchanged columns out of the generated SQL.
 */
@Entity
@Table(name = "t_sys_picture")
@DynamicUpdate(true)
@DynamicInsert(true)
public class SysPicture  extends StringEntity {
	private static final long serialVersionUID = -469732023188307633L;
	private String pictureDesc;
	private String bigPictureId;
	private String smallPictureId;
	private String state;
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * Only the description has an explicit length, 500 characters; the other columns take the
	 * provider default.
	 */
	@Column(length = 500)
	public String getPictureDesc() {
		return pictureDesc;
	}
	public void setPictureDesc(String pictureDesc) {
		this.pictureDesc = pictureDesc;
	}
	public String getBigPictureId() {
		return bigPictureId;
	}
	public void setBigPictureId(String bigPictureId) {
		this.bigPictureId = bigPictureId;
	}
	public String getSmallPictureId() {
		return smallPictureId;
	}
	public void setSmallPictureId(String smallPictureId) {
		this.smallPictureId = smallPictureId;
	}
	
}
