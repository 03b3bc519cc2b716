/*
 * Describes one option of a choice question, where two getters substitute values: getAnswer
 * returns flag when it is non-null and answer otherwise, and getOpt_desc returns source_opt_desc
 * when it is non-null and opt_desc otherwise.
 */
package com.alvavan.xueba.bean.homework;

import java.io.Serializable;

public class ChoiceOpts implements Serializable{
	private static final long serialVersionUID = -4394579355451477767L;

	/** 选项值*/
	private int answer;
	
	/** 有值时代替 answer 返回，没有为 null*/
	private Integer flag;
	
	/** 选项描述*/
	private String opt_desc;
	
	/** 选项id*/
	private int opt_id;
	
	private String source_opt_desc;
	
	/**
	 * Example: answer 1 with flag 0 returns 0, because only a null flag falls through to answer.
	 */
	public int getAnswer() {
		if (flag != null) {
			return flag;
		}
		return answer;
	}

	public Integer getFlag() {
		return flag;
	}

	/**
	 * An empty but non-null source_opt_desc still takes precedence over opt_desc.
	 */
	public String getOpt_desc() {
		if (source_opt_desc != null) {
			return source_opt_desc;
		}
		return opt_desc;
	}

	public int getOpt_id() {
		return opt_id;
	}

	public String getSource_opt_desc() {
		return source_opt_desc;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public void setOpt_desc(String opt_desc) {
		this.opt_desc = opt_desc;
	}

	public void setOpt_id(int opt_id) {
		this.opt_id = opt_id;
	}

	public void setSource_opt_desc(String source_opt_desc) {
		this.source_opt_desc = source_opt_desc;
	}
}
