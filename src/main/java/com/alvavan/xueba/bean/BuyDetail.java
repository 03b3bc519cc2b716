/*
 * Pairs the products of an order with the one address they ship to; both fields are null until
 * set.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 购买详情：商品和收货地址
 * </p>
 */
public class BuyDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Product> products;
	private Address address;

	public Address getAddress() {
		return address;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}
}
