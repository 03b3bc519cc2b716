/*
 * Paging metadata of a course list reply, kept as plain ints exactly as the server sent them.
 * Because number counts from 0, a further page exists while number + 1 < totalPages. For example,
 * number 1 with totalPages 3 is followed by page 2, and number 2 is the last page.
 */
package com.alvavan.xueba.bean.rts;

import java.io.Serializable;

/**
 * Paging info of a course list: page size, total count, page count and this page's number (from 0).
 */
public class CoursesPage implements Serializable {

    private static final long serialVersionUID = 1L;
    private int size;
    private int totalElements;
    private int totalPages;
    private int number;

    public int getNumber() {
        return number;
    }

    public int getSize() {
        return size;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
