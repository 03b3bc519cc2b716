/*
 * Pairs a list of TaskCard items with a list of TaskGroup tasks. Both lists are stored and
 * returned by reference and are null until set.
 */
package com.alvavan.xueba.bean.task;

import java.util.ArrayList;

public class TaskInfor {
	private ArrayList<TaskCard> items;
	private ArrayList<TaskGroup> tasks;

	public ArrayList<TaskCard> getItems() {
		return items;
	}

	public ArrayList<TaskGroup> getTasks() {
		return tasks;
	}

	public void setItems(ArrayList<TaskCard> items) {
		this.items = items;
	}

	public void setTasks(ArrayList<TaskGroup> tasks) {
		this.tasks = tasks;
	}
}
