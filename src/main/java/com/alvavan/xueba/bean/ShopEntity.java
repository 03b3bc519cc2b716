/*
 * Groups the data behind one shop view: coupons, points products, direct products, a wish list and
 * notice board text. Every field is held by reference and is null until its setter runs.
 */
package com.alvavan.xueba.bean;

import java.util.ArrayList;

public class ShopEntity {

	/**
	 * Setters store the caller's list object itself, so later changes to that list appear through
	 * the getters.
	 */
	private ArrayList<Coupon> coupons;

	private DirectProducts directProducts;

	private String noticeboard;

	private ArrayList<PointsProduct> products;

	private ShopWish wishlist;

	public ArrayList<Coupon> getCoupons() {
		return coupons;
	}

	public DirectProducts getDirectProducts() {
		return directProducts;
	}

	public String getNoticeboard() {
		return noticeboard;
	}

	public ArrayList<PointsProduct> getProducts() {
		return products;
	}

	public ShopWish getWishlist() {
		return wishlist;
	}

	public void setCoupons(final ArrayList<Coupon> coupons) {
		this.coupons = coupons;
	}

	public void setDirectProducts(DirectProducts directProducts) {
		this.directProducts = directProducts;
	}

	public void setNoticeboard(final String noticeboard) {
		this.noticeboard = noticeboard;
	}

	public void setProducts(final ArrayList<PointsProduct> products) {
		this.products = products;
	}

	public void setWishlist(final ShopWish wishlist) {
		this.wishlist = wishlist;
	}
}
