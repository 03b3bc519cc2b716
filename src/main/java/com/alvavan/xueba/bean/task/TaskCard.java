package com.alvavan.xueba.bean.task;

import com.alvavan.xueba.bean.dme.ItemEntity;

/**
 * 任务中的道具卡，与 DME 的道具 ItemEntity 同一结构
 */
public class TaskCard extends ItemEntity {
	private static final long serialVersionUID = 1L;
}
