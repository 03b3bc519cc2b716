/*
 * Extends the course session record with the data returned on submission: the course bonus, a
 * chest reward, an interactive course id, the ranking and per-segment results. The bonus and
 * chests fields share the BonusEntity shape, so a chest is described with the same experience,
 * points, items and features fields. Segment is a serializable per-step record of experience,
 * score, segment id and correctness. The outer class gets Serializable through DMEEntity, so the
 * import is needed only by Segment.
 */
package com.alvavan.xueba.bean.dme;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 交卷信息
 */
public class LRDMEAffectEntity extends DMEEntity{
    
    /**
     * Each class in the hierarchy is versioned separately; this value covers only the fields
     * declared here.
     */
    private static final long serialVersionUID = -3319362662474216734L;

    /**
     * 课程奖励
     */
    private BonusEntity bonus;
    /**
     * 宝箱
     */
    private BonusEntity chests;
    /**
     * 互动课id
     */
    private String hw_id;
    /**
     * 排名
     */
    private DMERankEntity  ranks;
    /**
     * 环节作答数据
     */
    private ArrayList<Segment> segments;
	public BonusEntity getBonus() {
		return bonus;
	}
	public BonusEntity getChests() {
		return chests;
	}
	public String getHw_id() {
		return hw_id;
	}
	public DMERankEntity getRanks() {
		return ranks;
	}
	/**
	 * Returns the live list, or null if never set.
	 */
	public ArrayList<Segment> getSegments() {
		return segments;
	}
	public void setBonus(BonusEntity bonus) {
		this.bonus = bonus;
	}
	public void setChests(BonusEntity chests) {
		this.chests = chests;
	}
	public void setHw_id(String hw_id) {
		this.hw_id = hw_id;
	}
	public void setRanks(DMERankEntity ranks) {
		this.ranks = ranks;
	}
	public void setSegments(ArrayList<Segment> segments) {
		this.segments = segments;
	}

	/**
	 * 环节作答结果
	 */
	public static class Segment implements Serializable {
		
	    private static final long serialVersionUID = -106578694685466084L;

		/**
		 * 经验值
		 */
		private int exp;
		/**
		 * 得分
		 */
		private int point;
		/**
		 * 环节ID
		 */
		private long segmentid;
		/**
		 * 该环节正确率
		 */
		private int userCorrect;
		public int getExp() {
			return exp;
		}
		public int getPoint() {
			return point;
		}
		public long getSegmentid() {
			return segmentid;
		}
		public int getUserCorrect() {
			return userCorrect;
		}
		public void setExp(int exp) {
			this.exp = exp;
		}
		public void setPoint(int point) {
			this.point = point;
		}
		public void setSegmentid(long segmentid) {
			this.segmentid = segmentid;
		}
		public void setUserCorrect(int userCorrect) {
			this.userCorrect = userCorrect;
		}
		
	}
}
