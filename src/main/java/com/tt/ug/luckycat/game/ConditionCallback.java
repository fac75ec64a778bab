package com.tt.ug.luckycat.game;

/**
 *
 * 条件回调接口
 *
 */
public interface ConditionCallback {
    /**
     * 检查是否满足条件
     * @return 是否满足条件
     */
    boolean check();
}
