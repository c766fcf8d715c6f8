/*
 * Shows the signed-in user's share persons in a paged pull-to-refresh list and lets the user add,
 * pick or delete them. The "flag" intent extra sets the starting mode in editType: 0 shows the
 * list with an edit toggle, 1 lets the user tick entries and returns their names and ids to the
 * caller, and 2 is the delete mode that edit() switches to from 0. Pages are fetched through
 * SharePersonTask, with this activity as the HttpCallback. The first page builds the
 * ShareCheckAdapter over sharePersons, and later pages append to that list. A delete goes through
 * a separate call whose outcome arrives at delHandler.
 */
package com.selletec.passenger.foxcconn.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.adapters.ShareCheckAdapter;
import com.selletec.entities.SharePerson;
import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.network.routes.SharePersonTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;
import com.selletec.widget.RefreshListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePersonActivity extends BaseActivity implements RefreshListViewListener, HttpCallback {


    /**
     * Bottom button whose label and action follow editType: add in mode 0, confirm in mode 1,
     * delete in mode 2.
     */
    @BindView(R.id.passengers_add_bt)
    Button addButton;
    @BindView(R.id.passenger_list_view)
    RefreshListView passengerListView;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    /**
     * Title bar right button; in modes 0 and 2 it toggles between edit and cancel, and it is
     * hidden in mode 1.
     */
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.passenger_loadinglayout1)
    PageLoadingLayout mLoadingLayout;
    //分页
    private int page = 1;
    /**
     * Backing list shared with ShareCheckAdapter; pages are appended to it and it is cleared
     * whenever paging restarts at 1, so the adapter has to be notified after each change.
     */
    private List<SharePerson> sharePersons = new ArrayList<SharePerson>();
    /**
     * Null until the first page of results succeeds, which is why several methods check it before
     * use.
     */
    private ShareCheckAdapter shareCheckAdapter;

    //编辑状态
    private int editType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengers);
        ButterKnife.bind(this);
        // No request is made here; onResume, which runs after onCreate, loads the first page.
        initView();
    }

    void initView() {
        // A missing extra defaults to 0, the plain list mode.
        editType = getIntent().getIntExtra("flag", 0);
        tittleText.setText(getString(R.string.common_share_person));

        if (editType == 0) {
            //显示编辑
            rightBt.setText(getString(R.string.edit));
            rightBt.setVisibility(View.VISIBLE);
            addButton.setText(getString(R.string.add_common_share_person));
        }else if (editType==1){
            rightBt.setVisibility(View.GONE);
            addButton.setText(getString(R.string.confirm));
        }

        // Pull to refresh and load more come back through onRefresh and onLoad.
        passengerListView.setOnRefreshListViewListener(this);
    }


    /**
     * Sends the page number with the user id stored in the andaAccount preferences, which is -1
     * when none is saved; this activity is passed as the callback, with GET_SHARE_PERSON as the
     * request code.
     */
    void requestData(int page) {
        showLoading();

        Map<String, Object> map = new HashMap<String, Object>();
        SharedPreferences loginSP = getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
        map.put("user_id", loginSP.getInt("user_id", -1));
        map.put("page", page);

        SharePersonTask.getSharePerson(this, map, SharePersonTask.GET_SHARE_PERSON, this);
    }

    /**
     * Toggles only between modes 0 and 2, so in mode 1 a click changes nothing; the adapter, when
     * present, switches its type together with the labels.
     */
    @OnClick(R.id.tittle_text_right_button)
    void edit() {
        if (editType == 0) {
            if (shareCheckAdapter != null) {
                shareCheckAdapter.setType(1);
            }
            rightBt.setText(getString(R.string.cancel));
            addButton.setText(getString(R.string.delete));
            editType = 2;
        }else if (editType==2) {
            if (shareCheckAdapter != null) {
                shareCheckAdapter.setType(0);
            }
            rightBt.setText(getString(R.string.edit));
            addButton.setText(getString(R.string.add_common_share_person));
            editType = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting at page 1 here also reloads the list on return from AddSharePersonActivity,
        // so a newly added person shows up.
        page = 1;
        sharePersons.clear();
        if (shareCheckAdapter != null) {
            shareCheckAdapter.notifyDataSetChanged();
        }
        requestData(1);
    }

    @OnClick(R.id.passengers_add_bt)
    void addSharePerson(){
        Intent intent=new Intent();
        switch (editType){
            case 0:
                intent.setClass(this,AddSharePersonActivity.class);
                startActivity(intent);
                break;
            case 1:
                // Mode 1: an empty or missing adapter shows the prompt toast and the screen stays
                // open.
                if (shareCheckAdapter==null||shareCheckAdapter.getCount()<1){
                    ShowToast("请先选择分享人！",Toast.LENGTH_SHORT);
                    break;
                }
                String userNames="";
                String userIds="";
                // Each ticked entry adds a leading comma, e.g. ticking ids 3 and 7 builds ",3,7",
                // and substring(1) later strips the first comma to give "3,7".
                for (int i=0;i<shareCheckAdapter.getCount();i++){
                    if (shareCheckAdapter.getItem(i).isCheck()){
                        userNames=userNames+","+shareCheckAdapter.getItem(i).getName();
                        userIds=userIds+","+shareCheckAdapter.getItem(i).getId();
                    }
                }

                // With nothing ticked userIds stays empty, so nothing is returned and the prompt
                // is shown instead.
                if("".equals(userIds)){
                    ShowToast("请先选择分享人！",Toast.LENGTH_SHORT);
                    break;
                }
                intent.putExtra("userNames",userNames.substring(1,userNames.length()));
                intent.putExtra("userIds",userIds.substring(1,userIds.length()));

                // The caller gets RESULT_OK with userNames and userIds as comma-separated strings
                // in matching order.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case 2:
                //删除
                String deleteUserId="";
                // Mode 2 builds the id list with a trailing comma instead, e.g. "3,7,", and the
                // substring below drops the last character to send "3,7".
                for (int i=0;i<shareCheckAdapter.getCount();i++){
                    if (shareCheckAdapter.getItem(i).isCheck()){
                        deleteUserId=deleteUserId + shareCheckAdapter.getItem(i).getId() + ",";
                    }
                }

                if("".equals(deleteUserId)){
                    ShowToast("请先选择分享人！",Toast.LENGTH_SHORT);
                    break;
                }

                //执行删除
                Map<String, Object> map = new HashMap<String, Object>();
                SharedPreferences loginSP = getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
                map.put("user_id", loginSP.getInt("user_id", -1));
                String id = deleteUserId.substring(0, deleteUserId.length() - 1);
                map.put("id",id);

                // The delete result is posted to delHandler rather than to the HttpCallback
                // methods.
                SharePersonTask.deleteSharePerson(map,delHandler);
            default:
                break;
        }
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }


    @Override
    public void success(int requestCode, Object object) {
        // The list indicators are stopped and the loading view hidden before the request code is
        // even checked.
        passengerListView.stopLoadMore();
        passengerListView.stopRefresh();
        hideLoading();
        switch (requestCode) {
            case SharePersonTask.GET_SHARE_PERSON:
                // A later page appends to the existing adapter's list; page 1 instead creates a
                // fresh adapter over sharePersons and applies the current editType to it.
                if (page > 1) {
                    sharePersons.addAll((List<SharePerson>) object);
                    shareCheckAdapter.notifyDataSetChanged();
                } else {
                    loadSuccessPage(mLoadingLayout);

                    // The result object is cast to a list of SharePerson; any other type throws
                    // ClassCastException here.
                    sharePersons.addAll((List<SharePerson>) object);
                    shareCheckAdapter = new ShareCheckAdapter(this, sharePersons);
                    passengerListView.setAdapter(shareCheckAdapter);
                    shareCheckAdapter.setType(editType);
                    // With an empty first page the button states below are left unchanged.
                    if (sharePersons.size() > 0) {
                        if (editType == 0) {
                            addButton.setVisibility(View.VISIBLE);
                            addButton.setText(getString(R.string.add_common_share_person));
                            rightBt.setText(getString(R.string.edit));
                            rightBt.setVisibility(View.VISIBLE);
                        }else if (editType==1){
                            addButton.setVisibility(View.VISIBLE);
                        }else if (editType == 2) {
                            editType = 0;
                            shareCheckAdapter.setType(0);
                            addButton.setVisibility(View.VISIBLE);
                            addButton.setText(getString(R.string.add_common_share_person));
                            rightBt.setText(getString(R.string.edit));
                            rightBt.setVisibility(View.VISIBLE);
                        }

                    }


                }
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        passengerListView.stopLoadMore();
        passengerListView.stopRefresh();
        hideLoading();
        switch (requestCode) {
            case SharePersonTask.GET_SHARE_PERSON:
                // A failed load-more undoes the increment from onLoad, e.g. fetching page 3 fails,
                // page goes back to 2, and the next onLoad asks for 3 again.
                if (page > 1) {
                    page--;
                    Toast.makeText(this,getString(R.string.no_more_data),Toast.LENGTH_SHORT).show();
                } else {
                    // A failed first page shows the empty page, hides the edit button and toasts
                    // the server's message, which is cast to String.
                    loadEmptyPage(mLoadingLayout);
                    if (editType == 0) {
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setText(getString(R.string.add_common_share_person));
                        rightBt.setText(getString(R.string.edit));
                        rightBt.setVisibility(View.GONE);
                    } else if (editType == 1) {
                        // In pick mode the confirm button is hidden because there is nothing to
                        // pick.
                        addButton.setVisibility(View.GONE);
                    } else if (editType == 2) {
                        editType = 0;
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setText(getString(R.string.add_common_share_person));
                        rightBt.setText(getString(R.string.edit));
                        rightBt.setVisibility(View.GONE);
                    }
                    Toast.makeText(this,(String) object,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        passengerListView.stopLoadMore();
        passengerListView.stopRefresh();
        hideLoading();
        switch (requestCode) {
            case SharePersonTask.GET_SHARE_PERSON:
                if (page > 1) {
                    page--;
                } else {
                    loadErrorPage(mLoadingLayout);
                    if (editType == 0) {
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setText(getString(R.string.add_common_share_person));
                        rightBt.setText(getString(R.string.edit));
                        rightBt.setVisibility(View.GONE);
                    } else if (editType == 1) {
                        addButton.setVisibility(View.GONE);
                    } else if (editType == 2) {
                        editType = 0;
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setText(getString(R.string.add_common_share_person));
                        rightBt.setText(getString(R.string.edit));
                        rightBt.setVisibility(View.GONE);
                    }
                }
                Toast.makeText(this,getString(R.string.http_exception),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        passengerListView.stopLoadMore();
        passengerListView.stopRefresh();
        hideLoading();
        switch (requestCode) {
            case SharePersonTask.GET_SHARE_PERSON:
                if (page > 1) {
                    page--;
                } else {
                    loadErrorPage(mLoadingLayout);
                    if (editType == 0) {
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setText(getString(R.string.add_common_share_person));
                        rightBt.setText(getString(R.string.edit));
                        rightBt.setVisibility(View.GONE);
                    } else if (editType == 1) {
                        addButton.setVisibility(View.GONE);
                    } else if (editType == 2) {
                        editType = 0;
                        addButton.setVisibility(View.VISIBLE);
                        addButton.setText(getString(R.string.add_common_share_person));
                        rightBt.setText(getString(R.string.edit));
                        rightBt.setVisibility(View.GONE);
                    }
                }
                Toast.makeText(this,codeToString(statusCode),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Increments before requesting, so page already names the page being fetched, and the
        // failure callbacks step it back if that fetch fails.
        page++;
        requestData(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        sharePersons.clear();
        if (shareCheckAdapter != null) {
            shareCheckAdapter.notifyDataSetChanged();
        }
        requestData(page);
    }

    @Override
    public void startNetworkRequestAgain(Object... params) {
        showLoading();
        page = 1;
        sharePersons.clear();
        Map<String, Object> map = new HashMap<String, Object>();
        SharedPreferences loginSP = getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
        map.put("user_id", loginSP.getInt("user_id", -1));
        map.put("page", page);
        SharePersonTask.getSharePerson(this, map, SharePersonTask.GET_SHARE_PERSON, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delete results so handleMessage does not run after the activity is
        // destroyed.
        delHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created with the activity, so it runs on the main thread's Looper; msg.what carries the
     * OkHttpUtil result code and msg.obj the server's message text.
     */
    Handler delHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OkHttpUtil.RESPONSE_ERROR:
                    Toast.makeText(SharePersonActivity.this,getString(R.string.toast_server_connect_error),Toast.LENGTH_SHORT).show();
                    break;
                case OkHttpUtil.NETWORK_ERROR:
                    Toast.makeText(SharePersonActivity.this,getString(R.string.toast_network_error),Toast.LENGTH_SHORT).show();
                    break;
                //删除成功
                case OkHttpUtil.RESPONSE_DATA_OK:
                    // A successful delete reloads page 1, and success() then finds editType 2 and
                    // returns to mode 0 if the list is not empty.
                    Toast.makeText(SharePersonActivity.this,(String)msg.obj,Toast.LENGTH_SHORT).show();
                    page = 1;
                    sharePersons.clear();
                    shareCheckAdapter.notifyDataSetChanged();
                    requestData(1);
                    break;
                case OkHttpUtil.RESPONSE_DATA_ERROR:
                    Toast.makeText(SharePersonActivity.this,(String)msg.obj,Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };
}
