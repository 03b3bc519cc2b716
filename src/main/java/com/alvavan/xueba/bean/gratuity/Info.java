/*
 * Plain holder of display strings (title, tooltip, button text, footnote and wxcontent) plus a
 * uid. Unlike Ask4Gratuity in the same package, it does not implement Serializable.
 */
package com.alvavan.xueba.bean.gratuity;

public class Info {

	private String buttontext;
	private String footnote;
	private String title;
	private String tooltip;
	/**
	 * Primitive long, so an unset uid reads 0, while the string fields stay null until set.
	 */
	private long uid;
	private String wxcontent;

	public String getButtontext() {
		return buttontext;
	}

	public String getFootnote() {
		return footnote;
	}

	public String getTitle() {
		return title;
	}

	public String getTooltip() {
		return tooltip;
	}

	public long getUid() {
		return uid;
	}

	public String getWxcontent() {
		return wxcontent;
	}

	public void setButtontext(String buttontext) {
		this.buttontext = buttontext;
	}

	public void setFootnote(String footnote) {
		this.footnote = footnote;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setWxcontent(String wxcontent) {
		this.wxcontent = wxcontent;
	}
}
