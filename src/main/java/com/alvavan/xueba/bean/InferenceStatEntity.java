/*
 * Extends the exercise statistics with a list of per-question score entries, each holding a
 * question id, a score and an average score. The list starts null and is stored and returned by
 * reference.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InferenceStatEntity extends ExerciseStatEntity {

	private static final long serialVersionUID = 3425344890122809866L;
	private ArrayList<InferStatQScoreEntity> avgScores;
	public ArrayList<InferStatQScoreEntity> getAvgScores() {
		return avgScores;
	}
	public void setAvgScores(ArrayList<InferStatQScoreEntity> avgScores) {
		this.avgScores = avgScores;
	}

	/**
	 * Static, so it can be built without an outer instance. It is Serializable itself because
	 * serializing the outer object writes every entry of avgScores.
	 */
	public static class InferStatQScoreEntity implements Serializable{
		private static final long serialVersionUID = -4329652321022624740L;
		private long qid;
		private int score;
		private float avgScore;
		
		public float getAvgScore() {
			return avgScore;
		}
		public long getQid() {
			return qid;
		}
		
		public int getScore() {
			return score;
		}
		
		public void setAvgScore(float avgScore) {
			this.avgScore = avgScore;
		}
		
		public void setQid(long qid) {
			this.qid = qid;
		}
		public void setScore(int score) {
			this.score = score;
		}
		
	}
}
