/*
 * Serializable holder for invitation sharing data: an int enable value, a rule description, share
 * image, link, short link, summary and title strings, and a separate summary. Getters and setters
 * pass values straight through, and every String stays null until assigned.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * 积分邀请相关
 */
public class InvitInfo implements Serializable {
	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3621748194683669684L;

	/**
	 * Primitive int, so enable reads 0 when it is never set.
	 */
	private int enable;
	private String ruleDesc;
	private String shareImage;
	private String shareLink;
	private String shareShortLink;
	private String shareSummary;
	private String shareTitle;
	private String summary;

	public int getEnable() {
		return enable;
	}

	public String getRuleDesc() {
		return ruleDesc;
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

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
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

}
