/*
 * Holds the reward given for finishing a course session: numeric gains such as experience,
 * friendship, hit points, points and bells, the level before and after, and lists of granted items
 * and unlocked features. The nested BItem and Feature classes describe one entry of each list.
 * Both are serializable, so a whole BonusEntity, lists included, can go through Java
 * serialization. Nothing is computed here; every member is a plain getter or setter over a field,
 * and unset ints read 0 while unset lists read null.
 */
package com.alvavan.xueba.bean.dme;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 智能课程或者同步课程完课奖励
 */
public class BonusEntity implements Serializable{
    /**
     * Changing this value makes BonusEntity instances serialized earlier fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = -6996625346058269236L;

    /**
     * 经验值
     */
    private int exp;
    /**
     * 功能解锁
     */
    private ArrayList<Feature> features;
    /**
     * 亲密度
     */
    private int friendship;
    /**
     * 生命值
     */
    private int hp;
    /**
     * 道具
     */
    private ArrayList<BItem> items;
    /**
     * 之前等级
     */
    private int lastLevel;
    /**
     * 等级
     */
    private int level;
    /**
     * 助学币
     */
    private int points;
    /**
     * 上课耗时
     */
    private int t;
    /**
     * 铃铛
     */
    private int usercp;
	public int getExp() {
		return exp;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's edits change this entity; it is
	 * null unless set.
	 */
	public ArrayList<Feature> getFeatures() {
		return features;
	}
	public int getFriendship() {
		return friendship;
	}
	public int getHp() {
		return hp;
	}
	/**
	 * Same as getFeatures: the stored list, or null.
	 */
	public ArrayList<BItem> getItems() {
		return items;
	}
	public int getLastLevel() {
		return lastLevel;
	}
	public int getLevel() {
		return level;
	}
	public int getPoints() {
		return points;
	}
	public int getT() {
		return t;
	}
	public int getUsercp() {
		return usercp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setFeatures(ArrayList<Feature> features) {
		this.features = features;
	}
	public void setFriendship(int friendship) {
		this.friendship = friendship;
	}
	public void setHp(int hp) {
		this.hp = hp;
	}
	public void setItems(ArrayList<BItem> items) {
		this.items = items;
	}
	public void setLastLevel(int lastLevel) {
		this.lastLevel = lastLevel;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setT(int t) {
		this.t = t;
	}
	public void setUsercp(int usercp) {
		this.usercp = usercp;
	}

	/**
	 * 奖励道具
	 */
	public static class BItem implements Serializable{
		
	    /**
	     * Static nested classes are versioned on their own, so changing BItem's fields touches
	     * only this value, not the outer one.
	     */
	    private static final long serialVersionUID = -8277641474315532481L;

		/**
		 * 道具id
		 */
		private long id;
		/**
		 * 数量
		 */
		private int n;
		/**
		 * 名称
		 */
		private String name;
		public long getId() {
			return id;
		}
		public int getN() {
			return n;
		}
		public String getName() {
			return name;
		}
		public void setId(long id) {
			this.id = id;
		}
		public void setN(int n) {
			this.n = n;
		}
		public void setName(String name) {
			this.name = name;
		}
		
	}

	/**
	 * 解锁的功能
	 */
	public static class Feature implements Serializable{
		
	    /**
	     * Versions Feature independently of BonusEntity and BItem.
	     */
	    private static final long serialVersionUID = 8439055941675336486L;

		/**
		 * 功能名称
		 */
		private String fname;
		/**
		 * 功能类型
		 */
		private int ftype;
		public String getFname() {
			return fname;
		}
		public int getFtype() {
			return ftype;
		}
		public void setFname(String fname) {
			this.fname = fname;
		}
		public void setFtype(int ftype) {
			this.ftype = ftype;
		}
		
	}
}
