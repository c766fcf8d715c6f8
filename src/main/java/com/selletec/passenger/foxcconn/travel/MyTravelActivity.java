/*
 * Lists the signed-in user's orders page by page in a pull-to-refresh list and opens a tapped
 * order in another screen. A single page counter drives every request. onResume, onRefresh and the
 * retry callback reset it to 1, and onLoad advances it. A page-1 response replaces the rows, a
 * later page appends them, and a failed later page steps the counter back so the next load asks
 * for the same page again.
 */
package com.selletec.passenger.foxcconn.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.TravelNaviActivity;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;
import com.selletec.widget.RefreshListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyTravelActivity extends BaseActivity implements RefreshListViewListener,HttpCallback {
    @BindView(R.id.my_travel_list_view)
    RefreshListView myTravelListView;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.my_travel_loadingLayout)
    PageLoadingLayout mLoadingLayout;

    private List<TravelInfo> travelInfoList = new ArrayList<TravelInfo>();
    /**
     * Built by the first page-1 success and null until then, which is why onResume and onRefresh
     * check it before notifying.
     */
    private TravelAdapter travelAdapter;

    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel);
        ButterKnife.bind(this);
        initView();

    }

    void initView(){
        tittleText.setText(getString(R.string.my_journey));
        rightBt.setText(getString(R.string.edit));
        rightBt.setVisibility(View.GONE);
        myTravelListView.setOnRefreshListViewListener(this);
    }

    /**
     * Adapter position p maps to travelInfoList index p - 1, so tapping position 1 opens the first
     * order. Statuses 2 to 5 go to TravelNaviActivity under "order_id". Any other status goes to
     * MyTravelDetailActivity under "orderId", the key that screen reads.
     */
    @OnItemClick(R.id.my_travel_list_view)
    void openTravel(final AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent();
        switch(travelInfoList.get(position-1).getStatus()){
            case 2:
            case 3:
            case 4:
            case 5:
                intent.putExtra("order_id",travelInfoList.get(position - 1).getOrderId());
                intent.setClass(MyTravelActivity.this, TravelNaviActivity.class);
                break;
            default:
                intent.setClass(this, MyTravelDetailActivity.class);
                intent.putExtra("orderId",travelInfoList.get(position-1).getOrderId());
                break;
        }
            startActivity(intent);

    }

    void requestData(int page){
        // A missing stored account gives user_id -1. The reply comes back through the HttpCallback
        // methods with code GET_MY_ORDERS.
        int user_id = getSharedPreferences("andaAccount", Context.MODE_PRIVATE).getInt("user_id", -1);
        OrderTask.getMyOrders(this,user_id,page,OrderTask.GET_MY_ORDERS,this);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back(){
        finish();
    }

    /**
     * Reloads from page 1 on every resume, so coming back from a detail or navigation screen shows
     * current statuses. The list stays empty until the reply arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        travelInfoList.clear();
        if (travelAdapter != null) travelAdapter.notifyDataSetChanged();
        page=1;
        requestData(1);
    }

    /**
     * With page 2 shown, this asks for page 3; if that request fails, page returns to 2.
     */
    @Override
    public void onLoad() {
        page++;
        requestData(page);
    }

    @Override
    public void onRefresh() {
        travelInfoList.clear();
        if (travelAdapter != null) travelAdapter.notifyDataSetChanged();
        page=1;
        requestData(1);
    }

    @Override
    public void startNetworkRequestAgain(Object... param) {
        travelInfoList.clear();
        page=1;
        requestData(1);
    }

    /**
     * Both spinners are stopped first, whichever gesture started the request. A page-1 result
     * replaces the rows and switches the loading layout to its loaded state; later pages are
     * appended.
     */
    @Override
    public void success(int code, Object obj) {
        myTravelListView.stopLoadMore();
        myTravelListView.stopRefresh();
        switch(code){
            case OrderTask.GET_MY_ORDERS:
                if(page>1){
                    travelInfoList.addAll((List<TravelInfo>)obj);
                    travelAdapter.notifyDataSetChanged();
                }else {
                    travelInfoList.clear();
                    travelInfoList.addAll((List<TravelInfo>)obj);
                    if(travelAdapter==null) {
                        travelAdapter = new TravelAdapter(this, travelInfoList);
                        myTravelListView.setAdapter(travelAdapter);
                    }else{
                        travelAdapter.notifyDataSetChanged();
                    }
                    loadSuccessPage(mLoadingLayout);
                }
                break;
        }
    }

    /**
     * On a later page a failure is treated as the end of the data, so page is rolled back. On page
     * 1 the empty state is shown with the message, which obj carries as a String.
     */
    @Override
    public void fail(int code, Object obj) {
        hideLoading();
        myTravelListView.stopLoadMore();
        myTravelListView.stopRefresh();
        switch(code){
            case OrderTask.GET_MY_ORDERS:
                if(page>1){
                    page--;
                    ShowToast("没有更多数据了！",Toast.LENGTH_LONG);
                }else {
                    loadEmptyPage(mLoadingLayout);
                    ShowToast((String) obj,Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * Rolls a later page back so onLoad can retry it, or shows the error page when page 1 failed;
     * the toast appears either way.
     */
    @Override
    public void exception(int code, int exceptionType) {
        hideLoading();
        myTravelListView.stopLoadMore();
        myTravelListView.stopRefresh();
        switch(code){
            case OrderTask.GET_MY_ORDERS:
                if(page>1){
                    page--;
                }else{
                    loadErrorPage(mLoadingLayout);
                }
                ShowToast(getString(R.string.http_exception),Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void failure(int code, int statusCode) {
        hideLoading();
        myTravelListView.stopLoadMore();
        myTravelListView.stopRefresh();
        switch(code){
            case OrderTask.GET_MY_ORDERS:
                if(page>1){
                    page--;
                }else {
                    loadErrorPage(mLoadingLayout);
                }
                ShowToast(codeToString(statusCode),Toast.LENGTH_LONG);
                break;
        }
    }


}
