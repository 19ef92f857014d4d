/*
 * Reads cached system records (messages, menus, dictionary entries, departments) from Redis and
 * turns their JSON back into entities. Keys are a SysGlobals prefix and an id joined by colons,
 * with dictionary keys also carrying the class. Each single-record getter returns a new empty
 * entity when the id is blank or the key holds nothing, so callers get a non-null object. The
 * field readers chain JsonToObject and getObjectKey. convertRowMap works the other way, turning
 * rows into a map from a chosen property to each row's JSON.
 */
package com.calravex.modules.sys.util;

import com.calravex.modules.core.mapper.BeanMapper;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.core.web.bind.SpringContextHolder;
import com.calravex.modules.sys.entity.SysBas;
import com.calravex.modules.sys.entity.SysDept;
import com.calravex.modules.sys.entity.SysMenu;
import com.calravex.modules.sys.entity.SysMsg;
import com.calravex.modules.sys.service.RedisService;
import com.calravex.modules.utils.CollectionsUtils;
import com.calravex.modules.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jodd.bean.BeanUtil;

/**
 * redis工具
 */

public class RedisUtils {


	/**
	 * Resolved once, when the class is first loaded, so the Spring context must already be up
	 * before any method here is called.
	 */
	private static RedisService redisService = SpringContextHolder
			.getBean(RedisService.class);

	/**
	 * 从消息表
	 * @param msgId
	 * @return
	 */
	public static SysMsg getMsg(String msgId){
		SysMsg sysMsg = new SysMsg();
		if(StringUtils.isNotBlank(msgId)){
			// For msgId "M001" the key is "language:M001".
			String key = String.format("%s:%s", SysGlobals.LANGUAGE, msgId);
			String json = redisService.get(key);
			if(StringUtils.isNotBlank(json)){
				return JsonToObject(SysMsg.class, json);
			}
		}
		return sysMsg;
	}

	/**
	 * 从消息表
	 * @param msgId
	 * @return
	 */
	public static String getLang(String msgId,String lang){
		// Both the id and the language name must be non-blank; otherwise the result is "".
		if(StringUtils.isNotBlank(msgId) && StringUtils.isNotBlank(lang)){
			String key = String.format("%s:%s", SysGlobals.LANGUAGE, msgId);
			String json = redisService.get(key);
			// The lang value is used as a property name of SysMsg. A missing key gives a null
			// json, which JsonToObject turns into null and getObjectKey into "".
			return getJsonVal(SysMsg.class,json, lang);
		}
		return "";
	}

	/**
	 * 获取菜单对象
	 *
	 * @param sysId 菜单ID
	 * @return 菜单对象
	 */
	public static SysMenu getMenu(String sysId) {
		SysMenu sysMenu = new SysMenu();
		if (StringUtils.isNotBlank(sysId)) {
			// For sysId "10" the key is "menu:10".
			String key = String.format("%s:%s", SysGlobals.MENU, sysId);
			String json = redisService.get(key);
			if (StringUtils.isNotBlank(json)) {
				return JsonToObject(SysMenu.class, json);
			}
		}
		return sysMenu;
	}

	/**
	 * 获取字典表详细信息
	 *
	 * @param cla   大类
	 * @param basId 小类
	 * @return 字典表
	 */
	public static SysBas getDict(String cla, String basId) {
		SysBas sysBas = new SysBas();
		if (StringUtils.isNotBlank(cla) && StringUtils.isNotBlank(basId)) {
			// For cla "Position" and basId "01" the key is "dict:Position:01".
			String key = String.format("%s:%s:%s", SysGlobals.DICT, cla, basId);
			String json = redisService.get(key);
			if (StringUtils.isNotBlank(json)) {
				return JsonToObject(SysBas.class, json);
			}
		}
		return sysBas;
	}

	/**
	 * Returns every cached entry of one dictionary class. The class's own header entry is included
	 * only when containBigCla is true. Order follows the Set returned by keys, so it is not fixed.
	 */
	public static List<SysBas> getDictList(String cla, Boolean containBigCla) {
		List<SysBas> sysBasList = new ArrayList<>();
		if (StringUtils.isNotBlank(cla)) {
			// The pattern "dict:Position:*" matches the header entry and all items of that class.
			String pattern = String.format("%s:%s:*", SysGlobals.DICT, cla);
			// The header entry uses basId "00", so for cla "Position" this is "dict:Position:00".
			String bigCla = String.format("%s:%s:%s", SysGlobals.DICT, cla, SysGlobals.BIGCLASS);
			Set<String> keys = redisService.keys(pattern);
			if (CollectionsUtils.isNotEmpty(keys)) {
				for (String key :
						keys) {
					// containBigCla is unboxed here, so it must not be null.
					if (containBigCla) {
						String json = redisService.get(key);
						SysBas bas = JsonToObject(SysBas.class, json);
						sysBasList.add(bas);
					} else {
						// Only the exact header key is skipped; every other key matching the
						// pattern is read.
						if (!key.equals(bigCla)) {
							String json = redisService.get(key);
							SysBas bas = JsonToObject(SysBas.class, json);
							sysBasList.add(bas);
						}
					}
				}
				return sysBasList;
			}
		}
		return sysBasList;
	}

	/**
	 * Same selection as getDictList, but the list is serialized with JsonMapper, including when it
	 * is empty because cla is blank or no keys match.
	 */
	public static String getDictListJson(String cla, Boolean containBigCla){
		List<SysBas> sysBasList = new ArrayList<>();
		if(StringUtils.isNotBlank(cla)){
			String pattern = String.format("%s:%s:*", SysGlobals.DICT, cla);
			String bigCla = String.format("%s:%s:%s", SysGlobals.DICT, cla, SysGlobals.BIGCLASS);
			Set<String> keys = redisService.keys(pattern);
			if(CollectionsUtils.isNotEmpty(keys)){
				for (String key :
						keys) {
					if(containBigCla){
						String json = redisService.get(key);
						SysBas bas =  JsonToObject(SysBas.class, json);
						sysBasList.add(bas);
					}else{
						if(!key.equals(bigCla)){
							String json = redisService.get(key);
							SysBas bas =  JsonToObject(SysBas.class, json);
							sysBasList.add(bas);
						}
					}
				}
			}
		}
		return JsonMapper.toJsonString(sysBasList);
	}

	/**
	 * 通过id取值
	 *
	 * @param cla
	 * @param basIds
	 */
	public static List<SysBas> getDictListByIds(String cla, String basIds) {
		List<SysBas> result = new ArrayList<>();
		if (StringUtils.isNotBlank(cla) && StringUtils.isNotBlank(basIds)) {
			// Ids are split on commas without trimming, so "01, 02" looks up "01" and " 02".
			String[] idArr = basIds.split(",");
			for (String id : idArr) {
				String key = String.format("%s:%s:%s", SysGlobals.DICT, cla, id);
				String json = redisService.get(key);
				// A missing key yields a null element, because JsonToObject returns null for a
				// blank json. The result keeps the input order and repeats duplicate ids.
				result.add(JsonToObject(SysBas.class, json));
			}
			return result;
		}
		return result;
	}

	/**
	 * 获取字典表详细信息
	 *
	 * @param cla   大类
	 * @param basId 小类
	 * @param key   相关字段
	 * @return
	 */
	public static String getDictVal(String cla, String basId, String key) {
		// getDict never returns null, so a missing entry is read as an empty SysBas rather than
		// giving "".
		SysBas dict = getDict(cla, basId);
		return getObjectKey(dict, key);
	}

	/**
	 * 获取部门表详细信息
	 *
	 * @param deptId 部门ID
	 * @return 部门表
	 */
	public static SysDept getDept(String deptId) {
		SysDept dept = new SysDept();
		if (StringUtils.isNotBlank(deptId)) {
			// For deptId "D01" the key is "dept:D01".
			String key = String.format("%s:%s", SysGlobals.DEPT, deptId);
			String json = redisService.get(key);
			if (StringUtils.isNotBlank(json)) {
				return JsonToObject(SysDept.class, json);
			}
		}
		return dept;
	}

	/**
	 * Json对象转换为Object
	 *
	 * @param clazz
	 * @param json
	 * @param <T>
	 * @return
	 */
	public static <T> T JsonToObject(Class<T> clazz, String json) {
		// A blank or null json gives null instead of a parse attempt. The single-record getters
		// check for this first and return an empty entity instead.
		if (StringUtils.isNotBlank(json)) {
			JsonMapper jsonMapper = JsonMapper.getInstance();
			return jsonMapper.fromJson(json, clazz);
		}
		return null;
	}

	/**
	 * 对象转换为map并获取key的value值
	 *
	 * @param t
	 * @param key
	 * @param <T>
	 * @return
	 */
	public static <T> String getObjectKey(T t, String key) {
		if (t != null) {
			// The bean is converted to a Map with BeanMapper so that any property can be read by
			// its name; a null bean gives "" instead.
			Map<String, String> map = BeanMapper.map(t, Map.class);
			return map.get(key);
		} else {
			return "";
		}
	}

	/**
	 * json对象转换为对象取值
	 *
	 * @param clazz
	 * @param json
	 * @param key
	 * @return
	 */
	public static <T> String getJsonVal(Class<T> clazz, String json, String key) {
		T t = JsonToObject(clazz, json);
		return getObjectKey(t, key);
	}

	/**
	 * 生成行列表译码表
	 *
	 * @param objects 表行列
	 * @param key     主键
	 * @return
	 */
	public static Map<String, String> convertRowMap(List<?> objects, String key) {
		// Builds a lookup from each row's key property, written as text, to that row's full JSON.
		// With key "basId", a row whose basId is "01" is stored under "01".
		Map<String, String> map = new HashMap<>();
		for (Object object : objects) {
			Object mapKey = BeanUtil
					.getDeclaredPropertySilently(object, key);
			// Each row must have a non-null value for the key property, since toString is called
			// on it. When two rows share a value, the later row replaces the earlier one.
			map.put(mapKey.toString(), JsonMapper.toJsonString(object));
		}
		return map;
	}

}
