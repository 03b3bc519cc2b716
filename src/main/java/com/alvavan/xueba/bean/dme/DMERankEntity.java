/*
 * Holds a session's current rank and its rank improvement as plain fields; LRDMEAffectEntity keeps
 * one in its ranks field.
 */
package com.alvavan.xueba.bean.dme;

import java.io.Serializable;

/**
 * 上课排名信息
 */
public class DMERankEntity implements Serializable{
    
    private static final long serialVersionUID = -1742180065193094855L;

    /**
     * 本节课排名
     */
    private int curRank;
    /**
     * 进步排名
     */
    private int upRank;

	public int getCurRank() {
		return curRank;
	}

	public int getUpRank() {
		return upRank;
	}

	public void setCurRank(int curRank) {
		this.curRank = curRank;
	}

	public void setUpRank(int upRank) {
		this.upRank = upRank;
	}
    
    
}
