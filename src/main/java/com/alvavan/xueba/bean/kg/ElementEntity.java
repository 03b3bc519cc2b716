/*
 * Knowledge element with an id, a name, an aliasid, a Float difficulty and an etype byte that
 * takes one of the KG_ELEMENT codes. The accessors only store and return values.
 */
package com.alvavan.xueba.bean.kg;

/**
 * 知识点元素模型
 */
public class ElementEntity {

	//0:概念、1：方法、2：题目
	public static final int KG_ELEMENT_CONCEPT = 0;
	public static final int KG_ELEMENT_METHOD = 1;
	public static final int KG_ELEMENT_QUESTION = 2;

	private String aliasid;
	private Float difficulty;
	/**
	 * Byte that holds a KG_ELEMENT code. Because Byte.equals(Integer) is always false, compare
	 * intValue() with the constants after a null check.
	 */
	private Byte etype;
	private Long id;
	private String name;
	public String getAliasid() {
		return aliasid;
	}
	public Float getDifficulty() {
		return difficulty;
	}
	public Byte getEtype() {
		return etype;
	}
	public Long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setAliasid(String aliasid) {
		this.aliasid = aliasid;
	}
	public void setDifficulty(Float difficulty) {
		this.difficulty = difficulty;
	}
	public void setEtype(Byte etype) {
		this.etype = etype;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
}
