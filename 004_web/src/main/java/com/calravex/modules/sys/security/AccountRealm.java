/*
 * Stand-in for the missing user module: a plain Shiro realm whose accounts (name, password,
 * permissions) come from accounts.properties.
 */
package com.calravex.modules.sys.security;

import com.calravex.modules.core.util.PropertiesLoader;

import java.util.Arrays;
import java.util.List;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

/**
 * 账号配置为 account.<用户名>=<密码>,<权限>,<权限>...，权限 * 为超级管理员
 */
public class AccountRealm extends AuthorizingRealm {

	/**
	 * One loader per realm instance; both callbacks below read accounts through it.
	 */
	private PropertiesLoader loader = new PropertiesLoader("accounts.properties");

	/**
	 * 密码在前，其后为权限
	 */
	private List<String> getAccount(String username) {
		// A missing key gives null, which the callers treat as no account. String.split drops
		// trailing empty fields, so "pw," yields just [pw].
		String value = loader.getProperty("account." + username);
		return value == null ? null : Arrays.asList(value.split(","));
	}

	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authcToken) {
		String username = ((UsernamePasswordToken) authcToken).getUsername();
		List<String> account = getAccount(username);
		// Returning null means no account was found, so Shiro fails the login.
		if (account == null) {
			return null;
		}
		// Super admin when any comma-separated field equals "*", e.g. "secret,*".
		Principal principal = new Principal(username, account.contains("*"));
		// The first field is the stored credential that the realm's credentials matcher compares.
		// The Principal, not the bare username, becomes the primary principal.
		return new SimpleAuthenticationInfo(principal, account.get(0), getName());
	}

	@Override
	protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
		Principal principal = (Principal) principals.getPrimaryPrincipal();
		List<String> account = getAccount(principal.getUserId());
		SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
		// Permissions are every field after the password, so an account holding only a password
		// gets none.
		info.addStringPermissions(account.subList(1, account.size()));
		return info;
	}
}
