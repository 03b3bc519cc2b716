/*
 * Groups two lists of InstallPackage entries, openeds and installs. Both start null, and the
 * getters return the stored list itself, so changes a caller makes to a list show up here.
 */
package com.alvavan.xueba.bean;

import java.util.ArrayList;

public class DeviceAppInfo {
	private ArrayList<InstallPackage> openeds;
	private ArrayList<InstallPackage> installs;

	public ArrayList<InstallPackage> getInstalls() {
		return installs;
	}

	public ArrayList<InstallPackage> getOpeneds() {
		return openeds;
	}

	public void setInstalls(ArrayList<InstallPackage> installs) {
		this.installs = installs;
	}

	public void setOpeneds(ArrayList<InstallPackage> openeds) {
		this.openeds = openeds;
	}

}
