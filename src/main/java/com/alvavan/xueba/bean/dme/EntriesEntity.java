/*
 * Mutable bean grouping a welcome string, a list of BookEntity books kept by reference, and an int
 * bestScore that reads 0 until set.
 */
package com.alvavan.xueba.bean.dme;

import java.util.List;

public class EntriesEntity {

	private String welcome;

	private List<BookEntity> books;

	private int bestScore;

	public int getBestScore() {
		return bestScore;
	}

	public List<BookEntity> getBooks() {
		return books;
	}

	public String getWelcome() {
		return welcome;
	}

	public void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	public void setBooks(List<BookEntity> books) {
		this.books = books;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

}
