/*
 * Serializable record for one analysed exercise answer: five ability scores as floats, exercise
 * and user scores, video lengths, answer text, options, sections and explanations, user and
 * exercise ids, plus an InferenceStatEntity holding statistics. Fields are set and read through
 * plain accessors, with no computation between them.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * 分析实体bean
 * 
 */
public class LRAllEntity implements Serializable {
	/**
	 * Serialization id for this record; keep it unchanged to stay compatible with stored
	 * instances.
	 */
	private static final long serialVersionUID = 1255429802232118733L;
	// 抽象概括
	private float abilityAbstraction;
	// 运算求解
	private float abilityComputation;
	// 数据分析
	private float abilityDataAnalysis;
	// 逻辑推理
	private float abilityInference;
	// 空间想象
	private float abilitySpatial;
	// 练习id
	private long eid;
	// 题目估计观看时长
	private int estVideoLen;
	// 本次测评分数
	private float exerciseScore;
	// 题目解析
	private String explains;

	/**
	 * Record id; like eid and uid it is a primitive long, so it reads 0 until set.
	 */
	private long id;
	// 题目的选项
	private String options;
	// 用户观看讲解时长
	private int realVideoLen;
	// 章节id
	private String sections;
	// 全体用户的统计(正确率、各问平均分)
	private InferenceStatEntity stats;
	// 用户id
	private long uid;
	// 用户的答案
	private String userAnswers;
	// 用户是否正确
	private int userCorrect;
	// 用户分数
	private float userScore;

	/**
	 * Ability scores are floats that default to 0.0f, so an unset ability cannot be told apart
	 * from a real zero.
	 */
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

	public long getEid() {
		return eid;
	}

	/**
	 * Estimated and real video lengths are primitive ints, each reading 0 when never set.
	 */
	public int getEstVideoLen() {
		return estVideoLen;
	}

	public float getExerciseScore() {
		return exerciseScore;
	}

	public String getExplains() {
		return explains;
	}

	public long getId() {
		return id;
	}

	public String getOptions() {
		return options;
	}

	public int getRealVideoLen() {
		return realVideoLen;
	}

	/**
	 * Returns the statistics object by reference, so callers share it; null until setStats is
	 * called.
	 */
	public InferenceStatEntity getStats() {
		return stats;
	}

	/**
	 * Section ids arrive as one String, and this getter returns it unparsed.
	 */
	public String getSections() {
		return sections;
	}

	public long getUid() {
		return uid;
	}

	/**
	 * The user's answers and the options are each kept as one raw String and returned exactly as
	 * stored.
	 */
	public String getUserAnswers() {
		return userAnswers;
	}

	/**
	 * userCorrect is an int flag, not a boolean, so callers test its numeric value; it is 0 when
	 * unset.
	 */
	public int getUserCorrect() {
		return userCorrect;
	}

	public float getUserScore() {
		return userScore;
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

	public void setEid(long eid) {
		this.eid = eid;
	}

	public void setEstVideoLen(int estVideoLen) {
		this.estVideoLen = estVideoLen;
	}

	public void setExerciseScore(float exerciseScore) {
		this.exerciseScore = exerciseScore;
	}

	public void setExplains(String explains) {
		this.explains = explains;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public void setRealVideoLen(int realVideoLen) {
		this.realVideoLen = realVideoLen;
	}

	public void setSections(String sections) {
		this.sections = sections;
	}

	public void setStats(InferenceStatEntity stats) {
		this.stats = stats;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUserAnswers(String userAnswers) {
		this.userAnswers = userAnswers;
	}

	public void setUserCorrect(int userCorrect) {
		this.userCorrect = userCorrect;
	}

	public void setUserScore(float userScore) {
		this.userScore = userScore;
	}

}
