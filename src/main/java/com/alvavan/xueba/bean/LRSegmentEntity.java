/*
 * Serializable record of one segment of a user's work in a topic. It holds ids for the segment,
 * exercise, repeat point, user and topic; one type code for the exercise and one for the segment;
 * the exercise object itself; finish and progress values; the result statistics; and a summed
 * score. A shown flag starts false. Fields are stored and returned as given, with no checks and no
 * defaults beyond Java's own.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

public class LRSegmentEntity implements Serializable {
	private static final long serialVersionUID = 5882044401555407223L;

	/**
	 * The only id held as int; eid, rid, uid and topicid are long.
	 */
	private int id; // segment id
	private long eid;
	private int etype; // 题目类型
	private long rid; // 重复点信息表id
	private String name; // step 名称
	private long uid; //user id
	/**
	 * Typed as Object, so callers must cast it to its concrete type. Serializing this record also
	 * writes exercise and results, so any non-null value in either must be Serializable, or
	 * writeObject throws NotSerializableException.
	 */
	private Object exercise; // 题目实体
	/**
	 * An int, not a boolean; this class gives its values no meaning.
	 */
	private int finish; // 	是否完成
	private String createtime; // 	创建时间
	private long topicid;	//主题id
	private float learningRate; // 	学习进度
	private LRAllEntity results; //练习中每道动画题的各类统计信息
	private int userCorrect; // step各种静态得分的汇总分数
	private int segtype;  // segment 类型
	/**
	 * Starts false and changes only through setShowed. It is serialized along with the other
	 * fields.
	 */
	private boolean isShowed = false;

	public String getCreatetime() {
		return createtime;
	}

	/**
	 * Some accessor names differ from their field names in case: getEId for eid, getEType for
	 * etype and getSegType for segtype. This matters to any code that maps fields by accessor
	 * name.
	 */
	public long getEId() {
		return eid;
	}

	public int getEType() {
		return etype;
	}

	public Object getExercise() {
		return exercise;
	}

	public int getFinish() {
		return finish;
	}

	public int getId() {
		return id;
	}

	public float getLearningRate() {
		return learningRate;
	}

	public String getName() {
		return name;
	}

	public LRAllEntity getResults() {
		return results;
	}

	public long getRid() {
		return rid;
	}

	public int getSegType() {
		return segtype;
	}

	public long getTopicid() {
		return topicid;
	}

	public long getUid() {
		return uid;
	}
	
	public int getUserCorrect() {
		return userCorrect;
	}

	public boolean isShowed() {
		return isShowed;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setEId(long eid) {
		this.eid = eid;
	}

	public void setEType(int etype) {
		this.etype = etype;
	}

	public void setExercise(Object exercise) {
		this.exercise = exercise;
	}
	public void setFinish(int finish) {
		this.finish = finish;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLearningRate(float learningRate) {
		this.learningRate = learningRate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setResults(LRAllEntity results) {
		this.results = results;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}
	public void setSegType(int segtype) {
		this.segtype = segtype;
	}
	public void setShowed(boolean isShowed) {
		this.isShowed = isShowed;
	}
	public void setTopicid(long topicid) {
		this.topicid = topicid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setUserCorrect(int userCorrect) {
		this.userCorrect = userCorrect;
	}
}
