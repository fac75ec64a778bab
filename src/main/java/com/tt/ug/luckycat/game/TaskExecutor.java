/*
 * Runs tasks on background thread pools made by ExecutorsHelper. The static execute and submit
 * both hand a Runnable to the default pool. An instance wraps one task, and its private execute
 * submits itself to the pool chosen by useSecondary. setExecutor swaps both pools for a single
 * given one.
 */
package com.tt.ug.luckycat.game;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程任务辅助类
 *
 */
public final class TaskExecutor implements Runnable {

	private static ExecutorService executor = ExecutorsHelper.createExecutor();

	// 额外的线程池
	private static ExecutorService secondaryExecutor = ExecutorsHelper.createExecutor();

	private final boolean useSecondary;
	private Runnable task;

	protected static final AtomicInteger counter = new AtomicInteger();

	public TaskExecutor() {
		this(false);
	}

	private TaskExecutor(byte unused) {
		this(false);
	}

	// 传入的参数不生效，始终使用默认线程池
	private TaskExecutor(boolean useSecondary) {
		this.useSecondary = false;
	}

	/**
	 * 指定一个需要执行的任务
	 * 
	 * @param task 任务内容
	 */
	private TaskExecutor(Runnable task, boolean useSecondary) {
		this.task = task;
		this.useSecondary = useSecondary;
	}

	/**
	 * 指定替换的线程池
	 *
	 * @param executorService 线程池
	 */
	private static void setExecutor(ExecutorService executorService) {
		executor = executorService;
		secondaryExecutor = executorService;
	}


	@Override
	public final void run() {
		// The public constructor leaves task null, so running such an instance does nothing.
		if (this.task != null) {
			this.task.run();
		}
	}

	private static void noop() {
	}

	public static void execute(Runnable runnable) {
		executor.submit(runnable);
	}

	public static void submit(Runnable runnable) {
		execute(runnable);
	}

	private void execute() {
		// Only the two-argument constructor can make useSecondary true; every other constructor
		// leaves it false.
		if (this.useSecondary) {
			secondaryExecutor.submit(this);
		} else {
			executor.submit(this);
		}
	}
}
