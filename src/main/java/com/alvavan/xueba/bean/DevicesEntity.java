/*
 * Mutable record of one bound device: an Integer id, a user id, device and OS strings, hardware
 * details such as screen size and imei, a creation Date and a fingerprint string. Accessors read
 * and write the fields directly without validation, and toString joins the field values into one
 * bracketed line for logging.
 */
package com.alvavan.xueba.bean;

import java.util.Date;

/**
 * 绑定设备实体类
 */
public class DevicesEntity {

	/**
	 * Boxed Integer, so an unset id stays null rather than 0, unlike the primitive uid below,
	 * which starts at 0.
	 */
	private Integer id;
	private long uid;
	private String deviceid;
	private String devicename;
	private String devicetype;
	private String osname;
	private String osversion;
	private String manufactuser;
	private String screensize;
	private String photonumber;
	private String imei;
	/**
	 * Date is held by reference, and getCreatetime returns that same object, so a caller who
	 * changes the returned Date changes this entity too.
	 */
	private Date createtime;
	private String fingerprint;

	public Date getCreatetime() {
		return createtime;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getDevicename() {
		return devicename;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public Integer getId() {
		return id;
	}

	public String getImei() {
		return imei;
	}

	public String getManufactuser() {
		return manufactuser;
	}

	public String getOsname() {
		return osname;
	}

	public String getOsversion() {
		return osversion;
	}

	public String getPhotonumber() {
		return photonumber;
	}

	public String getScreensize() {
		return screensize;
	}

	public long getUid() {
		return uid;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setManufactuser(String manufactuser) {
		this.manufactuser = manufactuser;
	}

	public void setOsname(String osname) {
		this.osname = osname;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}

	public void setPhotonumber(String photonumber) {
		this.photonumber = photonumber;
	}

	public void setScreensize(String screensize) {
		this.screensize = screensize;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// String concatenation calls toString on each value, so null fields print as the text null
		// instead of throwing, and createtime appears in Date's default format.
		return "DevicesEntity [id=" + id + ", uid=" + uid + ", deviceid="
				+ deviceid + ", devicename=" + devicename + ", devicetype="
				+ devicetype + ", osname=" + osname + ", osversion="
				+ osversion + ", manufactuser=" + manufactuser + ", screensize="
				+ screensize + ", photonumber=" + photonumber + ", imei=" + imei
				+ ", createtime=" + createtime + "]";
	}

}
