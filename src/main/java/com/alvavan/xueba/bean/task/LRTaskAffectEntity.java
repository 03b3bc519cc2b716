/*
 * Bundles the rank values curRank and upRank, two description texts, the next TaskEntity, an
 * LRTaskEntity and a Points breakdown into one Serializable holder. Points holds a total and a
 * list of Point rows. Each row is tied to a segmentid and has its own points and userCorrect
 * values. Nothing sums the detail into the total or checks them against each other, so total is
 * whatever was set.
 */
package com.alvavan.xueba.bean.task;

import java.io.Serializable;
import java.util.List;

public class LRTaskAffectEntity implements Serializable {

	private static final long serialVersionUID = -7665285075492128238L;
	private int curRank;
	private String description1;
	private String description2;
	private TaskEntity nextTask;
	private Points points;
	private LRTaskEntity task;
	private int upRank;

	public int getCurRank() {
		return curRank;
	}

	public String getDescription1() {
		return description1;
	}

	public String getDescription2() {
		return description2;
	}

	public TaskEntity getNextTask() {
		return nextTask;
	}

	public Points getPoints() {
		return points;
	}

	public LRTaskEntity getTask() {
		return task;
	}

	public int getUpRank() {
		return upRank;
	}

	public void setCurRank(int curRank) {
		this.curRank = curRank;
	}

	public void setDescription1(String description1) {
		this.description1 = description1;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public void setNextTask(TaskEntity nextTask) {
		this.nextTask = nextTask;
	}

	public void setPoints(Points points) {
		this.points = points;
	}

	public void setTask(LRTaskEntity task) {
		this.task = task;
	}

	public void setUpRank(int upRank) {
		this.upRank = upRank;
	}

	/**
	 * Static, nested and Serializable in its own right, so a Points value can be serialized inside
	 * this entity or on its own. The total is not derived from detail: a detail list whose rows
	 * carry points 3 and 5 still yields whatever total was set, not 8.
	 */
	public static class Points implements Serializable{

		private static final long serialVersionUID = 8449876443056454160L;

		private String description;

		private List<Point> detail;

		private int total;


		public String getDescription() {
			return description;
		}

		public List<Point> getDetail() {
			return detail;
		}

		public int getTotal() {
			return total;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDetail(List<Point> detail) {
			this.detail = detail;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		/**
		 * One row of the Points detail list. segmentid is a long, and points and userCorrect are
		 * plain ints that read as 0 when unset.
		 */
		public static class Point implements Serializable {

			private static final long serialVersionUID = -490934127693934868L;

			private String description ;

			private int points ;

			private long segmentid ;

			private int userCorrect ;


			public String getDescription() {
				return description;
			}

			public int getPoints() {
				return points;
			}

			public long getSegmentid() {
				return segmentid;
			}

			public int getUserCorrect() {
				return userCorrect;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public void setPoints(int points) {
				this.points = points;
			}

			public void setSegmentid(long segmentid) {
				this.segmentid = segmentid;
			}

			public void setUserCorrect(int userCorrect) {
				this.userCorrect = userCorrect;
			}

		}

	}

}
