/*
 * Holds one recharge option as a mutable bean with points, face value, coupons, product
 * identifiers, a signature, contact fields and two status flags. Every getter and setter passes
 * values through without validation.
 */
package com.alvavan.xueba.bean;

public class RechargeItem {

	/**
	 * Starts null. The setter keeps the caller's array reference, so later edits to that array
	 * show through getCoupons.
	 */
	private int[] coupons;
	private long id;
	/**
	 * name, qq and mobile start as empty strings rather than null, but their setters will still
	 * store a null that is passed in.
	 */
	private String name = "";
	private int orig_points;
	private int par_value;
	private int points;
	private String qq = "";
	private String mobile = "";
	private long prodid;
	private String signature;
	private int mcard_status  = 0; //米卡购买状态，0：无，1：正在购买，2：购买完成
	private int status  = 0; // 1： 抽奖状态 0：无抽奖
	private long productid;
	private int chargetype;
	
	private int tag;
	
	/**
	 * Reads id, not productid, so it returns the same value as getId. setProductid likewise
	 * overwrites id, which is also what setId changes.
	 */
	public long getProductid() {
		return id;
	}
	public void setProductid(long id) {
		this.id = id;
	}
	public int getChargetype() {
		return chargetype;
	}
	public void setChargetype(int chargetype) {
		this.chargetype = chargetype;
	}
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	public int getMcard_status() {
		return mcard_status;
	}
	public void setMcard_status(int mcard_status) {
		this.mcard_status = mcard_status;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getQq() {
		return qq;
	}
	public String getMobile() {
		return mobile;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int[] getCoupons() {
		return coupons;
	}
	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getOrig_points() {
		return orig_points;
	}
	public int getPar_value() {
		return par_value;
	}
	public int getPoints() {
		return points;
	}
	public long getProdid() {
		return prodid;
	}
	public String getSignature() {
		return signature;
	}
	public void setCoupons(int[] coupons) {
		this.coupons = coupons;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrig_points(int orig_points) {
		this.orig_points = orig_points;
	}
	public void setPar_value(int par_value) {
		this.par_value = par_value;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setProdid(long prodid) {
		this.prodid = prodid;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
}
