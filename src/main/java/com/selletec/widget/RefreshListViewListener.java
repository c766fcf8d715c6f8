package com.selletec.widget;

/**
 * Told by RefreshListView when the user pulls the list down (refresh) or reaches its end (load).
 */
public interface RefreshListViewListener {

    void onRefresh();

    void onLoad();
}
