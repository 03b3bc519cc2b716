/*
 * Serializable record of one points exchange: date, id, points required, product, prompt, type
 * code, red envelope, result detail, status and user id. The fastjson JSONType annotation lists
 * product first in the field order that fastjson uses when it serializes this class.
 */
package com.alvavan.xueba.bean;

import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

/**
 * <p>
 * 积分兑换
 * </p>
 */
@JSONType(orders = "product")
public class PointsExchange implements Serializable {

	/**
	 * Serialization id; keep it fixed so stored instances still deserialize.
	 */
	private static final long serialVersionUID = -2368912720976615791L;
	/**
	 * <日期>
	 */
	private String edate;
	/**
	 * <业务ID>
	 */
	private long id;

	/**
	 * <需要的分数>
	 */
	private int points;

	/**
	 * <产品>
	 */
	private PointsProduct product;
	/**
	 * <提示>
	 */
	private String prompt;

	/**
	 * <业务编码:代表兑换的奖品类型>
	 */
	private int ptype;

	/**
	 * <红包>
	 */
	private RedEnvelopes redEnvelopes;

	/**
	 * <兑换类中的详情>
	 */
	private String rlt_detail;

	/**
	 * <业务状态>
	 */
	private int status;

	/**
	 * <用户编码>
	 */
	private long uid;

	public String getEdate() {
		return edate;
	}

	public long getId() {
		return id;
	}

	public int getPoints() {
		return points;
	}

	public PointsProduct getProduct() {
		return product;
	}

	public String getPrompt() {
		return prompt;
	}

	/**
	 * ptype and status are raw int codes with no constants defined here; both read 0 when unset.
	 */
	public int getPtype() {
		return ptype;
	}

	/**
	 * Returns the nested RedEnvelopes object as stored; it is null until set.
	 */
	public RedEnvelopes getRedEnvelopes() {
		return redEnvelopes;
	}

	/**
	 * rlt_detail keeps its underscore name, which matches the getter and setter pair getRlt_detail
	 * and setRlt_detail.
	 */
	public String getRlt_detail() {
		return rlt_detail;
	}

	public int getStatus() {
		return status;
	}

	public long getUid() {
		return uid;
	}

	public void setEdate(String edate) {
		this.edate = edate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setProduct(PointsProduct product) {
		this.product = product;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public void setRedEnvelopes(RedEnvelopes redEnvelopes) {
		this.redEnvelopes = redEnvelopes;
	}

	public void setRlt_detail(String rlt_detail) {
		this.rlt_detail = rlt_detail;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
