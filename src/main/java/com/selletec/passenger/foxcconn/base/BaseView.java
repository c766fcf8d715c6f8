/*
 * Contract for screens that swap a PageLoadingLayout between success, empty and error states and
 * toggle a loading indicator.
 */
package com.selletec.passenger.foxcconn.base;

import com.selletec.view.PageLoadingLayout;

public  interface BaseView {
    void loadSuccessPage(PageLoadingLayout mLoadingLayout);

    void loadEmptyPage(PageLoadingLayout mLoadingLayout, Object...args);

    void loadErrorPage(PageLoadingLayout mLoadingLayout, Object...args);

    void showLoading();

    void hideLoading();
}
