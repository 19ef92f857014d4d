/*
 * An unchecked exception for system-level failures, created either bare or with a message. It
 * carries no cause.
 */
package com.calravex.modules.core.exceptions;

/**
 * 系统异常
 */
public class SystemException extends RuntimeException {

	private static final long serialVersionUID = -6291750374386540214L;

	public SystemException() {
		super();
	}

	public SystemException(String message) {
		super(message);
	}
}
