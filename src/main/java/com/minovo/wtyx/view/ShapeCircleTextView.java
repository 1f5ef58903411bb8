/*
 * Draws a red circle whose diameter is Axis.scaleX(22), using a corner radius of half the side,
 * whatever bounds the shape is given.
 */
package com.minovo.wtyx.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

import com.minovo.wtyx.factory.Axis;

/**
 * 自定义背景shape
 */
public class ShapeCircleTextView extends Shape {

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(0xfff80000);
		canvas.drawRoundRect(new RectF(0, 0, Axis.scaleX(22), Axis.scaleX(22)), Axis.scaleX(11), Axis.scaleX(11), paint);
	}

}
