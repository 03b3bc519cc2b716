package com.alvavan.xueba.bean.task;

/**
 * 一组任务(TaskInfor.tasks 的元素)
 */
public class TaskGroup {
}
