/*
 * Finds layouts, strings, drawables and view ids by name at run time, using getIdentifier against
 * the calling context's package instead of compile-time R references. A name that doesn't exist
 * gives id 0.
 */
package com.syrelia.sdk.utils;

import android.content.Context;

/**
 * 根据名称获取id
 */
public class ResourceUtils {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static String getStringById(Context context, String name) {
        // With an unknown name the identifier is 0, and getString then throws
        // Resources.NotFoundException instead of returning null.
        return context.getResources().getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

}
