/*
 * Lets the user pick a passenger and returns the choice to the calling activity as a RESULT_OK
 * intent with "name" and "phone" extras. A choice can come from three places: a tap on a saved
 * passenger in the paged server list, the two fields filled in by hand, or the fields filled from
 * the system contact picker. The list is fetched page by page through PassengerTask. Every reply
 * comes back through the HttpCallback methods, which branch on the request code and share the page
 * counter and passengers list with onLoad and onRefresh.
 */
package com.selletec.passenger.foxcconn.settings;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.selletec.adapters.PassengerSharenerAdapter;
import com.selletec.entities.SharePerson;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.PassengerTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.utils.ValidateUtil;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.RefreshListView;
import com.selletec.widget.RefreshListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class SelectPassengerActivity extends BaseActivity implements RefreshListViewListener, HttpCallback {
    /**
     * Serves as both the permission request code and the contact picker's request code, so
     * onRequestPermissionsResult and onActivityResult each match on it.
     */
    private static final int READ_CONTACTS_CODE = 1000;
    private static final int REQ_CODE_PERMISSION = 0x1111;

    @BindView(R.id.select_passenger_list_view)
    RefreshListView listView;
    @BindView(R.id.select_passenger_name)
    EditText selectPassengerName;
    @BindView(R.id.select_passenger_phone)
    EditText selectPassengerPhone;
    @BindView(R.id.passenger_set_label)
    CheckBox passengerSetLabel;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.passenger_loadinglayout)
    PageLoadingLayout mLoadingLayout;

    /**
     * One-based page of the server list last asked for. onLoad advances it before the request, and
     * the callbacks step it back when a later page brings nothing or fails.
     */
    private int page = 1;
    private List<SharePerson> passengers;
    private PassengerSharenerAdapter passengerSharenerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_passenger);
        ButterKnife.bind(this);
        initView();
        initData(1);
    }

    /**
     * The argument shadows the page field and the field is not changed here. Callers set the field
     * first, because the callbacks read it to tell a first page from a later one. With no stored
     * account, user_id -1 is sent.
     */
    void initData(int page) {
        showLoading();
        listView.setOnRefreshListViewListener(this);
        SharedPreferences preferences = getSharedPreferences("andaAccount", MODE_PRIVATE);
        int userId = preferences.getInt("user_id", -1);
        PassengerTask.getPassengers(this, userId, page, PassengerTask.GET_PASSENGERS, this);
    }

    /**
     * Item positions in the list view run one ahead of the passengers list, so position 1 maps to
     * passengers.get(0).
     */
    @OnItemClick(R.id.select_passenger_list_view)
    void selectPassenger(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("name", passengers.get(position - 1).getName());
        intent.putExtra("phone", passengers.get(position - 1).getPhone());
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.open_contacts_button)
    void openContacts() {
        // Runtime permission checks exist only from Android 6.0 (M). Older versions grant
        // READ_CONTACTS at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                        READ_CONTACTS_CODE);
            } else {
                startContactsActivity();
            }
        } else {
            startContactsActivity();
        }
    }

    //去打开通讯录，然后选择联系人
    public void startContactsActivity() {
        // With the phone_v2 directory type, the returned URI points at a single phone-number row
        // rather than a whole contact, so onActivityResult can read the number column directly.
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, READ_CONTACTS_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_CODE) {
            // grantResults can be empty when the permission dialog is dismissed without an answer,
            // so the length is checked before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startContactsActivity();
            } else {
                ShowToast(getString(R.string.no_contact_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void initView() {
        tittleText.setText(getString(R.string.choose_passenger));
        rightBt.setText(getString(R.string.confirm));
        rightBt.setTextColor(Color.parseColor("#0C8BF3"));
    }

    @OnClick(R.id.tittle_text_right_button)
    void onRightButtonClick() {
        // Checks run in order and stop at the first problem: an empty name, an empty phone, then a
        // phone that ValidateUtil rejects as a mobile number.
        if (selectPassengerName.getText().toString().isEmpty()) {
            ShowToast(getResources().getString(R.string.name_is_empty), Toast.LENGTH_SHORT);
        } else if (selectPassengerPhone.getText().toString().isEmpty()) {
            ShowToast(getResources().getString(R.string.phone_is_empty), Toast.LENGTH_SHORT);
        } else if (!ValidateUtil.isMobileNO(selectPassengerPhone.getText().toString())) {
            ShowToast(getResources().getString(R.string.toast_phone_err), Toast.LENGTH_SHORT);
        } else {
            // With the save box ticked, the passenger is first stored on the server and returned
            // from the ADD_PASSENGER callback. Otherwise the entry is returned at once with no
            // request.
            if (passengerSetLabel.isChecked()) {
                RequestParams params = new RequestParams();
                SharedPreferences preferences = getSharedPreferences("andaAccount", MODE_PRIVATE);
                params.put("user_id", preferences.getInt("user_id", -1));
                params.put("phone", selectPassengerPhone.getText().toString());
                params.put("name", selectPassengerName.getText().toString());
                PassengerTask.addPassengers(this, params, PassengerTask.ADD_PASSENGER, this);
            } else {
                Intent intent = new Intent();
                intent.putExtra("name", selectPassengerName.getText().toString());
                intent.putExtra("phone", selectPassengerPhone.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code is ignored.
        if (resultCode == RESULT_OK && requestCode == READ_CONTACTS_CODE) {
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            Cursor cursor = managedQuery(uri, null, null, null, null);
            // On the phone-number row, "data1" holds the number and "display_name" the contact's
            // name. Spaces are removed, so "123 4567" becomes "1234567" before the confirm check
            // sees it.
            if (cursor.moveToFirst()) {
                String phone = cursor.getString(cursor.getColumnIndex("data1"));
                selectPassengerName.setText(cursor.getString(cursor.getColumnIndex("display_name")));
                selectPassengerPhone.setText(phone.replace(" ", ""));
            }
        }
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    @Override
    public void onLoad() {
        // Asks for the next page; the callbacks undo this step if that page comes back empty or
        // fails.
        page++;
        initData(page);
    }

    @Override
    public void onRefresh() {
        // Back on page 1, the success callback replaces the list instead of appending to it.
        page = 1;
        initData(page);
    }

    @Override
    public void startNetworkRequestAgain(Object... datas) {
        // Drops the old rows and asks for page 1 again.
        if (passengers != null) {
            passengers.clear();
        }
        initData(1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(int requestCode, Object object) {
        // Both the refresh and load-more indicators are stopped, because the reply does not say
        // which one started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
        hideLoading();
        switch (requestCode) {
            case PassengerTask.GET_PASSENGERS:
                // Example: with two pages shown, a load-more sets page to 3. An empty reply puts
                // it back to 2 and shows "no more data", while a non-empty reply is appended below
                // the existing rows.
                if (page > 1) {
                    List<SharePerson> morePassengers = (List<SharePerson>) object;
                    if (morePassengers == null || morePassengers.size() <= 0) {
                        page--;
                        ShowToast(getString(R.string.no_more_data));
                    } else {
                        passengers.addAll(morePassengers);
                        passengerSharenerAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A first page builds a fresh adapter, so earlier rows are discarded. An empty
                    // first page shows the empty state instead.
                    passengers = (List<SharePerson>) object;
                    if (passengers.size() > 0) {
                        loadSuccessPage(mLoadingLayout);
                        passengerSharenerAdapter = new PassengerSharenerAdapter(this, passengers);
                        listView.setAdapter(passengerSharenerAdapter);
                    } else {
                        loadEmptyPage(mLoadingLayout);
                    }
                }
                break;
            case PassengerTask.ADD_PASSENGER:
                ShowToast((String) object);
                Intent intent = new Intent();
                intent.putExtra("name", selectPassengerName.getText().toString());
                intent.putExtra("phone", selectPassengerPhone.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        listView.stopRefresh();
        listView.stopLoadMore();
        hideLoading();
        switch (requestCode) {
            case PassengerTask.GET_PASSENGERS:
                // A failed later page rolls the counter back, like an empty one. A failed first
                // page shows the empty state with the server's message.
                if (page > 1) {
                    page--;
                    ShowToast(getString(R.string.no_more_data));
                } else {
                    loadEmptyPage(mLoadingLayout);
                    ShowToast((String) object);
                }
                break;
            case PassengerTask.ADD_PASSENGER:
                // A rejected save still returns the entered name and phone, so the pick goes
                // through although the passenger was not stored.
                ShowToast((String) object);
                Intent intent = new Intent();
                intent.putExtra("name", selectPassengerName.getText().toString());
                intent.putExtra("phone", selectPassengerPhone.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void exception(int requestCode, int code) {
        listView.stopRefresh();
        listView.stopLoadMore();
        hideLoading();
        switch (requestCode) {
            case PassengerTask.GET_PASSENGERS:
                // A failed later page only rolls the counter back and leaves the loaded rows
                // visible. A failed first page swaps in the error page.
                if (page > 1) {
                    page--;
                } else {
                    loadErrorPage(mLoadingLayout);
                }
                ShowToast(getString(R.string.http_exception));
                break;
            case PassengerTask.ADD_PASSENGER:
                // The screen stays open with the fields filled, so the user can confirm again.
                ShowToast(getString(R.string.http_exception));
                break;
        }
    }

    @Override
    public void failure(int requestCode, int code) {
        listView.stopRefresh();
        listView.stopLoadMore();
        hideLoading();
        switch (requestCode) {
            case PassengerTask.GET_PASSENGERS:
                if (page > 1) {
                    page--;
                } else {
                    loadErrorPage(mLoadingLayout);
                }
                ShowToast(codeToString(code));
                break;
            case PassengerTask.ADD_PASSENGER:
                ShowToast(codeToString(code));
                break;
        }
    }
}
