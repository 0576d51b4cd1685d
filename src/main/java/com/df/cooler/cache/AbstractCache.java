package com.df.cooler.cache;

import com.df.cooler.serialization.Serializer;

public abstract class AbstractCache {

	public String getPath() {
		return "";
	}

	/**
	 * 从缓存中获取对象
	 *
	 * @param key 获取的key
	 */
	public abstract Object get(String key, Serializer serializer);

	/**
	 * 向缓存中放入一个对象
	 *
	 * @param key    放入的key
	 * @param object 放入的对象
	 */
	public abstract void put(String key, Object object, Serializer serializer);

	/**
	 * 删除缓存数据
	 *
	 * @param key 删除缓存的key
	 */
	public abstract void remove(String key);

}
