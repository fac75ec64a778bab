package com.tt.ug.luckycat.game;

/**
 * One unit of work run through execute.
 */
public interface PendantAction {

    /**
     * 执行一条具体的 Action 的方法
     */
    void execute();
}
