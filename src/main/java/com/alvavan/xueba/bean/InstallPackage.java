/*
 * Holds a package id, a display name and a system flag that defaults to false.
 */
package com.alvavan.xueba.bean;

/**
 * 手机中的安装程序
 */
public class InstallPackage {
	private String packageid;
	private String name;
	private boolean isSystem = false;

	public String getName() {
		return name;
	}

	public String getPackageid() {
		return packageid;
	}

	public boolean isSystem() {
		return isSystem;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the argument in packageid, even though the parameter is named packagename.
	 */
	public void setPackageid(String packagename) {
		this.packageid = packagename;
	}

	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

}
