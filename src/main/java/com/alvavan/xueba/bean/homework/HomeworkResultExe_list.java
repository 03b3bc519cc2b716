/*
 * One question's result in a homework report, carrying only the points scored, which read 0 until
 * set.
 */
package com.alvavan.xueba.bean.homework;

import java.io.Serializable;

/**
 * <p>作业结果中的一题</p>
 */
public class HomeworkResultExe_list implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 得分 */
	private int point;

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}
}
