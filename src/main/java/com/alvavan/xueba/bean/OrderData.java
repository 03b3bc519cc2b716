/*
 * Order request data that adds an order type code and a product id to the fields inherited from
 * SimpleData.
 */
package com.alvavan.xueba.bean;

/**
 * ClassName: OrderData
 * Function: new order
 */
public class OrderData extends SimpleData{
    private int astype;//AstypeEnum类型	下单类型,0-课程讲座/1-约定练习/2-约定辅导/3-一对一咨询
    private long courseid;//商品id 下单类型为1或2时有意义
    
    public int getAstype() {
        return astype;
    }
    public long getCourseid() {
        return courseid;
    }
    public void setAstype(int astype) {
        this.astype = astype;
    }
    public void setCourseid(long courseid) {
        this.courseid = courseid;
    }
}
