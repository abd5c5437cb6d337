package com.belvador.mhsafe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView：除段落最后一行外，每行的字符间距均分到整行宽度
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		String text = getText().toString();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			String line = text.substring(lineStart, lineEnd);
			float y = getPaddingTop() + layout.getLineBaseline(i);
			float x = getPaddingLeft();
			boolean lastLine = i == layout.getLineCount() - 1 || line.endsWith("\n");
			String drawText = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
			if (lastLine || drawText.length() < 2) {
				canvas.drawText(drawText, x, y, paint);
				continue;
			}
			float lineWidth = paint.measureText(drawText);
			float gap = (viewWidth - lineWidth) / (drawText.length() - 1);
			for (int j = 0; j < drawText.length(); j++) {
				String c = String.valueOf(drawText.charAt(j));
				canvas.drawText(c, x, y, paint);
				x += paint.measureText(c) + gap;
			}
		}
	}

}
