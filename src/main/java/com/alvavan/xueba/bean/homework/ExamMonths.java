/*
 * Wraps the list of monthly exams held under the JSON key exam_month; the list is null until set.
 */
package com.alvavan.xueba.bean.homework;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 月考列表
 */
public final class ExamMonths implements Serializable{

	private ArrayList<ExamMonthsItem> exam_month;

	public final ArrayList<ExamMonthsItem> getExam_month() {
		return exam_month;
	}

	public final void setExam_month(ArrayList<ExamMonthsItem> exam_month) {
		this.exam_month = exam_month;
	}
}
