/*
 * Records one answered segment of a course session for a user: which exercise was shown, its
 * difficulty, time spent and allowed, completion state, correctness, experience earned and the
 * evaluation results. The dmeid field links the record to a session id and rid to a learning
 * record id. The exercise field carries a whole ChoiceEntity, so its options and answers travel
 * with the record. Every member is a plain accessor over a field.
 */
package com.alvavan.xueba.bean.dme;

import com.alvavan.xueba.bean.LRAllEntity;
import com.alvavan.xueba.bean.exercise.ChoiceEntity;

import java.io.Serializable;
import java.util.Date;

/**
 * 学习记录之作答数据
 */
public class LRDMESegmentEntity implements Serializable {
    private static final long serialVersionUID = 3653470693917915997L;

    /**
     * Unlike DMEEntity, which keeps times as strings, this uses java.util.Date; the getter hands
     * back the stored Date itself, which callers can mutate.
     */
    private Date createTime;// 创建时间
    /**
     * ExerciseEntity keeps difficulty as a float; an (int) cast into this field drops the
     * fraction, so 2.7f becomes 2.
     */
    private int  difficult ;// 难度        
    private long dmeid;//  DME的id
    private long eid ;// 习题id                      
    private int etype ;// 习题类型
    private ChoiceEntity exercise;// 试题实体                 
    private int exp;//  环节得分    
    private int finish;// 完成状态
    /**
     * Starts at 0, the same as the long default, so a record whose id was never set reads 0.
     */
    private long id = 0;
    private  int    learningtime;// 用户做题时间     
    private  int    limitSecs;//时间限制       
    private  LRAllEntity results;// 评测出来的DA的结果
    private  long    rid;// 最后的学习记录id
    private  int    segtype;//   学习环节的类型
    private long uid;// 用户id                      
    private  int    userCorrect;//  用户正确率 
    
	public Date getCreateTime() {
		return createTime;
	}
	public int getDifficult() {
		return difficult;
	}
	public long getDmeid() {
		return dmeid;
	}
	public long getEid() {
		return eid;
	}
	public int getEtype() {
		return etype;
	}
	public ChoiceEntity getExercise() {
		return exercise;
	}
	public int getExp() {
		return exp;
	}
	public int getFinish() {
		return finish;
	}
	public long getId() {
		return id;
	}
	public int getLearningtime() {
		return learningtime;
	}
	public int getLimitSecs() {
		return limitSecs;
	}
	public LRAllEntity getResults() {
		return results;
	}
	public long getRid() {
		return rid;
	}
	public int getSegtype() {
		return segtype;
	}
	public long getUid() {
		return uid;
	}
	public int getUserCorrect() {
		return userCorrect;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setDifficult(int difficult) {
		this.difficult = difficult;
	}
	public void setDmeid(long dmeid) {
		this.dmeid = dmeid;
	}
	public void setEid(long eid) {
		this.eid = eid;
	}
	public void setEtype(int etype) {
		this.etype = etype;
	}
	public void setExercise(ChoiceEntity exercise) {
		this.exercise = exercise;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setFinish(int finish) {
		this.finish = finish;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setLearningtime(int learningtime) {
		this.learningtime = learningtime;
	}
	public void setLimitSecs(int limitSecs) {
		this.limitSecs = limitSecs;
	}
	public void setResults(LRAllEntity results) {
		this.results = results;
	}
	public void setRid(long rid) {
		this.rid = rid;
	}
	public void setSegtype(int segtype) {
		this.segtype = segtype;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setUserCorrect(int userCorrect) {
		this.userCorrect = userCorrect;
	}
    
}
