package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.StringEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * A stored upload. filename is the name without extension and fileType the extension without
 * its dot; url has the form /USER_DIR/yyyy/MM/dd/<stored name>.
 */
@Entity
@Table(name = "t_sys_file")
@DynamicUpdate(true)
@DynamicInsert(true)
public class SysFile extends StringEntity {
	private static final long serialVersionUID = -3021473125637480416L;
	private String filename;
	private String fileType;
	private String url;

	@Column(length = 255)
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	@Column(length = 50)
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	@Column(length = 500)
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
