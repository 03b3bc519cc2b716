/*
 * Extends LRSegmentEntity with a list of TaskCard items, a points value and the long taskid,
 * adding only getters and setters. The items list is stored and returned by reference, without
 * copying.
 */
package com.alvavan.xueba.bean.task;

import com.alvavan.xueba.bean.LRSegmentEntity;

import java.util.ArrayList;

public class LRTaskSegmentEntity extends LRSegmentEntity {
	private static final long serialVersionUID = 1479377431031454600L;
	private ArrayList<TaskCard> items;
	private int points;
	private long taskid;

	public ArrayList<TaskCard> getItems() {
		return items;
	}

	public int getPoints() {
		return points;
	}

	public long getTaskid() {
		return taskid;
	}

	public void setItems(ArrayList<TaskCard> items) {
		this.items = items;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setTaskid(long taskid) {
		this.taskid = taskid;
	}


}
