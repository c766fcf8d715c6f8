/*
 * Bottom-anchored, full-width picker that lists the payment types and cost codes fetched for the
 * signed-in passenger and returns the chosen one. initData reads the car type and an optional
 * allowed cost-code list from the intent. It takes the user id from the "andaAccount" preferences
 * and starts SettingsTask.getCostCode with this activity as the callback. success filters the
 * entries into payTypeList, and inData builds the adapter on its first call and refreshes it
 * afterwards. Tapping a row returns its company id, cost code and pay type with RESULT_OK.
 */
package com.selletec.passenger.foxcconn.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.adapters.CommonAdapter;
import com.selletec.adapters.CommonViewHolder;
import com.selletec.entities.PayType;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.SettingsTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class PayTypeActivity extends BaseActivity implements HttpCallback {

    /**
     * Backs the adapter directly; success clears and refills it in place, so the adapter created
     * once keeps showing current data.
     */
    private List<PayType> payTypeList = new ArrayList<PayType>();
    private CommonAdapter<PayType> mAdapter;
    /**
     * Value 5 keeps only entries whose cost code type is "1"; any other value keeps only entries
     * whose type is not "1".
     */
    int car_type = 0;
    ArrayList<String> costCostArrayList = new ArrayList<>();
    @BindView(R.id.pay_type_loadingLayout)
    PageLoadingLayout mLoadingLayout;
    @BindView(R.id.pay_type_list_view)
    ListView payTypeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.dialogAnimationStyle);
        setFinishOnTouchOutside(true);
        ButterKnife.bind(this);
        initData();
    }

    @OnClick(R.id.pay_type_exit_bt)
    public void exit(View v) {
        finish();
    }

    void initData() {
        Intent intent = getIntent();
        car_type = intent.getIntExtra("car_type", 0);
        // This replaces the default empty list with whatever the caller passed under
        // "specialcar_costcode", or null when it passed none.
        costCostArrayList = intent.getStringArrayListExtra("specialcar_costcode");
        SharedPreferences preferences = getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
        // -1 is sent when no user id is stored.
        int passengerId = preferences.getInt("user_id", -1);
        SettingsTask.getCostCode(this, passengerId, SettingsTask.GET_COST_CODE, this);
    }

    /**
     * Creates the adapter and click listener on the first call; later calls only notify the
     * adapter, which already holds payTypeList.
     */
    public void inData() {
        Log.d("MYLOG", "fillItemData: 填充数据" + payTypeList.size());
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<PayType>(this, R.layout.pay_type_item, payTypeList) {
                @Override
                protected void fillItemData(CommonViewHolder viewHolder, int position, PayType item) {
                    TextView typeTv = (TextView) viewHolder.getContentView().findViewById(R.id.pay_item_type);
                    TextView codeTv = (TextView) viewHolder.getContentView().findViewById(R.id.pay_item_code);
                    String type = item.getPayType();
                    // Pay type "0" shows the self-pay label and "1" the department-pay label; any
                    // other value sets no type text.
                    if (type.equals("0")) {
                        typeTv.setText(getString(R.string.self_pay));
                    } else if (type.equals("1")) {
                        typeTv.setText(getString(R.string.dept_pay));
                    }
                    codeTv.setText(item.getCostCode());
                }
            };

            payTypeListView.setAdapter(mAdapter);

            payTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // Indexes payTypeList by position, which matches the rows because the adapter
                    // was built on the same list.
                    intent.putExtra("companyid", payTypeList.get(position).getCompanyId());
                    intent.putExtra("costcode", payTypeList.get(position).getCostCode());
                    intent.putExtra("paytype", payTypeList.get(position).getPayType());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void startNetworkRequestAgain(Object... params) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(int requestCode, Object object) {
        // Cleared first so a repeated request does not duplicate entries.
        payTypeList.clear();
        List<PayType> tempList = new ArrayList<>();
        List<PayType> DataList = (List<PayType>) object;
        if (DataList.size() > 0) {
            for (int i = 0; i < DataList.size(); i++) {
                String type = DataList.get(i).getCostCodetype();
                if (car_type == 5) {
                    if (type.equals("1")) {
                        tempList.add(DataList.get(i));
                    }
                } else {
                    if (!type.equals("1")) {
                        payTypeList.add(DataList.get(i));
                    }
                }
            }
            // With an allowed list, entries are added in that list's order, and a code matching
            // several entries adds them all. E.g. allowed [B, A] with entries A, B gives B then A.
            // Without a list, every type-"1" entry is kept.
            if (car_type == 5) {
                if (costCostArrayList != null && costCostArrayList.size() > 0) {
                    for (String code : costCostArrayList) {
                        for (int i = 0; i < tempList.size(); i++) {
                            if (tempList.get(i).getCostCode().equals(code)) {
                                payTypeList.add(tempList.get(i));
                            }
                        }
                    }
                } else {
                    payTypeList.addAll(tempList);
                }
            }
            // A non-empty response always reaches the success page, even if filtering left
            // payTypeList empty; only an empty response shows the empty page.
            inData();
            loadSuccessPage(mLoadingLayout);
        } else {
            loadEmptyPage(mLoadingLayout);
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        loadEmptyPage(mLoadingLayout);
        // The fail payload is cast to String and shown as the message.
        Toast.makeText(this, (String) object, Toast.LENGTH_LONG).show();
    }

    @Override
    public void exception(int requestCode, int exceptionCode) {
        loadErrorPage(mLoadingLayout);
        Toast.makeText(this, getString(R.string.http_exception), Toast.LENGTH_LONG).show();
    }

    @Override
    public void failure(int requestCode, int failureCode) {
        loadErrorPage(mLoadingLayout);
        // codeToString, inherited from BaseActivity, turns the failure code into the shown
        // message.
        Toast.makeText(this, codeToString(failureCode), Toast.LENGTH_LONG).show();
    }
}
