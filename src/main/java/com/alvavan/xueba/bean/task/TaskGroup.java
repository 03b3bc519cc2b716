/*
 * Wraps a list of TaskEntity that is null until set; unlike Job and JobGroup, the class is not
 * Serializable.
 */
package com.alvavan.xueba.bean.task;

import java.util.ArrayList;

/**
 * 一组任务(TaskInfor.tasks 的元素)
 */
public class TaskGroup {
	private ArrayList<TaskEntity> tasks;

	public ArrayList<TaskEntity> getTasks() {
		return tasks;
	}

	public void setTasks(ArrayList<TaskEntity> tasks) {
		this.tasks = tasks;
	}
}
