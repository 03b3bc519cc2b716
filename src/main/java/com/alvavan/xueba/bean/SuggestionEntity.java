/*
 * Serializable flags for one suggestion: whether the example list and the exercise list are empty,
 * and which segment type applies.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

public class SuggestionEntity implements Serializable {

	private static final long serialVersionUID = -205204429368001437L;
	/**
	 * Both flags start true and segmentType starts at 0, so an instance that is never set reports
	 * both lists empty and the example type.
	 */
	private boolean isExampleEmpty = true;
	private boolean isExerciseEmpty = true;
	private int segmentType = 0; //0-例题, 1-习题

	public boolean getIsExampleEmpty() {
		return isExampleEmpty;
	}
	public boolean getIsExerciseEmpty() {
        return isExerciseEmpty;
    }
	
	public int getSegmentType() {
		return segmentType;
	}

	public void setIsExampleEmpty(boolean isExampleEmpty) {
		this.isExampleEmpty = isExampleEmpty;
	}
	public void setIsExerciseEmpty(boolean isExerciseEmpty) {
        this.isExerciseEmpty = isExerciseEmpty;
    }
	public void setSegmentType(int segmentType) {
		this.segmentType = segmentType;
	}

}
