/*
 * Holds a set of rank bonus values and display texts as plain fields with getters and setters,
 * plus a nested RankBonu record kept in rankBonus. No method computes or checks anything. Each
 * getter returns exactly what the matching setter last stored, so String and RankBonu fields read
 * as null and int fields as 0 until their setters are called.
 */
package com.alvavan.xueba.bean.rank;

public class RankBonusInfor {
	private String  footNote ;
	private String  grade ;
	private int     gradeBonus ;
	/**
	 * Stored by reference, so a caller that changes the RankBonu after setRankBonus also changes
	 * what getRankBonus returns.
	 */
	private RankBonu  rankBonus ;
	private String  rankInterval  ;
	private int     rankIntervalBonus ;
	private String  ruleDesc ;
	private String  tips ;
	private String  user ;
	private int     userBonus ;
	public String getFootNote() {
		return footNote;
	}
	public String getGrade() {
		return grade;
	}
	public int getGradeBonus() {
		return gradeBonus;
	}
	public RankBonu getRankBonus() {
		return rankBonus;
	}
	public String getRankInterval() {
		return rankInterval;
	}
	public int getRankIntervalBonus() {
		return rankIntervalBonus;
	}
	public String getRuleDesc() {
		return ruleDesc;
	}
	public String getTips() {
		return tips;
	}
	public String getUser() {
		return user;
	}
	public int getUserBonus() {
		return userBonus;
	}
	public void setFootNote(String footNote) {
		this.footNote = footNote;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setGradeBonus(int gradeBonus) {
		this.gradeBonus = gradeBonus;
	}
	public void setRankBonus(RankBonu rankBonus) {
		this.rankBonus = rankBonus;
	}
	public void setRankInterval(String rankInterval) {
		this.rankInterval = rankInterval;
	}
	public void setRankIntervalBonus(int rankIntervalBonus) {
		this.rankIntervalBonus = rankIntervalBonus;
	}
	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public void setUserBonus(int userBonus) {
		this.userBonus = userBonus;
	}

	/**
	 * Static, so it can be created and used without an enclosing RankBonusInfor. It does not
	 * implement Serializable, unlike the rank and task entity classes in these packages.
	 */
	public static class RankBonu {
		private int bnum ;
		private String bonusDate ;
		private int btype ;
		private long id  ;
		private String msg ;
		private int status ;
		public int getBnum() {
			return bnum;
		}
		public String getBonusDate() {
			return bonusDate;
		}
		public int getBtype() {
			return btype;
		}
		public long getId() {
			return id;
		}
		public String getMsg() {
			return msg;
		}
		public int getStatus() {
			return status;
		}
		public void setBnum(int bnum) {
			this.bnum = bnum;
		}
		public void setBonusDate(String bonusDate) {
			this.bonusDate = bonusDate;
		}
		public void setBtype(int btype) {
			this.btype = btype;
		}
		public void setId(long id) {
			this.id = id;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public void setStatus(int status) {
			this.status = status;
		}
	}
}
