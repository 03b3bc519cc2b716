/*
 * Mutable bean holding a book's id, name and list of DMEUnitEntity units.
 */
package com.alvavan.xueba.bean.dme;

import java.util.ArrayList;

public class BookEntity {

	private long id;

	private String name;

	/**
	 * The list is stored by reference, not copied.
	 */
	private ArrayList<DMEUnitEntity> units;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<DMEUnitEntity> getUnits() {
		return units;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnits(ArrayList<DMEUnitEntity> units) {
		this.units = units;
	}

	/**
	 * Printing a book shows only its name.
	 */
	@Override
	public String toString() {
		return name;
	}

}
