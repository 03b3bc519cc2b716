/*
 * Serializable bean for an option with id, interactid, btitle, content, a float accuracy and a
 * boolean chosen flag.
 */
package com.alvavan.xueba.bean.example;

import java.io.Serializable;

public class ExampleInteractOptionEntity implements Serializable {

	private static final long serialVersionUID = -1250758254953229571L;

	/**
	 * Reads 0.0 until set.
	 */
	private float accuracy;

	private String btitle;

	private String content;

	private long id;

	/**
	 * Held as a raw id, not an ExampleInteractEntity reference.
	 */
	private long interactid;

	/**
	 * Starts false; the accessors isChosed and setChosed make the JavaBeans property name chosed,
	 * so frameworks mapping by property name use that key.
	 */
	private boolean isChosed = false;

	public float getAccuracy() {
		return accuracy;
	}

	public String getBtitle() {
		return btitle;
	}

	public String getContent() {
		return content;
	}

	public long getId() {
		return id;
	}

	public long getInteractid() {
		return interactid;
	}

	public boolean isChosed() {
		return isChosed;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setBtitle(String btitle) {
		this.btitle = btitle;
	}

	public void setChosed(boolean isChosed) {
		this.isChosed = isChosed;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInteractid(long interactid) {
		this.interactid = interactid;
	}

}
