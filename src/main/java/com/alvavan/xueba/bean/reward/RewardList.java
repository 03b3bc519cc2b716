/*
 * Serializable page of reward entries: the page number and size, totals, and an ArrayList of
 * RewardListList items.
 */
package com.alvavan.xueba.bean.reward;

import java.io.Serializable;
import java.util.ArrayList;

public class RewardList implements Serializable {
    private static final long serialVersionUID = 8108341081703267412L;
    private int page;
    private int page_size;
    /**
     * The getter returns this same list, so callers that add or remove items change the bean's
     * contents.
     */
    private ArrayList<RewardListList> list;
    /**
     * total_data and total_page are stored as given; nothing derives total_page from total_data
     * and page_size or checks the list length against page_size.
     */
    private int total_data;
    private int total_page;

    public ArrayList<RewardListList> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_data() {
        return total_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setList(ArrayList<RewardListList> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal_data(int total_data) {
        this.total_data = total_data;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
