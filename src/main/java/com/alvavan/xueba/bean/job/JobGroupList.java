/*
 * Serializable wrapper around an ArrayList of JobGroup. The field and accessors use the concrete
 * ArrayList type, so callers must pass an ArrayList rather than any List.
 */
package com.alvavan.xueba.bean.job;

import com.alvavan.xueba.bean.task.JobGroup;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作业组列表
 */
public class JobGroupList implements Serializable {

	private static final long serialVersionUID = -8182333833069063069L;

	private ArrayList<JobGroup> jobgroups;

	public ArrayList<JobGroup> getJobgroups() {
		return jobgroups;
	}

	public void setJobgroups(ArrayList<JobGroup> jobgroups) {
		this.jobgroups = jobgroups;
	}
}
