/*
 * Serializable description of a product for sale: name, price, page routes, sale status, course
 * kind, validity in months and the list of Offer objects priced against it. Nothing is computed
 * here; each getter returns the field exactly as stored. The only link to other beans is the Offer
 * list, which this class holds as a reference without copying.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable{
    /**
     * Changing this value makes products serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4637688002594864434L;
    private long id;//商品ID
    private String name;//商品名称
    private String detail_page;//详情页(H5路由)
    private String consult_page;//咨询页(H5路由)
    private float price;//商品售价
    private String create_time;//创建时间
    private String body;//商品描述
    private String outline_page;//大纲页
    /**
     * Carries the same note as outline_page, but it is a separate field with its own accessors;
     * setting one does not change the other.
     */
    private String content;//大纲页
    /**
     * setStatus accepts any int. The note's requirement that product and offer fields be complete
     * before listing is not checked anywhere in this class.
     */
    private int status;//0|1: 是否在售(已上架), 0为否,上架前请确保商品及报价字段完整且可用
    /**
     * getActivity returns this same list object, so adding or removing offers through it changes
     * the product's list.
     */
    private List<Offer> activity;//商品特惠列表 
    
    /**
     * The course kind is stored as a raw int code; no check keeps it within 0 to 2.
     */
    private int ctype;//0|1|2  课程种类(0-免费课程,1-收费课程,2-线下课)
    private int valid_month;//有效期(月)
    
    public String getOutline_page() {
        return outline_page;
    }
    public void setOutline_page(String outline_page) {
        this.outline_page = outline_page;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }
    public int getCtype() {
        return ctype;
    }
    public int getValid_month() {
        return valid_month;
    }
    public void setCtype(int ctype) {
        this.ctype = ctype;
    }
    public void setValid_month(int valid_month) {
        this.valid_month = valid_month;
    }
    public String getBody() {
        return body;
    }
    public String getConsult_page() {
        return consult_page;
    }
    public String getCreate_time() {
        return create_time;
    }
    public String getDetail_page() {
        return detail_page;
    }
    public long getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public float getPrice() {
        return price;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public void setConsult_page(String consult_page) {
        this.consult_page = consult_page;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public void setDetail_page(String detail_page) {
        this.detail_page = detail_page;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public List<Offer> getActivity() {
        return activity;
    }
    public void setActivity(List<Offer> activity) {
        this.activity = activity;
    }
}
