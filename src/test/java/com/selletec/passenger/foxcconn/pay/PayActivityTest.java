/*
 * Pays finished orders (status 5) on PayActivity and checks where each outcome leads. The outcomes
 * covered are a coupon, a coupon pick that is cancelled, a refused or unreadable server reply,
 * Alipay through PayTask's static resultStatus, and WeChat Pay answered through
 * WXPayEntryActivity. Coupon picks go through MyWalletActivity, and its result is fed back to
 * PayActivity with receiveResult. Alipay and WeChat only take part once install() registers their
 * packages, and tearDown resets PayTask.resultStatus so one test's "9000" does not reach the next.
 */
package com.selletec.passenger.foxcconn.pay;

import static com.selletec.passenger.foxcconn.AppRun.click;
import static com.selletec.passenger.foxcconn.AppRun.started;
import static com.selletec.passenger.foxcconn.AppRun.stub;
import static com.selletec.passenger.foxcconn.AppRun.text;
import static com.selletec.passenger.foxcconn.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.TravelNaviActivity;
import com.selletec.passenger.foxcconn.user.MyWalletActivity;
import com.selletec.passenger.foxcconn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J12: paying a finished trip (coupon, Alipay, WeChat Pay) and where each answer leads. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Before
    public void setUp() {
        AppRun.backend();
        AppRun.loggedIn();
    }

    @After
    public void tearDown() {
        // PayTask.resultStatus is static, so without this reset the "9000" set in the Alipay test
        // would carry over to later tests.
        PayTask.resultStatus = "6001";
    }

    @Test
    public void couponCoveredPaymentFromTripOpensRating() throws Exception {
        int id = AppRun.order(false, 5);
        // Reaches the payment screen the way a user does, from the trip screen at status 5.
        Intent toPay = fromTrip(id);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        assertEquals(detail(id).getDouble("pay_amount") + "元", text(pay, R.id.pay_amount_text));
        // Coupons load after setup, and has_coupon shows they are available to pick.
        until("coupons", () -> text(pay, R.id.coupon_description_text).equals(pay.getString(R.string.has_coupon)));
        JSONArray coupons = wallet().getJSONArray("coupon");
        int best = 0;
        // Chooses the coupon with the highest amount; with a strict comparison, ties keep the
        // earlier index.
        for (int i = 1; i < coupons.length(); i++) if (coupons.getJSONObject(i).getDouble("amount") > coupons.getJSONObject(best).getDouble("amount")) best = i;
        pickCoupon(pay, best);
        // A picked coupon is shown as -¥ followed by its amount.
        assertEquals("-¥" + coupons.getJSONObject(best).getDouble("amount"), text(pay, R.id.coupon_description_text));
        click(pay, R.id.pay_button);
        until("payment", pay::isFinishing);
        Intent rate = started(pay);
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(id, rate.getIntExtra("order_id", 0));
        // Paying moves the order to status 6.
        assertEquals(6, detail(id).getInt("status"));
        JSONArray left = wallet().getJSONArray("coupon");
        // The used coupon's id is gone from the wallet afterwards.
        for (int i = 0; i < left.length(); i++) assertTrue(left.getJSONObject(i).getInt("id") != coupons.getJSONObject(best).getInt("id"));
    }

    @Test
    public void cancelledCouponPickPaysWithoutCoupon() throws Exception {
        PayActivity pay = payScreen(AppRun.order(false, 5));
        until("coupons", () -> text(pay, R.id.coupon_description_text).equals(pay.getString(R.string.has_coupon)));
        int coupons = wallet().getJSONArray("coupon").length();
        pickCoupon(pay, 0);
        assertTrue(text(pay, R.id.coupon_description_text).startsWith("-¥"));
        click(pay, R.id.coupon_pay_layout);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, started(pay)).setup().get();
        click(wallet, R.id.cancel_coupon_button);
        // The wallet's result after cancel_coupon_button is handed back to PayActivity, which
        // drops the picked coupon and shows has_coupon again.
        shadowOf(pay).receiveResult(new Intent(pay, MyWalletActivity.class), shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertEquals(pay.getString(R.string.has_coupon), text(pay, R.id.coupon_description_text));
        click(pay, R.id.pay_button);
        until("payment", pay::isFinishing);
        // With the pick cancelled, paying leaves the coupon count unchanged.
        assertEquals(coupons, wallet().getJSONArray("coupon").length());
    }

    @Test
    public void refusedPaymentShowsTheServerMessage() {
        // Order 99999 does not exist, so the server refuses the payment; its message is toasted
        // and the screen stays.
        PayActivity pay = payScreen(99999);
        click(pay, R.id.pay_button);
        until("refusal", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void unreadablePaymentReplyShowsTheServerError() throws Exception {
        PayActivity pay = payScreen(AppRun.order(false, 5));
        // Makes the backend's reply to orders/pay/submit unreadable for the next request.
        stub("stub/broken_reply?path=orders/pay/submit");
        click(pay, R.id.pay_button);
        until("error", () -> pay.getString(R.string.toast_server_connect_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aliPayReachesRatingOnlyWhenPayTaskAnswersPaid() throws Exception {
        // Alipay is only offered when its package is installed; install() registers it with a
        // signature.
        install("com.eg.android.AlipayGphone");
        PayActivity pay = payScreen(AppRun.order(false, 5));
        click(pay, R.id.ali_pay_layout);
        click(pay, R.id.pay_button);
        // With resultStatus still at its reset value, the PayTask answer counts as unpaid: the
        // screen toasts pay_fail and stays.
        until("unpaid", () -> pay.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The same tap now counts as paid, so the screen toasts success, finishes and opens
        // rating.
        PayTask.resultStatus = "9000";
        click(pay, R.id.pay_button);
        until("paid", pay::isFinishing);
        assertEquals(pay.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals(RateActivity.class.getName(), started(pay).getComponent().getClassName());
    }

    @Test
    public void untickedAliPayDoesNotPayByAliPay() throws Exception {
        install("com.eg.android.AlipayGphone");
        PayActivity pay = payScreen(AppRun.order(false, 5));
        click(pay, R.id.ali_pay_layout);
        // The second tap on the same layout unticks Alipay.
        click(pay, R.id.ali_pay_layout);
        click(pay, R.id.pay_button);
        // Waits for either outcome so a wrong path fails at once; an Alipay attempt here would end
        // in pay_fail, because resultStatus is at its reset value.
        until("payment", () -> pay.isFinishing() || pay.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("paid by Alipay", pay.isFinishing());
        assertEquals(RateActivity.class.getName(), started(pay).getComponent().getClassName());
    }

    @Test
    public void weChatPayReachesRatingWhenWeChatAnswersPaid() throws Exception {
        install("com.tencent.mm");
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class, payIntent(AppRun.order(false, 5))).setup();
        PayActivity pay = c.get();
        click(pay, R.id.wei_chart_pay_layout);
        click(pay, R.id.pay_button);
        // The toast shows the WeChat order was placed and the screen now waits for WeChat's
        // answer.
        until("WeChat order", () -> "请在微信完成支付".equals(ShadowToast.getTextOfLatestToast()));
        weChatAnswers(PayResp.ErrCode.ERR_USER_CANCEL);
        // The answer is only checked on resume: after a cancel the screen stays, after ERR_OK it
        // finishes and opens rating.
        c.pause().resume();
        assertFalse(pay.isFinishing());
        weChatAnswers(PayResp.ErrCode.ERR_OK);
        c.pause().resume();
        assertTrue(pay.isFinishing());
        assertEquals(RateActivity.class.getName(), started(pay).getComponent().getClassName());
        // the success is used once: the next trip's payment screen waits for its own payment
        assertFalse(payScreen(AppRun.order(false, 5)).isFinishing());
    }

    // TravelNaviActivity at status 5: its pay button's next screen
    static Intent fromTrip(int id) {
        ActivityController<TravelNaviActivity> c = Robolectric.buildActivity(TravelNaviActivity.class, new Intent().putExtra("order_id", id)).setup();
        // Waits for the pay button to show before tapping it, and tears the controller down
        // afterwards to end the trip screen's polling thread.
        TravelNaviActivity navi = c.get();
        until("status 5", () -> navi.findViewById(R.id.navi_pay_button).isShown());
        click(navi, R.id.navi_pay_button);
        Intent next = started(navi);
        c.pause().stop().destroy();
        return next;
    }

    private static PayActivity payScreen(int id) {
        return Robolectric.buildActivity(PayActivity.class, payIntent(id)).setup().get();
    }

    private static Intent payIntent(int id) {
        // Gives the screen the order, a fee of 13.0 and a title, without going through the trip
        // screen.
        return new Intent().putExtra("order_id", id).putExtra("fee", 13.0).putExtra("tittle", "支付");
    }

    // PayActivity opens MyWalletActivity in coupon-pick mode; the coupon at the position is tapped
    private static void pickCoupon(PayActivity pay, int position) {
        click(pay, R.id.coupon_pay_layout);
        Intent pick = started(pay);
        // The flags value 8 marks the wallet as opened to pick a coupon; the drawer's wallet entry
        // in MainActivityTest must not carry it.
        assertEquals(8, pick.getFlags());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, pick).setup().get();
        ListView list = wallet.findViewById(R.id.wallet_coupon_list_view);
        until("wallet", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // Tapping a coupon finishes the wallet with a result, which is then delivered to
        // PayActivity as the answer to this pick.
        list.performItemClick(null, position, position);
        assertTrue(wallet.isFinishing());
        shadowOf(pay).receiveResult(pick, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
    }

    // the pay result as WeChat sends it back through the SDK's channel to <package>.wxapi.WXPayEntryActivity
    private static void weChatAnswers(int errCode) {
        // Builds the PayResp the way the SDK expects it, as a Bundle with the message token, and
        // sends it to WXPayEntryActivity in this package.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        args.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // The intent is taken from the application, because MMessageActV2 starts the entry
        // activity with FLAG_ACTIVITY_NEW_TASK from that context.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
        // The entry activity finishes at once after passing the answer on; PayActivity reads it
        // when it next resumes.
        assertTrue(entry.isFinishing());
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Gives the package a signature as well as a name, so package queries see it as installed.
        info.signatures = new Signature[]{new Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static JSONObject wallet() throws Exception {
        return stub("passenger-api/users/user/get_my_wallet?user_id=1").getJSONObject("data");
    }

    private static JSONObject detail(int id) throws Exception {
        return stub("passenger-api/orders/get/detailv3?user_id=1&order_id=" + id).getJSONObject("data");
    }
}
