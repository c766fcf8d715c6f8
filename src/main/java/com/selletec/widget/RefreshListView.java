/*
 * Tracks a vertical drag in onTouchEvent by the raw Y difference between events: at the top of the
 * list a downward drag grows the header instead of scrolling, and releasing past one row height
 * fires onRefresh and parks the header at that height. The footer fires onLoad through onClick,
 * reached by a tap or by the scroll listener once the list settles with the footer in view. The
 * refreshing and loading flags keep each callback from repeating, and a running refresh also
 * blocks loads.
 */
package com.selletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;

/**
 * A ListView with one header row (so data rows start at position 1) that is pulled down to
 * refresh, and a footer row that loads more when tapped or scrolled to. The listener is told once
 * per pull or load, until stopRefresh or stopLoadMore.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    private TextView header;
    private TextView footer;
    private RefreshListViewListener listener;
    /**
     * 50 dp in pixels: the pull distance that triggers a refresh and the height the header is
     * parked at.
     */
    private int rowHeight;
    /**
     * -1 means no drag is being tracked; it is set back when a gesture ends.
     */
    private float lastY = -1;
    private boolean refreshing;
    private boolean loading;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = ValueConverter.dip2px(context, 50);
        // The header starts at height 0, so it stays hidden until pulled.
        header = row(0, R.string.refresh_pull);
        footer = row(rowHeight, R.string.load_more);
        // Passing false makes header and footer unselectable, so tapping them never counts as a
        // row click.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        footer.setOnClickListener(this);
        setOnScrollListener(this);
    }

    private TextView row(int height, int text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        return view;
    }

    private void setHeaderHeight(int height) {
        // Clamped at 0, so pushing up past the top only hides the header.
        header.getLayoutParams().height = Math.max(0, height);
        header.requestLayout();
    }

    public void setOnRefreshListViewListener(RefreshListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText(R.string.refresh_pull);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(R.string.load_more);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        }
        int height = header.getLayoutParams().height;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Pulling down at the top stretches the header instead of scrolling.
            if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                // Half the finger travel: a 100 px drag grows the header by 50 px, and once open
                // the header also shrinks on upward moves.
                setHeaderHeight(height + (int) (dy / 2));
                // The label compares the height from before this move with rowHeight.
                header.setText(height > rowHeight ? R.string.refresh_release : R.string.refresh_pull);
                return true;
            }
        } else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            lastY = -1;
            if (!refreshing && height > 0) {
                // Without a listener the pull just collapses.
                if (height > rowHeight && listener != null) {
                    refreshing = true;
                    header.setText(R.string.refresh_running);
                    setHeaderHeight(rowHeight);
                    listener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                // The pull is no tap on a row.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (!loading && !refreshing && listener != null) {
            loading = true;
            footer.setText(R.string.load_more_running);
            listener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes header and footer, so with 10 data rows the footer sits at position
        // 11, and it being the last visible position means it is on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            onClick(footer);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
