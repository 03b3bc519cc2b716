/*
 * Adds a nested Navigation to the fields inherited from SimpleData. Navigation holds a type code,
 * display text and a button title, and atype selects among the cases listed beside it.
 */
package com.alvavan.xueba.bean;

/**
 * 
 * 经验或者学习币不足的时候，信息提示的bean
 */
public class Unenough extends SimpleData {
	//内容与跳转信息
	private Navigation navigation;
	/**
	 * Returns null until setNavigation is called, so callers check it before reading atype.
	 */
	public Navigation getNavigation() {
		return navigation;
	}
	public void setNavigation(Navigation navigation) {
		this.navigation = navigation;
	}

	public static class Navigation {
		//类型，0：符合条件，1：文字，2：跳转金卡，3：跳转vip，4：跳转客服
		private int atype;
		//显示的内容
		private String desc;
		//按钮标题
		private String title;
		public int getAtype() {
			return atype;
		}
		public String getDesc() {
			return desc;
		}
		public String getTitle() {
			return title;
		}
		public void setAtype(int atype) {
			this.atype = atype;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
}
