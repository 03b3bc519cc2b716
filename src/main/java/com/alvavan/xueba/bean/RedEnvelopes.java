/*
 * Carries one red envelope's blessing text, bag counts, sharing content and owner id as a
 * serializable bean. Plain getters and setters move these values in and out without checks.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

public class RedEnvelopes implements Serializable {

	/**
	 * Fixed serialization version. Streams written with this value only read back into a class
	 * that declares the same number.
	 */
	private static final long serialVersionUID = -8079714026063995603L;

	// 祝福语
	private String summary;
	// 袋子总数
	private int totalNum;
	// 袋子剩余数
	private int num;
	// 分享图片
	private String shareImage;
	// 分享标题
	private String shareTitle;
	// 分享链接
	private String shareLink;
	// 分享短连接
	private String shareShortLink;
	// 分享摘要
	private String shareSummary;
	/**
	 * Both ids are primitive longs, so they read 0 until set rather than null.
	 */
	private long id;
	private long uid;

	public long getId() {
		return id;
	}

	/**
	 * Remaining count. Nothing here keeps it at or below totalNum or above zero.
	 */
	public int getNum() {
		return num;
	}

	public String getShareImage() {
		return shareImage;
	}

	public String getShareLink() {
		return shareLink;
	}

	public String getShareShortLink() {
		return shareShortLink;
	}

	public String getShareSummary() {
		return shareSummary;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getSummary() {
		return summary;
	}

	public int getTotalNum() {
		return totalNum;
	}
	public long getUid() {
		return uid;
	}
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * Stored as given, with no bound against totalNum, so callers must keep remaining within total
	 * themselves.
	 */
	public void setNum(int num) {
		this.num = num;
	}
	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}
	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setShareShortLink(String shareShortLink) {
		this.shareShortLink = shareShortLink;
	}
	public void setShareSummary(String shareSummary) {
		this.shareSummary = shareSummary;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
}
