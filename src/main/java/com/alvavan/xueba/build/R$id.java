/*
 * Exposes a fixed set of view ids as int constants of a class in the build package. Because each
 * value is read from the generated R, every name here must exist as a view id in some layout, or
 * this class no longer compiles.
 */
package com.alvavan.xueba.build;

/**
 * 控件的ID
 */
public final class R$id {
	/**
	 * Each field is the packaged id of the view of the same name, taken from the generated R.
	 */
	public static final int iv_disable = com.alvavan.xueba.R.id.iv_disable;
	public static final int iv_name = com.alvavan.xueba.R.id.iv_name;
	public static final int ll_honor = com.alvavan.xueba.R.id.ll_honor;
	public static final int ll_share = com.alvavan.xueba.R.id.ll_share;
	public static final int tv_black = com.alvavan.xueba.R.id.tv_black;
	public static final int tv_degree = com.alvavan.xueba.R.id.tv_degree;
	/**
	 * The suffixes _c, _j and _s each repeat the same last, num and size names, and vp_ carries
	 * the same three suffixes, so each suffix has one view of each kind.
	 */
	public static final int tv_last_c = com.alvavan.xueba.R.id.tv_last_c;
	public static final int tv_last_j = com.alvavan.xueba.R.id.tv_last_j;
	public static final int tv_last_s = com.alvavan.xueba.R.id.tv_last_s;
	public static final int tv_lv = com.alvavan.xueba.R.id.tv_lv;
	public static final int tv_num = com.alvavan.xueba.R.id.tv_num;
	public static final int tv_num_c = com.alvavan.xueba.R.id.tv_num_c;
	public static final int tv_num_j = com.alvavan.xueba.R.id.tv_num_j;
	public static final int tv_num_s = com.alvavan.xueba.R.id.tv_num_s;
	public static final int tv_point = com.alvavan.xueba.R.id.tv_point;
	public static final int tv_size_c = com.alvavan.xueba.R.id.tv_size_c;
	public static final int tv_size_j = com.alvavan.xueba.R.id.tv_size_j;
	public static final int tv_size_s = com.alvavan.xueba.R.id.tv_size_s;
	public static final int vp_c = com.alvavan.xueba.R.id.vp_c;
	public static final int vp_j = com.alvavan.xueba.R.id.vp_j;
	public static final int vp_s = com.alvavan.xueba.R.id.vp_s;
}
