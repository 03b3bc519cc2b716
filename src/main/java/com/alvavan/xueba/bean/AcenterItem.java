/*
 * Serializable record of one item with an id, a title, a banner string, a type code and a status
 * object; its title, banner and status getters never return null, because each replaces a null
 * field with an empty string or a new AcenterItemStatus and keeps it.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

public class AcenterItem implements Serializable {
	private static final long serialVersionUID = 2442503564343725356L;
	private int id;
	private String title; // 标题
	private String banner; // 图片
	private int atype;
	private AcenterItemStatus status;

	public int getAtype() {
		return atype;
	}

	public String getBanner() {
		if (banner == null)
			banner = "";
		return banner;
	}

	public int getId() {
		return id;
	}

	public AcenterItemStatus getStatus() {
		// Creates the default lazily and stores it, so each later call returns the same instance
		// until setStatus replaces it. Changes a caller makes to the returned object stay on this
		// item.
		if (status == null)
			status = new AcenterItemStatus();
		return status;
	}

	public String getTitle() {
		if (title == null)
			title = "";
		return title;
	}

	public void setAtype(int atype) {
		this.atype = atype;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStatus(AcenterItemStatus status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
