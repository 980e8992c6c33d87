/*
 * Looks up resource ids by name in the app's own package at run time; the typed helpers only fix
 * the type argument.
 */
package com.selvabex.sdk.utils;

import android.content.Context;

/**
 * The app's resource ids by name, as the SDK has no R of its own. 0 when there is none.
 */
public class ResourceUtils {

    public static int getIdentifier(String name, String type, Context context) {
        // For example, "yfy_float_ball" with "drawable" gives the app's drawable of that name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringIdentifier(String name, Context context) {
        return getIdentifier(name, "string", context);
    }

    public static int getLayoutIdentifier(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getIdIdentifier(String name, Context context) {
        return getIdentifier(name, "id", context);
    }
}
