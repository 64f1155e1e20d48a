package com.caldanor.resizetextview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size, from the size the layout gives down to a floor, until the
 * text fits on one line of its width.
 */
public class AutofitTextView extends TextView {

	private static final float MIN_TEXT_SIZE_SP = 8;
	private final float maxTextSize;
	private final TextPaint measure = new TextPaint();

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fit(getWidth());
	}

	private void fit(int width) {
		int available = width - getPaddingLeft() - getPaddingRight();
		// maxTextSize is still 0 while the super constructor sets the first text.
		if (available <= 0 || maxTextSize == 0) {
			return;
		}
		float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		float size = maxTextSize;
		measure.set(getPaint());
		measure.setTextSize(size);
		String text = getText().toString();
		while (size > min && measure.measureText(text) > available) {
			size = Math.max(min, size - 1);
			measure.setTextSize(size);
		}
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
