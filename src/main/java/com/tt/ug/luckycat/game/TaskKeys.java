/*
 * Shared string constants: a widget path, a read-task completion path and a preference key for
 * that task's date.
 */
package com.tt.ug.luckycat.game;

/**
 * 存放任务相关的类参数
 *
 */
public final class TaskKeys {
    // ===== View相关 =====

    /**
     * 进度条
     */
    public static final String WIDGET_PROCESS_BAR  = "widget/process_bar";

    // ====== 任务完成状态 =====
    // 完成阅读相关
    public static final String TASK_DONE_READ = "task/done/read";
    public static final String DONE_READ_TASK_DATE_KEY = "done_read_task_today_date";
}
