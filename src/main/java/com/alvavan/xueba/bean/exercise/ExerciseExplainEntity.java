/*
 * Groups a named list of ExplainEntity items. The setter keeps the caller's list reference, so
 * later changes to that list show through getExplains.
 */
package com.alvavan.xueba.bean.exercise;

import com.alvavan.xueba.bean.ExplainEntity;

import java.util.List;

/**
 * 题目的解析集合封装
 */
public class ExerciseExplainEntity {
	private List<ExplainEntity> explains;
	private String name;

	public List<ExplainEntity> getExplains() {
		return explains;
	}

	public String getName() {
		return name;
	}

	public void setExplains(List<ExplainEntity> explains) {
		this.explains = explains;
	}

	public void setName(String name) {
		this.name = name;
	}
}
