/*
 * One entry of the monthly-exam list held by ExamMonths, holding ids, name, creation time, counts,
 * score, point, status flags and the student uid, each behind a final getter and setter. Nothing
 * is derived or overridden. No serialVersionUID is declared, so Java serialization computes one
 * from the class members, and adding or changing a field alters it.
 */
package com.alvavan.xueba.bean.homework;

import java.io.Serializable;

/**
 * 月考列表单个数据
 * 
 */
public final class ExamMonthsItem implements Serializable {
	private int correct_num;
	/**
	 * Kept as the raw string from the input; no date parsing is done.
	 */
	private String create_time;
	/**
	 * A String here, matching the ex_month_id type in ExamMonth and ExamMonthResult.
	 */
	private String ex_month_id;
	private String ex_month_name;
	/**
	 * Unlike ExamMonthResult, point and score here default to 0 rather than -1, so a missing key
	 * cannot be told apart from a real 0.
	 */
	private int ex_month_point;
	private int ex_month_score;
	private int ex_month_status;
	private int ex_month_type;
	/**
	 * Named finish here but finished in ExamMonthResult; an input key must match each name exactly
	 * to fill the field.
	 */
	private int finish;
	private String month_format;
	private int pay;
	/**
	 * A plain int with no defined values in this class; 0 when absent.
	 */
	private int source;
	/**
	 * Same int type as student_uid in ExamMonthResult.
	 */
	private int student_uid;

	public final int getCorrect_num() {
		return this.correct_num;
	}

	public final String getCreate_time() {
		return this.create_time;
	}

	public final String getEx_month_id() {
		return this.ex_month_id;
	}

	public final String getEx_month_name() {
		return this.ex_month_name;
	}

	public final int getEx_month_point() {
		return this.ex_month_point;
	}

	public final int getEx_month_score() {
		return this.ex_month_score;
	}

	public final int getEx_month_status() {
		return this.ex_month_status;
	}

	public final int getEx_month_type() {
		return this.ex_month_type;
	}

	public final int getFinish() {
		return this.finish;
	}

	public final String getMonth_format() {
		return this.month_format;
	}

	public final int getPay() {
		return this.pay;
	}

	public final int getSource() {
		return this.source;
	}

	public final int getStudent_uid() {
		return this.student_uid;
	}

	public final void setCorrect_num(int correct_num) {
		this.correct_num = correct_num;
	}

	public final void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public final void setEx_month_id(String ex_month_id) {
		this.ex_month_id = ex_month_id;
	}

	public final void setEx_month_name(String ex_month_name) {
		this.ex_month_name = ex_month_name;
	}

	public final void setEx_month_point(int ex_month_point) {
		this.ex_month_point = ex_month_point;
	}

	public final void setEx_month_score(int ex_month_score) {
		this.ex_month_score = ex_month_score;
	}

	public final void setEx_month_status(int ex_month_status) {
		this.ex_month_status = ex_month_status;
	}

	public final void setEx_month_type(int ex_month_type) {
		this.ex_month_type = ex_month_type;
	}

	public final void setFinish(int finish) {
		this.finish = finish;
	}

	public final void setMonth_format(String month_format) {
		this.month_format = month_format;
	}

	public final void setPay(int pay) {
		this.pay = pay;
	}

	public final void setSource(int source) {
		this.source = source;
	}

	public final void setStudent_uid(int student_uid) {
		this.student_uid = student_uid;
	}
}
