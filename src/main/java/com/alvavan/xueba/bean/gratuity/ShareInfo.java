/*
 * Extends InvitInfo with the link, title and summary of a shared page, so the inherited invitation
 * fields travel in the same object.
 */
package com.alvavan.xueba.bean.gratuity;

import com.alvavan.xueba.bean.InvitInfo;

import java.io.Serializable;

/**
 * 分享到微信的网页内容 (the share content, so it goes wherever an InvitInfo is read)
 */
public class ShareInfo extends InvitInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All three are plain strings stored as given; the link is neither checked nor encoded here.
	 */
	private String shareLink;
	private String shareTitle;
	private String shareSummary;

	public String getShareLink() {
		return shareLink;
	}

	public String getShareSummary() {
		return shareSummary;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setShareSummary(String shareSummary) {
		this.shareSummary = shareSummary;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
}
