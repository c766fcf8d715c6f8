/*
 * Thin wrappers over findViewById: one finds a page by id under its parent, the other a widget
 * inside a page, and both return null when nothing carries the id.
 */
package com.selletec.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Look-ups for the pages of PageLoadingLayout.
 */
public class LoadUtils {

    public static View getPageView(ViewGroup parent, int inflatedId) {
        return parent.findViewById(inflatedId);
    }

    public static View getWidgetView(View page, int id) {
        return page.findViewById(id);
    }
}
