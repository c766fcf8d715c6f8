/*
 * Shows the user's collected drivers in a paged pull-to-refresh list and lets the user search for
 * uncollected drivers and add them. The type field switches between the two modes, and page and
 * searchPage count the pages loaded in each. Typing, refreshing, loading more, retrying and
 * resuming all go through requestData or requestSearch. Both modes send the GET_COLLECT_DRIVER
 * request code, so the callbacks read type and the counters when the response arrives to choose
 * between replacing rows, appending rows and rolling back. Tapping a row either adds that driver
 * or opens its schedule screen.
 */
package com.selletec.passenger.foxcconn.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.selletec.adapters.DriverAdapter;
import com.selletec.entities.Driver;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.DriverTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;
import com.selletec.widget.RefreshListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectDriverActivity extends BaseActivity implements RefreshListViewListener, HttpCallback {

    @BindView(R.id.driver_list)
    RefreshListView driverList;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.tittle_text_right_button2)
    TextView rightBt2;
    @BindView(R.id.tittle_search_edit_text)
    EditText searchEditText;

    @BindView(R.id.driver_loadingLayout)
    PageLoadingLayout mLoadingLayout;//加载页面

    private int type = 1;//1 显示收藏司机，2  搜索司机（尚未收藏的司机）

    /**
     * Page of the collected list; onLoad advances it before the request, and the error callbacks
     * step it back if that page fails.
     */
    private int page = 1;

    /**
     * Separate page counter for search results, reset to 1 on every change of the query text.
     */
    private int searchPage = 1;

    /**
     * Replaced by a first-page response and extended by later pages; row taps index into it.
     */
    private List<Driver> drivers;

    /**
     * Recreated for each first page because it is built with the current type.
     */
    private DriverAdapter driverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        tittleText.setText(getString(R.string.driver_list));
        rightBt.setVisibility(View.GONE);
        rightBt2.setBackgroundResource(R.drawable.activity_collect_add);
        rightBt2.setVisibility(View.VISIBLE);
        // Sends pull-to-refresh and load-more gestures to onRefresh and onLoad.
        driverList.setOnRefreshListViewListener(this);
    }

    @OnClick(R.id.tittle_text_right_button2)
    void showEditText() {
        rightBt2.setVisibility(View.GONE);
        tittleText.setVisibility(View.GONE);
        searchEditText.setVisibility(View.VISIBLE);
    }

    @OnTextChanged(value = R.id.tittle_search_edit_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void inputChanged(CharSequence s, int start, int before, int count) {
        // The trim only serves the emptiness test; requestSearch sends the untrimmed text.
        String searchString = s.toString().trim();
        // Each change restarts at the first page, so a new query never appends to the old results;
        // an empty box returns to the collected list.
        if (!searchString.isEmpty()) {
            type = 2;
            searchPage = 1;
            requestSearch(1);
        } else {
            type = 1;
            page = 1;
            requestData(1);
        }
    }

    //搜索司机(尚未收藏的司机)
    void requestSearch(int page) {
        // The page parameter shadows the field. Unlike requestData, no loading indicator is shown
        // here.
        Map<String, Object> params = new HashMap<>();
        SharedPreferences preferences = getSharedPreferences(
                "andaAccount", MODE_PRIVATE);
        // Stored user id, or -1 when none has been saved under andaAccount.
        params.put("user_id", preferences.getInt("user_id", -1));
        params.put("search_param", searchEditText.getText().toString());
        params.put("page", page);
        DriverTask.getDriver(CollectDriverActivity.this, params, DriverTask.GET_COLLECT_DRIVER, this);

    }

    void requestData(int page) {
        // Leaving search mode hides the box and restores the title and add button before loading.
        searchEditText.clearComposingText();
        searchEditText.setVisibility(View.GONE);
        rightBt2.setVisibility(View.VISIBLE);
        tittleText.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        SharedPreferences preferences = getSharedPreferences(
                "andaAccount", MODE_PRIVATE);
        params.put("user_id", preferences.getInt("user_id", -1));
        params.put("page", page);
        showLoading();
        DriverTask.getDriver(CollectDriverActivity.this, params, DriverTask.GET_COLLECT_DRIVER, this);
    }

    @OnItemClick(R.id.driver_list)
    void selectDriver(AdapterView<?>parent, View view, int position, long id) {
        if(type == 2) {
            // In search mode a tap adds the driver to the collection; success then returns to the
            // collected list.
            RequestParams params = new RequestParams();
            SharedPreferences preferences = getSharedPreferences(
                    "andaAccount", MODE_PRIVATE);
            params.put("user_id", preferences.getInt("user_id", -1));
            // Row positions run one ahead of drivers indexes, so row position 1 reads
            // drivers.get(0).
            params.put("driver_id", drivers.get(position-1).getId());
            showLoading();
            DriverTask.addCollectDriver(CollectDriverActivity.this, params, DriverTask.ADD_COLLECT_DRIVER, this);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, DriverScheduleActivity.class);
            intent.putExtra("driver_id", drivers.get(position-1).getId());
            intent.putExtra("driver_name", drivers.get(position-1).getDriverName());
            intent.putExtra("driver_score", drivers.get(position-1).getScore());
            intent.putExtra("car_number", drivers.get(position-1).getCarNumber());
            intent.putExtra("call_number", drivers.get(position-1).getPhone());
            intent.putExtra("avatar", drivers.get(position-1).getAvatar());
            // The collection record id is passed separately from the driver id.
            intent.putExtra("id", drivers.get(position-1).getCollectId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    @Override
    public void onLoad() {
        // The counter moves forward before the request. If page 3 fails, the error callbacks leave
        // the counter at 2, so the next load asks for page 3 again.
        if (type == 1) {
            page++;
            requestData(page);
        } else {
            searchPage++;
            requestSearch(searchPage);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes success replace the list instead of appending to it.
        if (type == 1) {
            page = 1;
            requestData(page);
        } else {
            searchPage = 1;
            requestSearch(searchPage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, such as back from the schedule screen, so any
        // search is dropped and the collected list reloads from page 1.
        page = 1;
        searchPage = 1;
        type = 1;
        requestData(1);
    }

    @Override
    public void startNetworkRequestAgain(Object... objs) {
        if (type == 1) {
            page = 1;
            requestData(page);
        } else {
            searchPage = 1;
            requestSearch(searchPage);
        }
    }

    @Override
    public void success(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_COLLECT_DRIVER:
                // Both indicators are stopped because the response may answer either a refresh or
                // a load-more.
                driverList.stopRefresh();
                driverList.stopLoadMore();
                // type and the page counters are read now, not when the request was sent, so a
                // response that arrives after a mode change is handled under the new mode.
                if (type == 1 && page == 1) {
                    drivers = (List<Driver>)object;
                    driverAdapter = new DriverAdapter(this, drivers, type);
                    driverList.setAdapter(driverAdapter);
                } else if (type == 2 && searchPage == 1) {
                    drivers = (List<Driver>)object;
                    driverAdapter = new DriverAdapter(this, drivers, type);
                    driverList.setAdapter(driverAdapter);
                } else if (type == 2){
                    drivers.addAll((List<Driver>)object);
                    driverAdapter.notifyDataSetChanged();
                } else {
                    drivers.addAll((List<Driver>)object);
                    driverAdapter.notifyDataSetChanged();
                }
                loadSuccessPage(mLoadingLayout);
                break;
            case DriverTask.ADD_COLLECT_DRIVER:
                // Clearing the text fires inputChanged through the text watcher, which already
                // switches to collected mode and requests page 1 before the lines below run; the
                // object is the message for the toast.
                searchEditText.setText("");
                type = 1;
                page = 1;
                searchPage = 1;
                ShowToast((String)object, Toast.LENGTH_SHORT);
                requestData(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_COLLECT_DRIVER:
                driverList.stopRefresh();
                driverList.stopLoadMore();
                // A failed later page is taken as the end of data, and the counter steps back so
                // that page is asked for again; a failed first page shows the empty view.
                if (type == 1 && page > 1) {
                    page--;
                    ShowToast(getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                } else if (type == 2 && searchPage > 1){
                    searchPage--;
                    ShowToast(getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                } else {
                    loadEmptyPage(mLoadingLayout);
                    ShowToast(getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                }
                break;
            case DriverTask.ADD_COLLECT_DRIVER:
                ShowToast((String)object, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_COLLECT_DRIVER:
                driverList.stopRefresh();
                driverList.stopLoadMore();
                // Same rollback as fail, but a failed first page shows the error view, not the
                // empty one.
                if (type == 1 && page > 1) {
                    page--;
                } else if (type == 2 && searchPage > 1){
                    searchPage--;
                } else {
                    loadErrorPage(mLoadingLayout);
                }
                ShowToast(CollectDriverActivity.this.getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
            case DriverTask.ADD_COLLECT_DRIVER:
                ShowToast(CollectDriverActivity.this.getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        hideLoading();
        switch (requestCode) {
            case DriverTask.GET_COLLECT_DRIVER:
                driverList.stopRefresh();
                driverList.stopLoadMore();
                if (type == 1 && page > 1) {
                    page--;
                } else if (type == 2 && searchPage > 1){
                    searchPage--;
                } else {
                    loadErrorPage(mLoadingLayout);
                }
                // The toast text comes from codeToString for the HTTP status.
                ShowToast(CollectDriverActivity.this.codeToString(statusCode), Toast.LENGTH_SHORT);
                break;
            case DriverTask.ADD_COLLECT_DRIVER:
                ShowToast(CollectDriverActivity.this.codeToString(statusCode), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}
