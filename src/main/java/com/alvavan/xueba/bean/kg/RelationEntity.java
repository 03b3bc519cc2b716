/*
 * Directed relation between two node ids, nodeA and nodeB, whose kind is given by rtype. Each
 * KG_RELATION code reads as A acting on B, so swapping the two nodes changes the meaning of the
 * relation.
 */
package com.alvavan.xueba.bean.kg;

/**
 * 知识点关系结构
 */
public class RelationEntity {

	//0：A解决B、1：A应用B、2：A推导B、3 A集合B、4 A平行B
	public static final int KG_RELATION_SOLVE = 0;
	public static final int KG_RELATION_APPLY = 1;
	public static final int KG_RELATION_INFER = 2;
	public static final int KG_RELATION_GATHER = 3;
	public static final int KG_RELATION_PARALLEL = 4;
	
	private Long id;
	private Long nodeA;
	private Long nodeB;
	/**
	 * Byte that holds a KG_RELATION code from 0 to 4 and is null until set. Because a Byte never
	 * equals an Integer, compare intValue() with the constants.
	 */
	private Byte rtype;
	
	public Long getId() {
		return id;
	}
	public Long getNodeA() {
		return nodeA;
	}
	public Long getNodeB() {
		return nodeB;
	}
	public Byte getRtype() {
		return rtype;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setNodeA(Long nodeA) {
		this.nodeA = nodeA;
	}
	public void setNodeB(Long nodeB) {
		this.nodeB = nodeB;
	}
	public void setRtype(Byte rtype) {
		this.rtype = rtype;
	}
}
