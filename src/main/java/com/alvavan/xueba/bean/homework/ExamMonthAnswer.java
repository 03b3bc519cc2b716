/*
 * Plain bean that ExamMonth uses as the fastjson target when parsing its stored answer string.
 * Only opt_id is read there, and a value of 0 or less counts as no answer.
 */
package com.alvavan.xueba.bean.homework;

import java.io.Serializable;

public class ExamMonthAnswer implements Serializable {

	
	private static final long serialVersionUID = 5637599449399707395L;
	
	private int exe_id;
	private int flag;
	private String key;
	private String opt_desc;
	/**
	 * A key missing from the JSON leaves this at 0, which ExamMonth.getAnswer reports as null.
	 */
	private int opt_id;
	private String source_opt_desc;
	
	public int getExe_id() {
		return exe_id;
	}

	public int getFlag() {
		return flag;
	}

	public String getKey() {
		return key;
	}

	public String getOpt_desc() {
		return opt_desc;
	}

	public int getOpt_id() {
		return opt_id;
	}

	public String getSource_opt_desc() {
		return source_opt_desc;
	}

	public void setExe_id(int exe_id) {
		this.exe_id = exe_id;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setKey(String key) {
		this.key = key;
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
