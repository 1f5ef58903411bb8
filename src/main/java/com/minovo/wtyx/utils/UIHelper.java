/*
 * Starts the given activity class from the given context with a plain explicit intent.
 */
package com.minovo.wtyx.utils;

import android.content.Context;
import android.content.Intent;

public class UIHelper {

    public static void toActivityCommon(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
