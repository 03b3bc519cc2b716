/*
 * Pairs one product id with the ids of the offers chosen for it; Trade keeps a list of these as
 * its cart contents.
 */
package com.alvavan.xueba.bean;

/**
 * ClassName: ProductsTo
 * Function: products entity
 */
public class ProductsTo {
    private long productid;//商品id
    private long[] activityid;//报价Id
    
    public long[] getActivityid() {
        return activityid;
    }
    public long getProductid() {
        return productid;
    }
    public void setActivityid(long[] activityid) {
        this.activityid = activityid;
    }
    public void setProductid(long productid) {
        this.productid = productid;
    }
}
