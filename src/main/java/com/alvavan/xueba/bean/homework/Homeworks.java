package com.alvavan.xueba.bean.homework;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class Homeworks implements Serializable{

	private static final long serialVersionUID = 9193349941695208662L;
	@JSONField(name="todo")
	private ArrayList<Homework> todoT = new ArrayList<Homework>();
	
	/** 作业列表 */
	private ArrayList<Homework> current = new ArrayList<Homework>();
	private ArrayList<Homework> history = new ArrayList<Homework>();
	private ArrayList<Homework> hw = new ArrayList<Homework>();

	public ArrayList<Homework> getCurrent() {
		return current;
	}
	public ArrayList<Homework> getHistory() {
		return history;
	}
	public ArrayList<Homework> getHw() {
		return hw;
	}
	public ArrayList<Homework> getTodoT() {
		return todoT;
	}
	public void setCurrent(ArrayList<Homework> current) {
		this.current = current;
	}
	public void setHistory(ArrayList<Homework> history) {
		this.history = history;
	}
	public void setHw(ArrayList<Homework> hw) {
		this.hw = hw;
	}
	public void setTodoT(ArrayList<Homework> todoT) {
		this.todoT = todoT;
	}
	
}
