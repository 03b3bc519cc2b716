/*
 * Holds one multiple-choice question: its id, answer text, analysis, content, status and a list of
 * ChoiceOpts options, with no logic beyond getters and setters. ExamMonth extends it and overrides
 * several getters, so code holding a Choice reference may read values that do not come from these
 * fields.
 */
package com.alvavan.xueba.bean.homework;

import java.io.Serializable;
import java.util.ArrayList;

/** 选择题
 */
public class Choice implements Serializable{
	private static final long serialVersionUID = 6067161657274082200L;

	private int exe_id;

	/** 答案 */
	private String answer;
	
	/** 题目解析 */
	private String analysis;
	
	/** 题目描述 */
	private String content;
	
	/** 选项列表*/
	private ArrayList<ChoiceOpts> opts;
	
	/** 题目状态*/
	private int status;
	
	public String getAnalysis() {
		return analysis;
	}

	public String getAnswer() {
		return answer;
	}

	public String getContent() {
		return content;
	}

	public int getExe_id() {
		return exe_id;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes are seen by this object; it is
	 * null until setOpts is called.
	 */
	public ArrayList<ChoiceOpts> getOpts() {
		return opts;
	}

	public int getStatus() {
		return status;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExe_id(int exe_id) {
		this.exe_id = exe_id;
	}

	public void setOpts(ArrayList<ChoiceOpts> opts) {
		this.opts = opts;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
