/*
 * SD_PATH is computed once, when the class first loads, so Base.getInstance() must already be
 * usable by then. makeRoot creates the directory at that moment.
 */
package com.minovo.wtyx.utils;

import com.minovo.wtyx.base.Base;

import java.io.File;

/**
 * 本应用的存储根目录（应用自己的外部存储目录，无需存储权限）：图片缓存与更新包都保存在这里
 */
public class SDPATH {
    public static final String SD_PATH = makeRoot();

    private static String makeRoot() {
        File root = Base.getInstance().getExternalFilesDir(null);
        root.mkdirs();
        return root.getPath();
    }
}
