/*
 * One friend request as the list shows it: the asking account, its note and its nickname, which
 * may be empty, in which case the row shows the account instead.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 好友申请
 * </p>
 */
public class FriendRequset implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 申请人帐号 */
	private String account;
	/** 附言 */
	private String content;
	/** 申请人昵称 */
	private String nick;

	public String getAccount() {
		return account;
	}

	public String getContent() {
		return content;
	}

	public String getNick() {
		return nick;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
