/*
 * Carries one error report about an exercise: its id and type, the answer segment type, a text
 * description and a screenshot location. Unlike the other beans in this package it does not
 * implement Serializable, so Java serialization of it throws NotSerializableException.
 */
package com.alvavan.xueba.bean.dme;

/**
 * 上报的log提示
 */
public class ReportMarks {
	
	/**
	 * 习题ID
	 */
	private long eid;
	/**
	 * 错误描述
	 */
	private String errDesc;
	/**
	 * 习题类型
	 */
	private int etype;
	/**
	 * 图片地址
	 */
    private String screenShotUrl;
    /**
     * 作答类型
     */
    private int segtype;
	public long getEid() {
		return eid;
	}
	public String getErrDesc() {
		return errDesc;
	}
	public int getEtype() {
		return etype;
	}
	public String getScreenShotUrl() {
		return screenShotUrl;
	}
	public int getSegtype() {
		return segtype;
	}
	public void setEid(long eid) {
		this.eid = eid;
	}
	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}
	public void setEtype(int etype) {
		this.etype = etype;
	}
	public void setScreenShotUrl(String screenShotUrl) {
		this.screenShotUrl = screenShotUrl;
	}
	public void setSegtype(int segtype) {
		this.segtype = segtype;
	}
}
