/*
 * Pairs a version string with a list of Grade entries; the getter returns the stored list itself,
 * not a copy, and it is null until set.
 */
package com.alvavan.xueba.bean;

import java.util.ArrayList;

/**
 * 年级
 * 
 * 
 */
public class Grades {
	private String ver;
	private ArrayList<Grade> grades;

	public ArrayList<Grade> getGrades() {
		return grades;
	}

	public String getVer() {
		return ver;
	}

	public void setGrades(ArrayList<Grade> grades) {
		this.grades = grades;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
