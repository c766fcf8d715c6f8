/*
 * Shows the user's wallet balances and coupon list, and doubles as a coupon picker when started
 * with intent flags equal to 8. onCreate binds the views, sets up the title bar and cancel control
 * in initView, shows the loading overlay and requests the wallet for the stored user id. success
 * stores the Wallet and fills the screen through initWallet, while the other callbacks only hide
 * the overlay and show a toast. In picker mode, tapping a coupon or the cancel control returns
 * RESULT_OK to the caller with a couponId extra, where 0 means no coupon.
 */
package com.selletec.passenger.foxcconn.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.selletec.adapters.CouponAdapter;
import com.selletec.entities.Wallet;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.MyWalletTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

public class MyWalletActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    @BindView(R.id.tittle_text_view)
    TextView tittleText;

    @BindView(R.id.balance_amount)
    TextView balanceAmountText;

    @BindView(R.id.public_balance_amount)
    TextView publicBalanceAmountText;

    @BindView(R.id.wallet_coupon_list_view)
    ListView couponListView;

    @BindView(R.id.cancel_coupon_button)
    TextView noCouponText;

    private Wallet wallet;

    private CouponAdapter couponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        initView();
        showLoading();
        SharedPreferences pre = getSharedPreferences("andaAccount", MODE_PRIVATE);
        // A missing user id reaches the request as -1, the getInt default.
        MyWalletTask.getMyWallet(this, pre.getInt("user_id", -1), MyWalletTask.GET_MY_WALLET, this);
    }

    void initView() {
        tittleText.setText(getString(R.string.my_wallet));
        rightBt.setVisibility(View.GONE);
        // flag 8 marks that the wallet was opened to pick a coupon
        if (getIntent().getFlags() == 8) {
            // The test is an exact match on the whole flag value, so an intent carrying 8 together
            // with any other flag bit does not show the cancel control.
            noCouponText.setVisibility(View.VISIBLE);
        } else {
            noCouponText.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    @OnClick(R.id.cancel_coupon_button)
    void cancelCoupon() {
        Intent intent = new Intent();
        intent.putExtra("couponId", 0);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @OnItemClick(R.id.wallet_coupon_list_view)
    void checkCoupon(AdapterView<?> parent, View view, int position, long id) {
        // Outside picker mode a tap does nothing. In picker mode, position indexes straight into
        // wallet.getCoupons(), which is the same list the adapter was built over in initWallet.
        if (getIntent().getFlags() == 8) {
            Intent intent = new Intent();
            // Example: tapping the third row (position 2) returns the id and the amount of
            // coupons.get(2).
            intent.putExtra("couponId", wallet.getCoupons().get(position).getId());
            intent.putExtra("couponAmount", wallet.getCoupons().get(position).getAmount());
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    void initWallet() {
        // Concatenating with "" turns whatever getBalance returns into its string form for
        // display.
        balanceAmountText.setText("" + wallet.getBalance());
        publicBalanceAmountText.setText("" + wallet.getPublicBalance());
        // Each wallet that arrives gets a new adapter built over its own coupon list.
        couponAdapter = new CouponAdapter(this, wallet.getCoupons());
        couponListView.setAdapter(couponAdapter);
    }

    @Override
    public void success(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case MyWalletTask.GET_MY_WALLET:
                // wallet is assigned only here, and checkCoupon reads it to build the picker
                // result.
                wallet = (Wallet) object;
                initWallet();
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case MyWalletTask.GET_MY_WALLET:
                ShowToast((String) object, Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void exception(int requestCode, int exceptionCode) {
        hideLoading();
        switch (requestCode) {
            case MyWalletTask.GET_MY_WALLET:
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        hideLoading();
        switch (requestCode) {
            case MyWalletTask.GET_MY_WALLET:
                ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
                break;
        }
    }
}
