/*
 * One task in a task group, identified by a long id; an unset status also reads 0 and so counts as
 * unfinished.
 */
package com.alvavan.xueba.bean.task;

import java.io.Serializable;

/**
 * 一个任务
 */
public class Job implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	/** 0：未完成 */
	private int status;

	public long getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
