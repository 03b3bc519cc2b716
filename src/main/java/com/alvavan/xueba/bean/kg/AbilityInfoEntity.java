/*
 * Per-user ability scores, keyed by uid, across five Float dimensions: abstraction, computation,
 * data analysis, inference and spatial. The class also defines ability type codes 0 to 7. No field
 * in this class stores one of these codes, so they are for callers to use.
 */
package com.alvavan.xueba.bean.kg;

/**
 * 用户能力结构
 */
public class AbilityInfoEntity{

	//0例题、1例题讲解、2例题互动、3选择答案方法、4填空方法、5推断步骤方法、6推断题目、7推断步骤
	public static final int ABILITY_TYPE_EXAMPLE = 0;
	/**
	 * These match KG_TYPE_EXAMPLE through KG_TYPE_INFER_STEP in KnowledgeInfoEntity one for one;
	 * for example, ABILITY_TYPE_CLOZE and KG_TYPE_CLOZE are both 4. Changing a value here without
	 * changing it there would make the two sets disagree.
	 */
	public static final int ABILITY_TYPE_EXAMPLE_EXPLAIN = 1;
	public static final int ABILITY_TYPE_EXAMPLE_INTERACT = 2;
	public static final int ABILITY_TYPE_CHOICE = 3;
	public static final int ABILITY_TYPE_CLOZE = 4;
	public static final int ABILITY_TYPE_INFER = 5;
	public static final int ABILITY_TYPE_INFER_QUESTION = 6;
	public static final int ABILITY_TYPE_INFER_STEP = 7;
	
	/**
	 * Each score is a boxed Float, so it is null until set, and unboxing an unset score into a
	 * float throws NullPointerException.
	 */
	private Float abilityAbstraction;
	private Float abilityComputation;
	private Float abilityDataAnalysis;
	private Float abilityInference;
	private Float abilitySpatial;
	private Long uid;
	public Float getAbilityAbstraction() {
		return abilityAbstraction;
	}
	public Float getAbilityComputation() {
		return abilityComputation;
	}
	public Float getAbilityDataAnalysis() {
		return abilityDataAnalysis;
	}
	public Float getAbilityInference() {
		return abilityInference;
	}
	public Float getAbilitySpatial() {
		return abilitySpatial;
	}
	public Long getUid() {
		return uid;
	}
	public void setAbilityAbstraction(Float abilityAbstraction) {
		this.abilityAbstraction = abilityAbstraction;
	}
	public void setAbilityComputation(Float abilityComputation) {
		this.abilityComputation = abilityComputation;
	}
	public void setAbilityDataAnalysis(Float abilityDataAnalysis) {
		this.abilityDataAnalysis = abilityDataAnalysis;
	}
	public void setAbilityInference(Float abilityInference) {
		this.abilityInference = abilityInference;
	}
	public void setAbilitySpatial(Float abilitySpatial) {
		this.abilitySpatial = abilitySpatial;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
}
