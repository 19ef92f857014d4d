/*
 * Stand-in for CKFinder 2's Java connector, which no registry serves: holds the servlet context
 * that the connector servlet records at init.
 */
package com.ckfinder.connector;

import javax.servlet.ServletContext;

public class ServletContextFactory {

	private static ServletContext servletContext;

	public static ServletContext getServletContext() {
		return servletContext;
	}

	public static void setServletContext(ServletContext context) {
		servletContext = context;
	}
}
