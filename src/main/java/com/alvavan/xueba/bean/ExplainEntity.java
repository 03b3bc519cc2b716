/*
 * Describes an explanation video by id, path and length in seconds; the path is relative, so it
 * needs a base address before it can be played.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 讲解视频
 * </p>
 */
public class ExplainEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	/** 视频地址(相对) */
	private String url;
	/** 时长(秒) */
	private int length;

	public long getId() {
		return id;
	}

	public int getLength() {
		return length;
	}

	public String getUrl() {
		return url;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
