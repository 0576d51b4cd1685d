/*
 * Scrolling-credits view. During measure, the TextView's text is split on semicolons. onDraw
 * paints each piece centered, starting below the bottom edge and moving up by lineStep on every
 * frame. onDraw replaces TextView drawing entirely and calls invalidate each time, so the view
 * redraws continuously.
 */
package com.df.cooler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * TextView纵向上滚动
 */
public class VerticalScrollTextView extends TextView {
	private float scrollOffset = 0;
	private Paint p = new Paint();
	private List<String> lines = new ArrayList<String>();
	private String text;
	private float lineStep = 0f;
	private Context context;

	public VerticalScrollTextView(Context context) {
		super(context);
		this.context = context;
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		// Throws unless the width is measured EXACTLY.
		if (widthMode != View.MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}
		text = getText().toString();
		boolean empty = text == null | text.length() == 0;
		// Empty text leaves the previous lines in place.
		if (!empty) {
			lines.clear();
			String[] textArray = text.split(";");
			lines.addAll(Arrays.asList(textArray));
			p.setColor(Color.WHITE);
			setLineSpacing(10.4f, 3.0f);
			setGravity(Gravity.CENTER);
			// Pixels scrolled per frame: 4 lines give 4 / 4 + 2 = 3.
			lineStep = lines.size() / 4f + 2.0f;
			setGravity(Gravity.CENTER_HORIZONTAL);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int textSize = computeTextSize(dm.widthPixels, dm.heightPixels);
			p.setTextSize(textSize);
		}
	}
	
	/**
	 * Scales with the larger screen side: 1920 px gives 1920 / 320 * 8 = 48. The result is never
	 * below 15.
	 */
	private static int computeTextSize(int widthPixels, int heightPixels) {
		float multiple = (widthPixels > heightPixels) ? widthPixels : heightPixels;
		int textSize = (int) (multiple / 320 * 8);
		if (textSize < 15) {
			textSize = 15;
		}
		return textSize;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (lines.size()==0) {
			return;
		}
		for (int i = 0; i < lines.size(); i++) {
			float textWidth = p.measureText(lines.get(i));
			// Line i starts (i + 1) text sizes plus 20i px below the bottom edge, so lines are
			// textSize + 20 apart; scrollOffset moves them all up together.
			canvas.drawText(lines.get(i), (getWidth() - textWidth) / 2,getHeight() + (i + 1) * p.getTextSize() - scrollOffset + i * 20, p);
		}
		// Requests the next frame immediately. Nothing resets scrollOffset, so the text eventually
		// leaves through the top.
		invalidate();
		scrollOffset += lineStep;
	}

}
