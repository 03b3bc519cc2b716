/*
 * Serializable bean for an interaction: id, content text, itype, a list of
 * ExampleInteractOptionEntity options and an answerId.
 */
package com.alvavan.xueba.bean.example;

import java.io.Serializable;
import java.util.List;

public class ExampleInteractEntity implements Serializable {

	private static final long serialVersionUID = -7602372742313249005L;

	/**
	 * Accessors are getContent and setContent, so bean tools see the property as content.
	 */
	private String Content;

	private long id;

	private int itype;

	private List<ExampleInteractOptionEntity> options;

	/**
	 * Starts at -1 instead of 0, so -1 marks an answer id that was never set while 0 remains a
	 * usable id.
	 */
	private int answerId = -1;

	public int getAnswerId() {
		return answerId;
	}

	public String getContent() {
		return Content;
	}

	public long getId() {
		return id;
	}

	public int getItype() {
		return itype;
	}

	public List<ExampleInteractOptionEntity> getOptions() {
		return options;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public void setOptions(List<ExampleInteractOptionEntity> options) {
		this.options = options;
	}

}
