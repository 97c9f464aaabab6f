/*
 * Circle-shaped network image view: it supplies a CircleShader as the parent's shader helper and
 * keeps a reference so the border radius can be read and changed later.
 */
package com.galriro.shangpai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.shader.CircleShader;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;

public class NetworkCircularImageView extends NetworkShaderImageView{

	private CircleShader shader;

	public NetworkCircularImageView(final Context context) {
		super(context);
	}

	public NetworkCircularImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkCircularImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public ShaderHelper createImageViewHelper() {
		shader = new CircleShader();
		return shader;
	}

	/**
	 * shader stays null until createImageViewHelper has run, so both accessors check it: the
	 * getter returns 0 and the setter drops the value without redrawing.
	 */
	public float getBorderRadius() {
		return shader != null ? shader.getBorderRadius() : 0;
	}

	public void setBorderRadius(final float borderRadius) {
		if (shader != null) {
			this.shader.setBorderRadius(borderRadius);
			invalidate();
		}
	}
}
