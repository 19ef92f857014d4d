/*
 * An unchecked exception carrying only a message, for business-rule failures.
 */
package com.calravex.modules.core.exceptions;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 4157613214985186925L;

	public ServiceException(String message) {
		super(message);
	}
}
