/*
 * Groups tasks under an int id; the jobs list is null until set and is shared by reference with
 * whoever set it.
 */
package com.alvavan.xueba.bean.task;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一组任务
 */
public class JobGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private ArrayList<Job> jobs;

	public int getId() {
		return id;
	}

	public ArrayList<Job> getJobs() {
		return jobs;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setJobs(ArrayList<Job> jobs) {
		this.jobs = jobs;
	}
}
