package com.tt.ug.luckycat.game;

/**
 * 数据提供者
 *
 */
public interface DataProvider {
    /**
     * 获取对应的key
     */
    String getKey();

    /**
     * 获取数据
     */
    String fetch(int type, String meta) throws Exception;
}
