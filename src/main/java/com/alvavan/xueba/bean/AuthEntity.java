/*
 * Adds a token and a user to SimpleData's fields; both stay null until set, e.g. by parsing a
 * response.
 */
package com.alvavan.xueba.bean;

/**
 * <p>
 * 登录、注册的返回：令牌和用户
 * </p>
 */
public class AuthEntity extends SimpleData {
	private String token;
	private UserEntity user;

	public String getToken() {
		return token;
	}

	public UserEntity getUser() {
		return user;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser(UserEntity user) {
		this.user = user;
	}
}
