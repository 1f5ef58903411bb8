/*
 * A view that stretches one picture over its whole bounds. An ImageCache key set through setImg
 * takes priority over a Bitmap set through setImage. Neither setter calls invalidate, so the
 * caller must trigger a redraw.
 */
package com.minovo.wtyx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.minovo.wtyx.cache.ImageCache;

public class Image extends View {

	protected Rect dst = new Rect();
	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG);
	private String img;
	private Bitmap image;

	public Image(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(pfd);
		dst.left = 0;
		dst.top = 0;
		dst.right = super.getWidth();
		dst.bottom = super.getHeight();
		if(img != null){
			// The bitmap is looked up by key on every draw; if the lookup returns null, nothing is
			// drawn.
			Bitmap bitmap = ImageCache.load(img);
			if(bitmap != null){
				canvas.drawBitmap(bitmap, null, dst, null);
			}
		}else if(image != null){
			canvas.drawBitmap(image, null, dst, null);
		}

	}

	public void setImg(String img){
		this.img  = img;
	}

	public void setImage(Bitmap bitmap){
		this.image = bitmap;
	}
}
