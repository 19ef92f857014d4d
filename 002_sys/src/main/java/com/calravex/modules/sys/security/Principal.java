package com.calravex.modules.sys.security;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user as Shiro keeps it in the session. cacheMap is a per-login cache that
 * UserUtils hands out and clears.
 */
public class Principal implements Serializable {
	private static final long serialVersionUID = 6428031856214570948L;
	private final String userId;
	private final Map<String, Object> cacheMap = new HashMap<String, Object>();
	private final boolean superAdmin;

	public Principal(String userId, boolean superAdmin) {
		this.userId = userId;
		this.superAdmin = superAdmin;
	}

	public String getUserId() {
		return userId;
	}

	public Map<String, Object> getCacheMap() {
		return cacheMap;
	}

	public boolean isSuperAdmin() {
		return superAdmin;
	}

	@Override
	public String toString() {
		return userId;
	}
}
