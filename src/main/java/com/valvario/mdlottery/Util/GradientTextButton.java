/*
 * Button whose label is drawn with a vertical two-color gradient over a small drop shadow, in a
 * typeface loaded from the app's assets. Every constructor ends in init, which sets the font and,
 * when XML attributes are given, reads the top, bottom and shadow colors. onDraw paints the text
 * twice: first in a solid color with the shadow, then again with the gradient shader on top.
 * setColors replaces the gradient arrays that onDraw reads.
 */
package com.valvario.mdlottery.Util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.valvario.mdlottery.R;

public class GradientTextButton extends Button {
	// Default gradient colors
	private int[] colors = {Color.parseColor("#a93a42"), Color.parseColor("#671b19")};
	// Gradient position
	private float[] positions = {0.0f, 1.0f};
	// Shadow color
	private int shadowColor;

	public GradientTextButton(Context context) {
		super(context);
		init(null);
	}

	public GradientTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public GradientTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	public GradientTextButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "HelveticaNeue-BoldCond.otf");
		setTypeface(font);
		
		if(attrs != null) {
			// Read through the theme so style and theme values apply too. The TypedArray must be
			// recycled, which the finally block does even if a lookup throws.
			TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.GradientTextButton, 0, 0);
			try {
				int topColor = arr.getColor(R.styleable.GradientTextButton_topColor, Color.parseColor("#a93a42"));
				int botColor = arr.getColor(R.styleable.GradientTextButton_bottomColor, Color.parseColor("#671b19"));
				shadowColor = arr.getColor(R.styleable.GradientTextButton_shadowColor, 0xFFFFFFFF);
				
				colors = new int[] { topColor, botColor };
			} finally {
				arr.recycle();
			}
		}
	}
	
	/**
	 * positions may be null for even spacing; otherwise it must match colors in length, or
	 * building the LinearGradient in onDraw throws. Nothing here redraws the view, so the change
	 * appears at the next onDraw.
	 */
	public void setColors(int[] colors, float[] positions) {
		this.colors = colors;
		this.positions = positions;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Make shadow
		getPaint().setShadowLayer(1, 1, 1, shadowColor);

		// Draw shadow
		getPaint().setShader(null);
		// First pass: solid text color, with the shadow offset 1 px right and 1 px down and a blur
		// radius of 1.
		super.onDraw(canvas);
		getPaint().clearShadowLayer();
		// The shadow is cleared first so the second pass does not draw it again. The gradient runs
		// from y 0 to getHeight, and CLAMP holds the end colors beyond that range. It is rebuilt
		// on every draw, so it follows the current height and colors.
		getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(), colors, positions, Shader.TileMode.CLAMP));

		// Draw text
		super.onDraw(canvas);
	}
}
