/*
 * Describes one segment of a topic: its id, topic, segment type, a linked item id and type, and
 * the ids of required and conflicting items, which are kept as strings.
 */
package com.alvavan.xueba.bean;

public class SegmentEntity {
    /**
     * Plain int codes that nothing in this class reads; they matter only to callers that compare
     * them against segtype.
     */
    public static final int SEGMENTTYPE_UNKNOWN = -1;//未知
    public static final int SEGMENTTYPE_EXAMPLE = 0; //例题
    public static final int SEGMENTTYPE_EXERCISE = 1; //习题
    /**
     * All of these fields use boxed types and can be null, so unboxing one, for example to compare
     * segtype with an int constant, throws a NullPointerException when it is unset.
     */
    private Byte segtype;//辅导段落类型 : (0-例题 1-随课练习 2-独立思考)
    private Long id;
    private Long topicid;
    private Long eid;//mainseg是例题,对应例题段中的examples或exercises；随堂练习段中mainseg对应examples，exercises，用来展示这道题的信息，requires对应所需前提答案段的例题或者练习；例题段为空。独立思考段中的mainseg和requires对应从例题和切题中选出来的练习或者例题
    private Byte etype;//用户辅导时使用的例题类型 AnswerStatusEnum(0-正确，1-错误，2-部分正确)
    /**
     * Kept as raw strings with no parsing in this class, so the list format is set by the code
     * that writes and reads them.
     */
    private String requireIds;
    private String conflictIds;
    
    public String getConflictIds() {
        return conflictIds;
    }
    public Long getEid() {
        return eid;
    }
    public Byte getEtype() {
        return etype;
    }
    public Long getId() {
        return id;
    }
    public String getRequireIds() {
        return requireIds;
    }
    public Byte getSegtype() {
        return segtype;
    }
    public Long getTopicid() {
        return topicid;
    }
    public void setConflictIds(String conflictIds) {
        this.conflictIds = conflictIds;
    }
    public void setEid(Long eid) {
        this.eid = eid;
    }
    public void setEtype(Byte etype) {
        this.etype = etype;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setRequireIds(String requireIds) {
        this.requireIds = requireIds;
    }
    public void setSegtype(Byte segtype) {
        this.segtype = segtype;
    }
    public void setTopicid(Long topicid) {
        this.topicid = topicid;
    }
}
