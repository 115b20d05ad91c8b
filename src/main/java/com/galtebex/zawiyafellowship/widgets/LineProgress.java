/*
 * Draws a rectangle in a fixed colour from the left edge, across the set percent of the width and
 * over the full height.
 */
package com.galtebex.zawiyafellowship.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar filled from the left to the given percent. */
public class LineProgress extends View {
    private final Paint paint = new Paint();
    private int percent;

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFB300"));
    }

    public void setLineProgress(int percent) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0; invalidate then schedules a
        // redraw.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view 300 pixels wide at 40 percent fills from 0 to 120.
        canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), paint);
    }
}
