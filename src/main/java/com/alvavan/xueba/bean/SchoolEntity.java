/*
 * Plain bean for a school record with an id, name, address and city id. Integer boxing leaves id
 * and cityid null until set rather than 0.
 */
package com.alvavan.xueba.bean;

public class SchoolEntity {
	private Integer id;
	private String address;
	private Integer cityid;
	private String school;
	public String getAddress() {
		return address;
	}
	public Integer getCityid() {
		return cityid;
	}
	
	public Integer getId() {
		return id;
	}
	
	public String getSchool() {
		return school;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setCityid(Integer cityid) {
		this.cityid = cityid;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setSchool(String school) {
		this.school = school;
	}
}
