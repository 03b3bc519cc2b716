/*
 * Bean with three wrapper-typed fields, eid, id and totalCount, which start as null, so unboxing a
 * getter result into a primitive before the field is set throws NullPointerException.
 */
package com.alvavan.xueba.bean.example;

public class ExampleMetaEntity {

	private Long eid;

	private Long id;

	private Integer totalCount;

	public Long getEid() {
		return eid;
	}

	public Long getId() {
		return id;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setEid(Long eid) {
		this.eid = eid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

}
