/*
 * Order data extending SimpleData with body, subject, trade number, it_b_pay and notify_url
 * strings and a float total_fee, each behind a plain getter and setter.
 */
package com.alvavan.xueba.bean;

/**
 * <p>
 * 账单
 * </p>
 */
public class Order extends SimpleData {
    private String body;
    private String subject;
    private String trade_no;
    private String it_b_pay;
    private String notify_url;
    /**
     * Primitive float, read as 0.0 when never set; the other fields are Strings that stay null
     * until assigned.
     */
    private float total_fee;

    public String getBody() {
        return body;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSubject() {
        return subject;
    }

    public float getTotal_fee() {
        return total_fee;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotal_fee(float total_fee) {
        this.total_fee = total_fee;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
