/*
 * Process-wide bitmap cache keyed by image name. load() looks in cache1 and then cache; on a miss,
 * readImage() decodes the file from the save root or, if it is absent there, from the "image/"
 * asset folder. The result goes into cache1 when its name is in imgs, otherwise into cache.
 * removeAll() clears only cache, so cache1 entries survive low-memory purges. Cache access is
 * serialised on the cache object, and saveImage() writes PNGs into the same save root that
 * readImage() searches first.
 */
package com.minovo.wtyx.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.minovo.wtyx.base.Base;
import com.minovo.wtyx.config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Hashtable;

public class ImageCache {
    /**
     * Built lazily from imgs on the first successful load; names in it are kept in cache1.
     */
    private static HashSet cache1Names;
    /**
     * Built lazily from RGB_8888; names in it decode as ARGB_8888 instead of RGB_565.
     */
    private static HashSet argb8888Names;
    private static final String[] RGB_8888 = new String[] {
    };
    private static final String[] imgs = new String[] {

    };
    private static Hashtable<String, Bitmap> cache = new Hashtable<String, Bitmap>();
    private static Hashtable<String, Bitmap> cache1 = new Hashtable<String, Bitmap>();
    public static void put(String key, Bitmap bmp) {
        synchronized (cache) {
            cache.put(key, bmp);
        }
    }

    /**
     * cache1 wins when both tables hold the key; the null check is needed because
     * Hashtable.containsKey(null) throws NullPointerException.
     */
    private static Bitmap get(String key) {

        Bitmap bg = null;
        if (key == null) {

        } else if (cache1.containsKey(key)) {
            bg = cache1.get(key);
        } else if (cache.containsKey(key)) {
            bg = cache.get(key);
        }
        return bg;
    }

    /**
     * Holds the cache lock across reading and decoding; readImage's call to removeAll re-enters
     * the same lock on the same thread.
     */
    public static Bitmap load(String imgName) {
        synchronized (cache) {
            if (imgName == null) {
                return null;
            }
            Bitmap bmp = get(imgName);
            if (bmp == null) {
                bmp = readImage(imgName);
                if (bmp != null) {
                    if (cache1Names == null) {
                        cache1Names  = new HashSet();
                        for (int i = 0; i < imgs.length; i++) {
                            cache1Names.add(imgs[i]);
                        }
                    }

                    if (cache1Names.contains(imgName)) {
                        cache1.put(imgName, bmp);
                    } else {
                        cache.put(imgName, bmp);
                    }

                }
            }
            return bmp;
        }
    }

    /**
     * Reads without caching; Base.getInstance() must be non-null. Any exception is printed and
     * null is returned.
     */
    public static Bitmap readImage(String fileName) {
        Bitmap bitmap = null;
        InputStream is = null;

        // Under low memory the cache is emptied before decoding; Bitmaps handed out earlier stay
        // usable and are freed once nothing holds them.
        ActivityManager am = (ActivityManager) Base
                .getInstance().getSystemService(
                        Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        // Under system low-memory state, cache is cleared before decoding; cache1 is kept.
        if (mi.lowMemory) {
            ImageCache.removeAll();
            System.gc();
        }
        try {
            // A saved copy under the save root takes precedence over the bundled asset of the same
            // name.
            File file = new File(Config.getSaveRoot(), fileName);
            if(file.exists()){
                is = new FileInputStream(file);

            }else {
                is = Base.getInstance().getAssets().open("image/"+fileName);

            }
            if (is == null) {

            } else {
                if(argb8888Names==null){
                    argb8888Names = new HashSet();
                    for (int i = 0; i < RGB_8888.length; i++) {
                        argb8888Names.add(RGB_8888[i]);
                    }
                }
                BitmapFactory.Options options;
                // ARGB_8888 uses 4 bytes per pixel and RGB_565 uses 2, so a 1080x1920 image takes
                // 8,294,400 or 4,147,200 bytes.
                if (argb8888Names.contains(fileName)) {
                    options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                } else {
                    options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            try {
                // Close failures are ignored, so they never replace the decoded result.
                is.close();
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    public static void removeAll() {

        synchronized (cache) {
            cache.clear();
            System.gc();
        }
    }

    /**
     * FileOutputStream truncates an existing file, so a same-name image is overwritten; PNG is
     * lossless, so the quality 100 has no effect. Errors are printed and not reported to the
     * caller.
     */
    public static void saveImage(Bitmap bitmap, String fileName) {
        try {
            synchronized (cache) {
                File f = new File(Config.getSaveRoot() + "/" + fileName);
                if (!f.exists()) {
                    f.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(f);
                if (fos != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
