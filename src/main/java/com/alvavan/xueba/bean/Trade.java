/*
 * Checkout request made of the chosen products with their offer ids, a payment method code, a
 * delivery Address and a total price, each only stored and returned.
 */
package com.alvavan.xueba.bean;

import java.util.List;

public class Trade {
    
    private List<ProductsTo> products;  // 购物车商品	
    private int payment_type;//`payment_type` 支付方式 (0-网易宝，1-paypal)	
    private Address address;// JSONObject{"district":"区级", "city":"市级", "province":"省级", "detail":"详细地址"}	
    /**
     * The total is stored as given and never computed from the products list, so keeping the two
     * consistent is up to the caller.
     */
    private float price;//'商品总价格' 

    public Address getAddress() {
        return address;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public float getPrice() {
        return price;
    }

    public List<ProductsTo> getProducts() {
        return products;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProducts(List<ProductsTo> products) {
        this.products = products;
    }
}
