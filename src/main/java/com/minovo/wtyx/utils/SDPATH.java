package com.minovo.wtyx.utils;

import android.os.Environment;

import java.io.File;

/**
 * 本应用的存储根目录：图片缓存与更新包都保存在这里
 */
public class SDPATH {
    public static final String SD_PATH = makeRoot();

    private static String makeRoot() {
        File root = new File(Environment.getExternalStorageDirectory(), "wtyx");
        root.mkdirs();
        return root.getPath();
    }
}
