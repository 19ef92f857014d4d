/*
 * Wraps a sharded Jedis pool with helpers for plain string values, hashes, key search and key
 * deletion. Each operation borrows a ShardedJedis through getResource and uses the getDB value as
 * the shard-selection key. It then runs one command and hands the connection back in finally. On
 * any exception the connection is first returned as broken and the local is nulled, so the finally
 * block skips it. Failures are swallowed: readers return null and writers return silently. Config
 * values come from redis.properties and are cached in a static map that every instance shares.
 */
package com.calravex.modules.sys.service;

import com.google.common.collect.Maps;
import com.calravex.modules.core.util.PropertiesLoader;
import com.calravex.modules.utils.CollectionsUtils;

import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.jedis.exceptions.JedisException;

@Service
public class RedisService {
	/**
	 * Cache for getConfig; a property missing from the file is stored as "0", so each key is read
	 * from the file at most once per class load.
	 */
	private static Map<String, String> map = Maps.newHashMap();
	private static PropertiesLoader propertiesLoader = new PropertiesLoader(
			"redis.properties");
	@Autowired
	private ShardedJedisPool shardedJedisPool;

	/**
	 * Redis hash存储
	 * 
	 * @param key
	 * @param hash
	 */
	public void set(String key, Map<String, String> hash) {
		ShardedJedis shardedJedis = null;
		Jedis jedis = null;
		try {
			shardedJedis = getResource();
			// getShard picks the shard that the getDB string hashes to, not the shard for key, so
			// every method in this class works against that one shard.
			jedis = shardedJedis.getShard(getDB());
			jedis.hmset(key, hash);
		} catch (Exception e) {
			returnBrokenResource(shardedJedis);
			// Nulling the local makes the finally block's returnResource a no-op, so a connection
			// already returned as broken is not returned again as healthy.
			shardedJedis = null;
			return;
		} finally {
			// Runs after success and after the catch; it only acts when shardedJedis is still
			// non-null.
			returnResource(shardedJedis);
		}
	}

	/**
	 * Redis hash读取
	 * 
	 * @param key
	 */
	public Map<String, String> hgetAll(String key) {
		Map<String, String> val = null;
		ShardedJedis shardedJedis = null;
		Jedis jedis = null;
		try {
			shardedJedis = getResource();
			jedis = shardedJedis.getShard(getDB());
			// The exists check makes a missing key yield null rather than an empty map.
			if (jedis.exists(key)) {
				val = jedis.hgetAll(key);
			}
		} catch (Exception e) {
			returnBrokenResource(shardedJedis);
			shardedJedis = null;
			return val;
		} finally {
			returnResource(shardedJedis);
		}
		return val;
	}

	/**
	 * Redis hash读取，获取域值
	 * 
	 * @param key
	 * @param fields
	 */
	public String hmget(String key, String fields) {
		ShardedJedis shardedJedis = null;
		Jedis jedis = null;
		String val = null;
		try {
			shardedJedis = getResource();
			jedis = shardedJedis.getShard(getDB());
			if (jedis.exists(key)) {
				// Reads the whole hash and picks one field, so the result is null when the key is
				// absent, the field is absent, or the call fails.
				Map<String, String> valMap = jedis.hgetAll(key);
				val = valMap.get(fields);
			}
		} catch (Exception e) {
			returnBrokenResource(shardedJedis);
			shardedJedis = null;
			return val;
		} finally {
			returnResource(shardedJedis);
		}
		return val;
	}

	/**
	 * Redis删除Key
	 * 
	 * @param key
	 */
	public void del(String key) {
		ShardedJedis shardedJedis = null;
		Jedis jedis = null;
		try {
			shardedJedis = getResource();
			jedis = shardedJedis.getShard(getDB());
			if (jedis.exists(key)) {
				jedis.del(key);
			}
		} catch (Exception e) {
			returnBrokenResource(shardedJedis);
			shardedJedis = null;
			return;
		} finally {
			returnResource(shardedJedis);
		}
	}

	/**
	 * Redis删除匹配模式的Key
	 * 
	 * @param pattern
	 */
	public void delAll(String pattern) {
		// Each matched key is removed by a separate del call, and each call borrows and returns
		// its own connection.
		Set<String> keys = keys(pattern);
		if (CollectionsUtils.isNotEmpty(keys)) {
			for (String key : keys) {
				del(key);
			}
		} else {
			return;
		}
	}

	/**
	 * Redis存取
	 * 
	 * @param key
	 * @param val
	 */
	public void set(String key, String val) {
		ShardedJedis shardedJedis = null;
		Jedis jedis = null;
		try {
			shardedJedis = getResource();
			jedis = shardedJedis.getShard(getDB());
			jedis.set(key, val);
		} catch (Exception e) {
			returnBrokenResource(shardedJedis);
			shardedJedis = null;
			return;
		} finally {
			returnResource(shardedJedis);
		}
	}

	/**
	 * Redis读取
	 * 
	 * @param key
	 */
	public String get(String key) {
		ShardedJedis shardedJedis = null;
		Jedis jedis = null;
		String val = null;
		try {
			shardedJedis = getResource();
			jedis = shardedJedis.getShard(getDB());
			if (jedis.exists(key)) {
				val = jedis.get(key);
			}
		} catch (Exception e) {
			returnBrokenResource(shardedJedis);
			shardedJedis = null;
			return val;
		} finally {
			returnResource(shardedJedis);
		}
		return val;
	}

	/**
	 * Redis查询匹配模式的Key
	 * 
	 * @param pattern
	 * @return
	 */
	public Set<String> keys(String pattern) {
		ShardedJedis shardedJedis = null;
		Jedis jedis = null;
		Set<String> val = null;
		try {
			shardedJedis = getResource();
			jedis = shardedJedis.getShard(getDB());
			// KEYS runs on the single shard chosen by getDB, so keys stored on other shards are
			// not matched.
			val = jedis.keys(pattern);
		} catch (Exception e) {
			returnBrokenResource(shardedJedis);
			shardedJedis = null;
			return val;
		} finally {
			returnResource(shardedJedis);
		}
		return val;
	}

	/**
	 * Redis连接
	 * 
	 * @return
	 */
	public ShardedJedis getResource() {
		ShardedJedis shardedJedis = null;
		try {
			// If the pool throws JedisException, shardedJedis is still null, returnBrokenResource
			// does nothing and null is returned. A caller's getShard then throws, and the caller's
			// catch turns that into a null result or a silent return.
			shardedJedis = shardedJedisPool.getResource();
		} catch (JedisException e) {
			returnBrokenResource(shardedJedis);
		}
		return shardedJedis;
	}

	public String getDB() {
		return getConfig("redis.DB");
	}

	/**
	 * On a cache miss the value is loaded from redis.properties and defaulted to "0". For example,
	 * an absent redis.DB caches "0", and later changes to the file are not seen.
	 */
	public static String getConfig(String key) {
		String value = map.get(key);
		if (value == null) {
			value = propertiesLoader.getProperty(key);
			value = value != null ? value : "0";
			map.put(key, value);
		}
		return value;
	}

	/**
	 * Redis返回错误
	 * 
	 * @param shardedJedis
	 */
	public void returnBrokenResource(ShardedJedis shardedJedis) {
		if (shardedJedis != null) {
			shardedJedisPool.returnBrokenResource(shardedJedis);
		}
	}

	/**
	 * Redis返回正确
	 * 
	 * @param shardedJedis
	 */
	public void returnResource(ShardedJedis shardedJedis) {
		if (shardedJedis != null) {
			shardedJedisPool.returnResource(shardedJedis);
		}
	}
}
