/*
 * A mutable pair: getK and getKey read the same field, as do getV and getValue, and put replaces
 * both sides at once.
 */
package com.alvavan.xueba.bean;

/**
 * <p>
 * 一对键值，如(加载提示语, 请求句柄)
 * </p>
 */
public class KeyValuePairs<K, V> {
	private K k;
	private V v;

	public KeyValuePairs() {
	}

	public KeyValuePairs(K k, V v) {
		this.k = k;
		this.v = v;
	}

	public K getK() {
		return k;
	}

	public K getKey() {
		return k;
	}

	public V getV() {
		return v;
	}

	public V getValue() {
		return v;
	}

	public void put(K k, V v) {
		this.k = k;
		this.v = v;
	}

	public void setK(K k) {
		this.k = k;
	}

	public void setV(V v) {
		this.v = v;
	}

	@Override
	public String toString() {
		// Prints as "key=value", with "null" for an unset side.
		return k + "=" + v;
	}
}
