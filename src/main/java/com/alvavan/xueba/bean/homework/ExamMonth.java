/*
 * Adapts a monthly-exam question to the Choice shape. Analysis and content come from the source_
 * fields, options replaces the inherited opts, and the inherited answer string is parsed as JSON
 * into an ExamMonthAnswer to yield the chosen option id. The setters inherited from Choice for
 * analysis, content and opts still write the parent fields, which these overriding getters do not
 * read.
 */
package com.alvavan.xueba.bean.homework;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/** 月考-选择题
 */
public class ExamMonth extends Choice {
	private static final long serialVersionUID = -662713963704558899L;

	private String ex_month_id;
	private String month_format;
	private ArrayList<ChoiceOpts> options;
	private int show_id;
	private String source_analysis;
	private String source_content;

	@Override
	public String getAnalysis() {
		return source_analysis;
	}

	@Override
	public String getAnswer() {
		// Any parse failure, null input or opt_id of 0 or less yields null; e.g. an answer of
		// {"opt_id":3} returns "3", while {"opt_id":0} returns null.
		try {
			ExamMonthAnswer em = JSON.parseObject(super.getAnswer(), ExamMonthAnswer.class);
			int option = em.getOpt_id();
			if (option > 0) {return option + "";}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public String getContent() {
		return source_content;
	}

	public String getEx_month_id() {
		return ex_month_id;
	}

	public String getMonth_format() {
		return month_format;
	}

	public ArrayList<ChoiceOpts> getOptions() {
		return options;
	}

	/**
	 * Code reading through a Choice reference gets the exam's options here; calling setOpts does
	 * not change what this returns.
	 */
	@Override
	public ArrayList<ChoiceOpts> getOpts() {
		return options;
	}

	public int getShow_id() {
		return show_id;
	}

	public String getSource_analysis() {
		return source_analysis;
	}

	public String getSource_content() {
		return source_content;
	}

	public void setEx_month_id(String ex_month_id) {
		this.ex_month_id = ex_month_id;
	}

	public void setMonth_format(String month_format) {
		this.month_format = month_format;
	}

	public void setOptions(ArrayList<ChoiceOpts> options) {
		this.options = options;
	}

	public void setShow_id(int show_id) {
		this.show_id = show_id;
	}

	public void setSource_analysis(String source_analysis) {
		this.source_analysis = source_analysis;
	}

	public void setSource_content(String source_content) {
		this.source_content = source_content;
	}
}
