package com.alvavan.xueba.build;

/**
 * 自定义属性
 */
public final class R$styleable {
	/**
	 * The attrs of ExpandableLayout, read by index: 0 content layout, 1 duration, 2 header layout.
	 */
	public static final int[] ExpandableLayout = com.alvavan.xueba.R.styleable.ExpandableLayout;
}
