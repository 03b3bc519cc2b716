/*
 * Serializable profile of one user's learning state. It holds five ability scores, energy and its
 * maximum, total experience and the amount needed to level up, level, difficulty, a climb factor,
 * achievement, friendship, accuracy and activity rates, and a per-second energy change. The two
 * constructors set only the uid and the abilities; every other field comes through a setter.
 * Nothing here changes hp over time, compares exp with expUp or relates one field to another.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

public class LRUserEntity implements Serializable {
	private static final long serialVersionUID = 3917816370089199011L;
	private int uid;
	private float abilitySpatial; // 空间能力
	private float abilityAbstraction; // 抽象能力
	private float abilityInference; // 推理能力
	private float abilityComputation; // 运算能力
	private float abilityDataAnalysis; // 数据分析能力
	private int hp;     		// 精力值
	private int hpMax;  		// 最大精力值
	private int exp;           // 经验值总和
	private int expUp;       //升级需要经验值
	private int level;		  // 等级
	private int difficult;	 //难度系数
	private int usercp;		 //用户级别爬升系数
	private int achievement; // 成就
	private int friendship;  // 好友关系
	private float accuracyRate;  //正确率
	private float activityRate; //活跃度

	/**
	 * Starts at -1 with the no-argument constructor but stays at Java's default 0 with the
	 * six-argument one, so a 0 read back does not prove the value was set.
	 */
	private int hpDeltaSecond; //每秒钟 体力变化量

	/**
	 * Sets uid and the five abilities to zero, which Java does anyway, and hpDeltaSecond to -1,
	 * the only value here that differs from the default. Every other counter stays 0.
	 */
	public LRUserEntity(){
		this.uid = 0;
		this.abilitySpatial = 0.0f;
		this.abilityAbstraction = 0.0f;
		this.abilityInference = 0.0f;
		this.abilityComputation = 0.0f;
		this.abilityDataAnalysis = 0.0f;
		this.hpDeltaSecond = -1;
	}

	/**
	 * Fills uid and the five abilities from the arguments. hp, level, exp and the other counters
	 * stay 0, and hpDeltaSecond stays 0 rather than the -1 set by the other constructor.
	 */
	public LRUserEntity(int uid, float abilitySpatial, float abilityAbstraction, float abilityInference, float abilityComputation, float abilityDataAnalysis){
		this.uid = uid;
		this.abilitySpatial = abilitySpatial;
		this.abilityAbstraction = abilityAbstraction;
		this.abilityInference = abilityInference;
		this.abilityComputation = abilityComputation;
		this.abilityDataAnalysis = abilityDataAnalysis;
	}

	public float getAbilityAbstraction() {
		return abilityAbstraction;
	}

	public float getAbilityComputation() {
		return abilityComputation;
	}

	public float getAbilityDataAnalysis() {
		return abilityDataAnalysis;
	}

	public float getAbilityInference() {
		return abilityInference;
	}

	public float getAbilitySpatial() {
		return abilitySpatial;
	}

	public float getAccuracyRate() {
		return accuracyRate;
	}

	public int getAchievement() {
		return achievement;
	}

	public float getActivityRate() {
		return activityRate;
	}

	public int getDifficult() {
		return difficult;
	}

	public int getExp() {
		return exp;
	}

	public int getExpUp() {
		return expUp;
	}

	public int getFriendship() {
		return friendship;
	}

	public int getHp() {
		return hp;
	}

	public int getHpDeltaSecond() {
		return hpDeltaSecond;
	}

	public int getHpMax() {
		return hpMax;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Returns the int uid widened to long, while setUid takes an int, so the stored id can never
	 * exceed Integer.MAX_VALUE.
	 */
	public long getUid() {
		return uid;
	}

	public int getUsercp() {
		return usercp;
	}

	public void setAbilityAbstraction(float abilityAbstraction) {
		this.abilityAbstraction = abilityAbstraction;
	}

	public void setAbilityComputation(float abilityComputation) {
		this.abilityComputation = abilityComputation;
	}

	public void setAbilityDataAnalysis(float abilityDataAnalysis) {
		this.abilityDataAnalysis = abilityDataAnalysis;
	}

	public void setAbilityInference(float abilityInference) {
		this.abilityInference = abilityInference;
	}

	public void setAbilitySpatial(float abilitySpatial) {
		this.abilitySpatial = abilitySpatial;
	}

	public void setAccuracyRate(float accuracyRate) {
		this.accuracyRate = accuracyRate;
	}

	public void setAchievement(int achievement) {
		this.achievement = achievement;
	}

	public void setActivityRate(float activityRate) {
		this.activityRate = activityRate;
	}

	public void setDifficult(int difficult) {
		this.difficult = difficult;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setExpUp(int expUp) {
		this.expUp = expUp;
	}

	public void setFriendship(int friendship) {
		this.friendship = friendship;
	}

	/**
	 * Stores the value as given, with no clamp against hpMax or zero; hpMax, exp and expUp are
	 * likewise left unchecked.
	 */
	public void setHp(int hp) {
		this.hp = hp;
	}

	public void setHpDeltaSecond(int hpDeltaSecond) {
		this.hpDeltaSecond = hpDeltaSecond;
	}

	public void setHpMax(int hpMax) {
		this.hpMax = hpMax;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsercp(int usercp) {
		this.usercp = usercp;
	}

}
