/*
 * Extends DMEEntity with two lists, ItemEntity items and LRDMESegmentEntity segments, each stored
 * and returned by reference without copying.
 */
package com.alvavan.xueba.bean.dme;

import java.util.ArrayList;

public class DMEExtEntity extends DMEEntity {

	/**
	 * Changing this id makes earlier serialized forms of the class unreadable.
	 */
	private static final long serialVersionUID = -2072050460436720547L;

	private ArrayList<ItemEntity> items;

	private ArrayList<LRDMESegmentEntity> segments;

	public ArrayList<ItemEntity> getItems() {
		return items;
	}

	public ArrayList<LRDMESegmentEntity> getSegments() {
		return segments;
	}

	public void setItems(ArrayList<ItemEntity> items) {
		this.items = items;
	}

	public void setSegments(ArrayList<LRDMESegmentEntity> segments) {
		this.segments = segments;
	}

}
