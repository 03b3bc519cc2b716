/*
 * Serializable data holder for one price offer on a product. Every field is set and read through
 * plain accessors with no checks or derived values, so the rules in the field notes are kept only
 * by whatever code fills the object.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

public class Offer implements Serializable{
    /**
     * Changing this value makes offers serialized under the old value fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7964012944108421221L;
    private long id;//报价id
    private String name;//报价名称 1.只能英文字母,不能有标点和特殊字符,且单词之间只能有一个空格 2.'首次购买'是当前用户首次在当前课程类别中使用
    /**
     * Only the codes 1 to 6 are described, but setType stores any int unchanged.
     */
    private int type;//报价种类 1-普通,2-优惠,3-赠送,4-限时免费,5-限时秒杀,6-首次购买
    private float price;//报价(对外显示的价格)
    private String create_time;//创建时间
    private String[] imgs;//图片地址数组
    private String detail;//产品细目(优惠,赠送等额外信息)
    private long product_id;//商品ID
    /**
     * Starts false on each new instance and changes only through setAdd.
     */
    private boolean add = false;//附加信息,是否已加入购物车
    
    private String pmodel;//是否套餐stringjoin(商品ID， 一对一的id)
    /**
     * Being a primitive int, this field can never hold null; it stays 0 unless set, and the note
     * counts 0 as unlimited.
     */
    private int valid_month;//有效期(月),可为null或为0代表无限!!!
    
    public String getPmodel() {
        return pmodel;
    }
    public void setPmodel(String pmodel) {
        this.pmodel = pmodel;
    }
    public int getValid_month() {
        return valid_month;
    }
    public void setValid_month(int valid_month) {
        this.valid_month = valid_month;
    }
    public String getCreate_time() {
        return create_time;
    }
    public String getDetail() {
        return detail;
    }
    public long getId() {
        return id;
    }
    /**
     * Returns the stored array itself, so a caller's edits to its elements show up in this offer.
     */
    public String[] getImgs() {
        return imgs;
    }
    public String getName() {
        return name;
    }
    public float getPrice() {
        return price;
    }
    public long getProduct_id() {
        return product_id;
    }
    public int getType() {
        return type;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }
    public void setType(int type) {
        this.type = type;
    }
    public boolean isAdd() {
        return add;
    }
    public void setAdd(boolean add) {
        this.add = add;
    }
}
