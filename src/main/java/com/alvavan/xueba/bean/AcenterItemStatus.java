/*
 * Declares no fields besides its serial version id, so instances carry no data.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * 活动中心条目的状态；AcenterItem 在缺省时新建一个空的
 */
public class AcenterItemStatus implements Serializable {
	private static final long serialVersionUID = 1L;
}
