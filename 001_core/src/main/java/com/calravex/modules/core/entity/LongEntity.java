/*
 * Base mapping for entities keyed by a numeric sysId, which Hibernate's native generator fills on
 * insert using the database's identity or sequence support.
 */
package com.calravex.modules.core.entity;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public class LongEntity extends BaseEntity {

	private static final long serialVersionUID = -5362480762959732075L;
	/**
	 * 系统主键id
	 */
	private Long sysId;
	
    /**
     * Mapping sits on the getter, so JPA uses property access.
     */
    @Id
    @GeneratedValue(generator = "tableGenerator")
    @GenericGenerator(name = "tableGenerator", strategy = "native")
	public Long getSysId() {
		return sysId;
	}

	public void setSysId(Long sysId) {
		this.sysId = sysId;
	}
}
