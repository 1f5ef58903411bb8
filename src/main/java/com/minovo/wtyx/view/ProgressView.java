/*
 * Draws a horizontal bar with rounded corners, filled to the fraction of the view's width given by
 * progress.
 */
package com.minovo.wtyx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class ProgressView extends View{

    Paint paint=new Paint();
    private float progress=0;

    public ProgressView(Context context) {
        super(context);
        paint.setColor(0xfff75555);//设置颜色
        paint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A progress of 0.25 on a 200-pixel-wide view gives a bar 50 pixels wide, rounded to whole
        // pixels.
        RectF bar = new RectF(0, 0,
                Math.round(getMeasuredWidth() * progress),
                getMeasuredHeight());
        canvas.drawRoundRect(bar, 8, 8, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
