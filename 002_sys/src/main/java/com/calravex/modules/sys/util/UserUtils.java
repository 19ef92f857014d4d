/*
 * Reads the logged-in user from Shiro's current Subject and exposes its id, its per-principal
 * cache map and its super-admin flag. Each method goes through getPrincipal and falls back to a
 * neutral result when there is no principal: an empty string, a new empty map, false, or doing
 * nothing.
 */
package com.calravex.modules.sys.util;

import com.calravex.modules.sys.security.Principal;

import java.util.HashMap;
import java.util.Map;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class UserUtils {

    /**
     * 获取当前登录者对象
     *
     * @return
     */
    public static Principal getPrincipal() {
        Subject subject = SecurityUtils.getSubject();
        if (subject == null) {
            return null;
        }
        // The cast expects the realm to store a Principal. A subject with no login has a null
        // principal, which is returned as is.
        return (Principal) subject.getPrincipal();
    }

    /**
     * 获取登录用户的id
     *
     * @return
     */
    public static String getUserId() {
        Principal principal = getPrincipal();
        if (principal == null) {
            return "";
        }
        return principal.getUserId();
    }

    /**
     * 获取缓存
     *
     * @return
     */
    public static Map<String, Object> getCacheMap() {
        Principal principal = getPrincipal();
        if (principal == null) {
            // A fresh map that belongs to no principal, so anything written to it is lost.
            return new HashMap<String, Object>();
        }
        return principal.getCacheMap();
    }

    /**
     * 清除缓存
     */
    public static void clearCacheMap() {
        Principal principal = getPrincipal();
        if (principal != null) {
            // The map is cleared in place, so any holder of the same reference sees it empty.
            principal.getCacheMap().clear();
        }
    }

    /**
     * 判断是否为超级管理员
     * @return
     */
    public static boolean isSuperAdmin(){
        Principal principal = getPrincipal();
        if (principal != null) {
            return principal.isSuperAdmin();
        }
        return false;
    }
}
