/*
 * Checks ImageCache: a saved bitmap is written under Config.getSaveRoot and loads back with its
 * size and pixels. icon_back.png loads without ever being saved, an unknown name gives null, and a
 * low-memory report empties the cache.
 */
package com.minovo.wtyx.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.minovo.wtyx.base.Base;
import com.minovo.wtyx.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void savedImagesAndAssetsLoadUnknownNamesDoNotAndLowMemoryEmptiesTheCache() {
        Robolectric.buildActivity(Base.class).setup();
        // A 4x3 bitmap, so a width of 4 and the red pixel at (1,1) show that the same image came
        // back.
        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);

        ImageCache.saveImage(red, "goods_1.png");
        assertTrue(new File(Config.getSaveRoot(), "goods_1.png").length() > 0);
        Bitmap saved = ImageCache.load("goods_1.png");
        assertEquals(4, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(1, 1));

        Bitmap back = ImageCache.load("icon_back.png");
        assertNotNull(back);
        assertNull(ImageCache.load("no_such.png"));

        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        // The next load sees low memory. After it, icon_back.png must come back as a new Bitmap,
        // while the one held from before must not be recycled.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(low);
        assertNull(ImageCache.load("no_such.png"));
        assertFalse(back.isRecycled());
        assertNotSame(back, ImageCache.load("icon_back.png"));
    }
}
