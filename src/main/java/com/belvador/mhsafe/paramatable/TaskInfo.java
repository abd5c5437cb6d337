/*
 * Holds one process's memory use as an int, which defaults to 0.
 */
package com.belvador.mhsafe.paramatable;

/**
 * 正在运行的进程
 */
public class TaskInfo {

	private int task_memory;// 进程占用的内存(KB)

	public int getTask_memory() {
		return task_memory;
	}

	public void setTask_memory(int task_memory) {
		this.task_memory = task_memory;
	}
}
