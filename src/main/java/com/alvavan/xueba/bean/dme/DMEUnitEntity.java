/*
 * Mutable bean for a unit with an id, a name, an int astype and a bookid stored as a plain long
 * rather than a BookEntity reference.
 */
package com.alvavan.xueba.bean.dme;

public class DMEUnitEntity {

	private int astype;
	private long bookid;
	private long id;
	private String name;

	public int getAstype() {
		return astype;
	}

	public long getBookid() {
		return bookid;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setAstype(int astype) {
		this.astype = astype;
	}

	public void setBookid(long bookid) {
		this.bookid = bookid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Printing a unit shows only its name.
	 */
	@Override
	public String toString() {
		return name;
	}

}
