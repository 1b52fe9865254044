/*
 * Maps the configured age to its age tip drawable id; the 0 returned for any other age is never a
 * valid resource id.
 */
package com.dalnezo.common.utils;

import com.dalnezo.start.R;

public final class ResUtils {

    /**
     * The age tip image for 8, 12 or 16; 0 for any other age.
     */
    public static int getDrawableRes(int age) {
        switch (age) {
            case 8:
                return R.drawable.age_8;
            case 12:
                return R.drawable.age_12;
            case 16:
                return R.drawable.age_16;
            default:
                return 0;
        }
    }
}
