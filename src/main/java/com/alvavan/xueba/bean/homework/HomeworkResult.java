/*
 * Carries the outcome of a homework submission: the homework id and timestamp, correct counts, a
 * per-question result list and how many times the homework has been completed. It is a plain bean,
 * and nothing keeps its counts consistent with the list.
 */
package com.alvavan.xueba.bean.homework;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>作业结果</p>
 *
 */
public class HomeworkResult implements Serializable{
	private static final long serialVersionUID = 2732311177232419898L;
	/**
	 * Starts at -1, so a count never set reads -1 and stays distinct from a real count of 0.
	 */
	private int complete_count = -1;//已经完成过多少次作业
	/**
	 * Separate from correct_num; the class keeps no link between the two values.
	 */
	private int correct;
	private int correct_num;//正确个数
	/**
	 * Null until set; the getter hands back this same list.
	 */
	private ArrayList<HomeworkResultExe_list> exe_list;
	private long hw_date_stamp;
	private String hw_id;

	public int getComplete_count() {
		return complete_count;
	}
	
	public int getCorrect() {
		return correct;
	}
	
	public int getCorrect_num() {
		return correct_num;
	}
	
	public ArrayList<HomeworkResultExe_list> getExe_list() {
		return exe_list;
	}

	public long getHw_date_stamp() {
		return hw_date_stamp;
	}

	public String getHw_id() {
		return hw_id;
	}

	public void setComplete_count(int complete_count) {
		this.complete_count = complete_count;
	}
	
	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public void setCorrect_num(int correct_num) {
		this.correct_num = correct_num;
	}
	
	public void setExe_list(ArrayList<HomeworkResultExe_list> exe_list) {
		this.exe_list = exe_list;
	}
	public void setHw_date_stamp(long hw_date_stamp) {
		this.hw_date_stamp = hw_date_stamp;
	}

	public void setHw_id(String hw_id) {
		this.hw_id = hw_id;
	}

}
