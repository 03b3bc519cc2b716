/*
 * Bundles raw content, an application Context and a parent ViewGroup for parsing, plus a
 * fingerprint derived from the content.
 */
package com.alvavan.xueba.bean;

import android.content.Context;
import android.view.ViewGroup;

import com.alvavan.xueba.util.DigestUtil;

/**
 * <p>
 * LaTeXViewData是为了便于解析而做的封装
 * </p>
 */
public class LaTeXViewData {
	/** 需要解析的原始字符串 */
	private String content;
	/** 应用上下文 */
	private Context context;
	/** 指纹:由content计算，首次获取时生成 */
	private String finger;

	/** 父视图 */
	private ViewGroup parentView;

	public String getContent() {
		return content;
	}

	public Context getContext() {
		return context;
	}

	public String getFinger() {
		// Computed by DigestUtil on the first call from the content present at that moment, then
		// served from the cached field on later calls.
		if (finger == null) {
			finger = DigestUtil.digest(content);
		}
		return finger;
	}

	public ViewGroup getParentView() {
		return parentView;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContext(Context context) {
		// Stores the application context rather than the caller's own; a null argument throws
		// NullPointerException here.
		this.context = context.getApplicationContext();
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}

}
