/*
 * Shows the user's saved passengers in a paged pull-to-refresh list and lets them add new ones or
 * delete several at once. The title bar's right button toggles editType between 0 and 2. That
 * switches the adapter's type and also the label and action of the bottom button, which either
 * opens AddPassengerActivity or deletes the checked rows. Every load goes through initData and
 * shares the page counter. Each of the four HttpCallback methods first stops the list's refresh
 * and load-more indicators and hides loading, then branches on requestCode. A page above 1 is
 * appended to the list, while page 1 replaces the list and rebuilds the adapter.
 */
package com.selletec.passenger.foxcconn.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.selletec.network.routes.PassengerTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;
import com.selletec.widget.RefreshListViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengersActivity extends BaseActivity implements RefreshListViewListener,HttpCallback {

    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.passenger_list_view)
    RefreshListView passengerListView;
    @BindView(R.id.passenger_loadinglayout1)
    PageLoadingLayout mLoadingLayout;
    /**
     * This is the adapter's backing list: a page-1 result replaces it, and later pages are added
     * to it with addAll, followed by notifyDataSetChanged.
     */
    private List<SharePerson> passengers;
    @BindView(R.id.passengers_add_bt)
    Button addButton;

    private  int editType = 0;//0 初始  2 编辑中（待删除）
    /**
     * This is the 1-based number of the last page requested. onLoad raises it before asking, and
     * the callbacks lower it again when a later page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Stays null until the first non-empty page 1 arrives, which is why edit and addButtonClick
     * check it for null.
     */
    private ShareCheckAdapter passengerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengers);
        ButterKnife.bind(this);
        initTittleBar();
        initData(1);
    }
    void initTittleBar(){
        tittleText.setText(getString(R.string.common_passenger));
        rightBt.setText(getString(R.string.edit));
        // The Edit button stays hidden until a page-1 result has at least one passenger.
        rightBt.setVisibility(View.GONE);
        addButton.setText(getString(R.string.add_common_passenger));
        passengerListView.setOnRefreshListViewListener(this);
    }
    @OnClick(R.id.passengers_add_bt)
    void addButtonClick(){
        // In mode 0 the button opens the add screen. Coming back calls onResume, which reloads
        // page 1 so the new passenger appears.
        if(editType==0){
            Intent intent = new Intent(this,AddPassengerActivity.class);
            startActivity(intent);
        } else if(editType==2){
            if(passengerAdapter != null && passengerAdapter.getCount() > 0 ){
                // For each checked row, "," and its id are added, so checking ids 3 and 7 gives
                // ",3,7". An empty string means no row was checked.
                String ids = "";
                for(int i=0; i<passengerAdapter.getCount(); i++){
                    if(passengerAdapter.getItem(i).isCheck()){
                        ids = ids+","+passengerAdapter.getItem(i).getId();
                    }
                }
                if("".equals(ids)){
                    ShowToast("请先选择要删除的乘车人！", Toast.LENGTH_SHORT);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    SharedPreferences sharedPreferences = getSharedPreferences("andaAccount", MODE_PRIVATE);
                    params.put("user_id",sharedPreferences.getInt("user_id", -1));
                    params.put("id",ids);
                    showLoading();
                    // When the delete succeeds, success calls onRefresh, which reloads page 1
                    // without the removed rows.
                    PassengerTask.deletePassengers(this,params, PassengerTask.DELETE_PASSENGERS,this);
                }
            } else {
                ShowToast("请先选择要删除的乘车人！", Toast.LENGTH_SHORT);
            }
        }

    }
    /**
     * The callbacks decide whether to append or replace by looking at the field page, not at this
     * argument. Callers must keep the two equal, as onLoad and onRefresh do by setting the field
     * first.
     */
    void initData(int page){
        showLoading();
        SharedPreferences sharedPreferences = getSharedPreferences("andaAccount", MODE_PRIVATE);
        PassengerTask.getPassengers(this, sharedPreferences.getInt("user_id", -1),page,PassengerTask.GET_PASSENGERS,this);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back(){
        finish();
    }

    //编辑常用联系人
    @OnClick(R.id.tittle_text_right_button)
    void edit(){
        // Entering mode 2 sets the adapter to type 1 and turns the bottom button into Delete.
        // Leaving it sets type 0 and restores the Add label.
        if(editType==0){
            if(passengerAdapter!=null){
                passengerAdapter.setType(1);
            }
            rightBt.setText(getString(R.string.cancel));
            addButton.setText(getString(R.string.delete));
            editType = 2;
        } else if(editType == 2){
            if(passengerAdapter!=null){
                passengerAdapter.setType(0);
            }
            rightBt.setText(getString(R.string.edit));
            addButton.setText(getString(R.string.add_common_passenger));
            editType = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen starts over from page 1, for example after adding a
        // passenger.
        page = 1;
        initData(1);
    }

    @Override
    public void onLoad() {
        // If page is 2, this requests page 3. If page 3 comes back empty, success sets page back
        // to 2, so the next load-more asks for page 3 again.
        page++;
        initData(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData(page);
    }

    @Override
    public void startNetworkRequestAgain(Object... obj) {
        // Clears the old rows before reloading from page 1.
        if(passengers!=null){
            passengers.clear();
        }
        initData(1);
    }

    @Override
    public void success(int requestCode, Object obj) {
        // Both indicators are stopped, whichever gesture started the request, because the callback
        // cannot tell them apart.
        passengerListView.stopLoadMore();
        passengerListView.stopRefresh();
        hideLoading();
        switch (requestCode){
            case PassengerTask.GET_PASSENGERS:

                if(page>1){
                    List<SharePerson> otherPsgs = (List<SharePerson>)obj;
                    editType = 0;
                    if(otherPsgs!=null && otherPsgs.size()> 0 ){
                        passengers.addAll(otherPsgs);
                        passengerAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end of the list, so the counter goes back
                        // to the last page that actually had data.
                        page -= 1;
                        Toast.makeText(this,getString(com.selletec.passenger.foxcconn.R.string.no_more_data),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A page-1 result replaces the list. A new adapter is then built, which starts
                    // in mode 0, so editType and the button labels are reset to match.
                    passengers = (List<SharePerson>)obj;
                    if(passengers.size()>0){
                        rightBt.setVisibility(View.VISIBLE);
                        rightBt.setText(getString(R.string.edit));

                        addButton.setText(getString(R.string.add_common_passenger));
                        editType = 0;

                        loadSuccessPage(mLoadingLayout);
                        passengerAdapter = new ShareCheckAdapter(this,passengers);
                        passengerListView.setAdapter(passengerAdapter);
                    } else {

                        // With no passengers there is nothing to edit, so the Edit button is
                        // hidden and the empty-state page is shown.
                        rightBt.setVisibility(View.GONE);

                        addButton.setText(getString(R.string.add_common_passenger));
                        editType = 0;
                        loadEmptyPage(mLoadingLayout);
                    }
                }
                break;
            case PassengerTask.DELETE_PASSENGERS:
                Toast.makeText(this,(String)obj,Toast.LENGTH_SHORT).show();
                // onRefresh sets page to 1 and reloads, so the deleted rows disappear and the list
                // returns to add mode.
                onRefresh();
                break;
        }

    }

    @Override
    public void fail(int requestCode, Object obj) {
        passengerListView.stopLoadMore();
        passengerListView.stopRefresh();
        hideLoading();
        switch (requestCode){
            case PassengerTask.GET_PASSENGERS:

                // A rejected later page is treated like running out of data: the counter steps
                // back and the rows already shown stay in place.
                if(page>1){
                    page -= 1;
                    Toast.makeText(this,getString(com.selletec.passenger.foxcconn.R.string.no_more_data),Toast.LENGTH_SHORT).show();
                }else {
                    loadEmptyPage(mLoadingLayout);
                    rightBt.setVisibility(View.GONE);
                    addButton.setText(getString(R.string.add_common_passenger));
                    editType = 0;
                    Toast.makeText(this,(String)obj,Toast.LENGTH_SHORT).show();
                }
                break;
            case PassengerTask.DELETE_PASSENGERS:
                Toast.makeText(this,(String)obj,Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void exception(int requestCode, int exceptionCode) {
        passengerListView.stopLoadMore();
        passengerListView.stopRefresh();
        hideLoading();
        switch (requestCode){
            case PassengerTask.GET_PASSENGERS:

                // For a later page, only the counter steps back and the loaded rows stay. For page
                // 1, the error page replaces the list and add mode is restored.
                if(page>1){
                    page -= 1;
                }else {
                    //加载失败
                    rightBt.setVisibility(View.GONE);
                    addButton.setText(getString(R.string.add_common_passenger));
                    editType = 0;
                    loadErrorPage(mLoadingLayout);
                }
                // The network-exception message is shown in both branches above, unlike in fail,
                // where the later-page branch shows the no-more-data text instead.
                Toast.makeText(this,getString(R.string.http_exception),Toast.LENGTH_SHORT).show();
                break;
            case PassengerTask.DELETE_PASSENGERS:
                Toast.makeText(this,getString(R.string.http_exception),Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void failure(int requestCode, int errorCode) {
        passengerListView.stopLoadMore();
        passengerListView.stopRefresh();
        hideLoading();
        switch (requestCode){
            case PassengerTask.GET_PASSENGERS:
                // Mirrors exception, except that the message shown comes from codeToString for the
                // given error code.
                if(page>1){
                    page -= 1;
                    Toast.makeText(this,codeToString(errorCode),Toast.LENGTH_SHORT).show();
                }else {
                    //加载失败
                    rightBt.setVisibility(View.GONE);
                    loadErrorPage(mLoadingLayout);
                    addButton.setText(getString(R.string.add_common_passenger));
                    editType = 0;
                    Toast.makeText(this,codeToString(errorCode),Toast.LENGTH_SHORT).show();
                }

                break;
            case PassengerTask.DELETE_PASSENGERS:
                Toast.makeText(this,codeToString(errorCode),Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
