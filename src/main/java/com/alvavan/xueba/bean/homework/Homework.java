/*
 * Holds one daily homework set: id, name, correct count, point, status, a formatted date, a
 * timestamp and its questions as a list of Choice. It is a plain bean with no logic and no checks
 * on any value.
 */
package com.alvavan.xueba.bean.homework;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>日常作业</p>
 */
public class Homework implements Serializable{
	private static final long serialVersionUID = 5971640590644793855L;
	private int correct_num;//正确个数
	private String date_format;
	/**
	 * A long here, unlike the double date_stamp in ExamMonthResult.
	 */
	private long date_stamp;//时间戳
	/**
	 * Null until set; the getter returns this same list, not a copy.
	 */
	private ArrayList<Choice> exe_list;
	/**
	 * Uses the name finish, like ExamMonthsItem, not finished.
	 */
	private int finish;
	private String hw_id;
	private String hw_name;//名称
	private int point;
	private int status;

	public int getCorrect_num() {
		return correct_num;
	}

	public String getDate_format() {
		return date_format;
	}

	public long getDate_stamp() {
		return date_stamp;
	}

	public ArrayList<Choice> getExe_list() {
		return exe_list;
	}
	
	public int getFinish() {
		return finish;
	}

	public String getHw_id() {
		return hw_id;
	}

	public String getHw_name() {
		return hw_name;
	}

	public int getPoint() {
		return point;
	}

	public int getStatus() {
		return status;
	}

	public void setCorrect_num(int correct_num) {
		this.correct_num = correct_num;
	}

	public void setDate_format(String date_format) {
		this.date_format = date_format;
	}

	public void setDate_stamp(long date_stamp) {
		this.date_stamp = date_stamp;
	}

	public void setExe_list(ArrayList<Choice> exe_list) {
		this.exe_list = exe_list;
	}

	public void setFinish(int finish) {
		this.finish = finish;
	}

	public void setHw_id(String hw_id) {
		this.hw_id = hw_id;
	}

	public void setHw_name(String hw_name) {
		this.hw_name = hw_name;
	}

	public void setPoint(int point) {
		this.point = point;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	
}
