/*
 * Shows a paged list of the user's shared trips, loaded from the server one page at a time, and
 * opens the trip detail screen when a row is tapped. requestData sends the user id and page number
 * through ShareTravelTask, and the result comes back to handler on the main thread, which stops
 * the spinners and then fills, appends to or rolls back the list. The page field is shared state:
 * onLoad advances it before a request, onRefresh and startNetworkRequestAgain reset it to 1, and
 * handler reads it to tell a first page from a later one and decrements it when a later page
 * fails. travelInfoList is the same list object handed to TravelAdapter, so changes to it show
 * after notifyDataSetChanged.
 */
package com.selletec.passenger.foxcconn.travel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.selletec.adapters.TravelAdapter;
import com.selletec.entities.TravelInfo;
import com.selletec.network.OkHttpUtil;
import com.selletec.network.routes.ShareTravelTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.widget.DialogProgressView;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;
import com.selletec.widget.RefreshListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelShareActivity extends BaseActivity implements RefreshListViewListener {

    @BindView(R.id.share_travel_loadingLayout)
    PageLoadingLayout mLoadingLayout;

    @BindView(R.id.travel_list_view)
    RefreshListView travelListView;

    @BindView(R.id.tittle_text_view)
    TextView tittleText;

    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    /**
     * Backs the adapter directly; it is only cleared and appended to, never replaced, so the
     * adapter keeps seeing it.
     */
    private List<TravelInfo> travelInfoList = new ArrayList<>(); //订单信息集合

    private TravelAdapter travelAdapter;

    private DialogProgressView dialogProgressView;

    /**
     * Page last requested; it starts at 1 and drops below its current value only through the
     * rollback in handler.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_share);
        ButterKnife.bind(TravelShareActivity.this);

        // initView must run first because requestData shows dialogProgressView, which initView
        // creates.
        initView();
        requestData(1);
    }

    void initView() {
        tittleText.setText(getString(R.string.share_journey));
        rightBt.setText(getString(R.string.edit));
        rightBt.setVisibility(View.GONE);
        dialogProgressView = new DialogProgressView(TravelShareActivity.this, R.style.progressDialog);
        travelListView.setOnRefreshListViewListener(TravelShareActivity.this);
    }

    /**
     * 点击每条订单，跳转到订单详情页面
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @OnItemClick(R.id.travel_list_view)
    void openTravel(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(TravelShareActivity.this, TravelDetailActivity.class);
        // Row positions are shifted by one against travelInfoList, so a tap on position 1 opens
        // the first entry.
        intent.putExtra("order_id", travelInfoList.get(position - 1).getOrderId());
        startActivity(intent);
    }

    /**
     * 向服务器查询行程订单
     * @param page
     */
    void requestData(int page) {
        dialogProgressView.show();
        Map<String, Object> params = new HashMap<>();
        // If no user_id is stored under andaAccount, -1 is sent.
        params.put("user_id", getSharedPreferences("andaAccount", MODE_PRIVATE).getInt("user_id", -1));
        params.put("page", page);
        ShareTravelTask.getShareOrders(params, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whatever its result, first ends the progress dialog and both list
            // spinners.
            dialogProgressView.dismiss();
            travelListView.stopLoadMore();
            travelListView.stopRefresh();
            switch (msg.what) {
                case OkHttpUtil.SUCCESS:
                    // A first page replaces the list and later pages are appended; for example,
                    // page 2 adds its rows after those of page 1.
                    if (page == 1) {
                        travelInfoList.clear();
                        //显示请求成功的页面
                        loadSuccessPage(mLoadingLayout);
                    }
                    travelInfoList.addAll((List<TravelInfo>)msg.obj);
                    // The adapter is made on the first successful reply and reused afterwards.
                    if (travelAdapter == null) {
                        travelAdapter = new TravelAdapter(TravelShareActivity.this, travelInfoList);
                        travelListView.setAdapter(travelAdapter);
                    } else {
                        travelAdapter.notifyDataSetChanged();
                    }

                    break;
                case OkHttpUtil.FALSE:
                    if (page == 1) {//无订单，显示空页面
                        loadEmptyPage(mLoadingLayout);
                        ShowToast(getString(R.string.http_empty), Toast.LENGTH_SHORT);
                    } else {
                        // Rolls back the increment made by onLoad, so the next pull asks for the
                        // same page again: a failed page 3 leaves page at 2, and the next load
                        // requests 3.
                        page--;
                        ShowToast("没有更多数据了！", Toast.LENGTH_SHORT);
                    }
                    break;
                case OkHttpUtil.EXCEPTION:
                    if (page == 1) {
                        loadErrorPage(mLoadingLayout);
                    } else {
                        page--;
                    }

                    ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                    break;
                case OkHttpUtil.FAILURE:
                    if (page == 1) {
                        loadErrorPage(mLoadingLayout);
                    } else {
                        page--;
                    }

                    ShowToast(getString(R.string.http_failure), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }

        }
    };

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }


    @Override
    public void onLoad() {
        page++;
        requestData(page);
    }

    @Override
    public void onRefresh() {
        // Clears and redraws at once so stale rows vanish while the new first page loads; handler
        // clears the list again when that page arrives.
        travelInfoList.clear();
        if (travelAdapter != null) travelAdapter.notifyDataSetChanged();
        page = 1;
        requestData(page);
    }

    @Override
    public void startNetworkRequestAgain(Object... params) {
        travelInfoList.clear();
        page = 1;
        requestData(page);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops replies still queued, so none of them touches views after the activity is gone;
        // the progress dialog they would have closed is closed here.
        handler.removeCallbacksAndMessages(null);
        dialogProgressView.dismiss();
    }
}
