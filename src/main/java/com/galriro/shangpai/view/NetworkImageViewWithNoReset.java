/*
 * Volley network image view with an empty reset hook, so the base class cannot swap in the default
 * image or clear the picture through that method.
 */
package com.galriro.shangpai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.ui.NetworkImageView;

public class NetworkImageViewWithNoReset extends NetworkImageView {

	public NetworkImageViewWithNoReset(Context context) {
		this(context, null);
	}

	public NetworkImageViewWithNoReset(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetworkImageViewWithNoReset(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 重写本方法可以 去掉图片加载的显示和隐藏效果
	@Override
	protected void setDefaultImageOrNull() {

	}
}
