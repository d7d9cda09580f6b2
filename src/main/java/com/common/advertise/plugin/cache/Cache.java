package com.common.advertise.plugin.cache;

/**
 * 数据缓存接口
 *
 */
public interface Cache {

    /**
     * 向缓存中写入数据
     *
     * @param key  缓存数据对应的key
     * @param data 缓存的数据
     */
    public abstract void put(String key, byte[] data);

    /**
     * 获取指定key的缓存数据
     *
     * @param key 缓存数据对应的key
     * @return 指定key的缓存数据
     */
    public abstract byte[] get(String key);

    /**
     * 删除缓存数据，删除指定key缓存的数据
     *
     * @param key 缓存数据对应的key
     */
    public abstract void remove2(String key);

}
