package com.selletec.utils;

/**
 * Drops clicks that follow an accepted one too closely.
 */
public class ClickUtils {
    private static long lastClick;

    public static boolean isNormClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < 2000) return false;
        lastClick = now;
        return true;
    }
}
