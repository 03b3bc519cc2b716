/*
 * Serializable holder for a list of job groups, whose setter and getter store and return the same
 * list reference without copying it.
 */
package com.alvavan.xueba.bean.task;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作业组列表
 * 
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
