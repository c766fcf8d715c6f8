package com.selletec.passenger.foxcconn.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.MainActivity;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.settings.RulesDescriptionsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J3: register with an SMS code, cost codes picked in CostcodeActivity and the terms page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    private static View addButton(CostcodeActivity c) {
        return ((ViewGroup) c.editText.getParent()).getChildAt(1);
    }

    @Test
    public void registerWithSmsCodeCostCodesAndTermsOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.click(login.findViewById(R.id.register_btn));
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, AppRun.started(login)).setup().get();
        String phone = String.format("136%08d", System.nanoTime() / 1000 % 100000000);
        r.phoneEdit.setText(phone);
        AppRun.click(r.codeButton);
        AppRun.until("SMS code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.codeButton.getText().toString().endsWith("S后可重新获取"));
        r.codeEdit.setText(AppRun.stub("stub/sms_code?phone=" + phone + "&type=1").getJSONObject("data").getString("sms_code"));

        AppRun.click(r.costCodeEt);
        Intent pick = AppRun.started(r);
        CostcodeActivity c = Robolectric.buildActivity(CostcodeActivity.class, pick).setup().get();
        for (String code : new String[]{"FX1001", "FX1002"}) {
            c.editText.setText(code);
            AppRun.click(addButton(c));
        }
        AppRun.click(c.rightBt);
        assertEquals(20, shadowOf(c).getResultCode());
        shadowOf(r).receiveResult(pick, 20, shadowOf(c).getResultIntent());
        String[] chosen = r.costCodeEt.getText().toString().split(",");
        Arrays.sort(chosen);
        assertEquals("[FX1001, FX1002]", Arrays.toString(chosen));

        AppRun.click(r.lawText);
        Intent terms = AppRun.started(r);
        assertEquals(3, terms.getIntExtra("docType", 0));
        RulesDescriptionsActivity doc = Robolectric.buildActivity(RulesDescriptionsActivity.class, terms).setup().get();
        AppRun.until("terms", () -> AppRun.texts(doc.getWindow().getDecorView()).contains("用户协议"));
        assertTrue(AppRun.texts(doc.getWindow().getDecorView()).contains(r.getString(R.string.register_agree_rules)));

        r.workNumberEt.setText("F2024");
        r.passwordEdit.setText("abc123");
        r.nameEdit.setText("新同事");
        r.rgA.check(R.id.radio_f);
        r.checkBox.setChecked(true);
        AppRun.click(r.findViewById(R.id.register_btn));
        AppRun.until("registration", r::isFinishing);
        assertEquals(MainActivity.class.getName(), AppRun.started(r).getComponent().getClassName());
        SharedPreferences account = r.getSharedPreferences("andaAccount", Context.MODE_PRIVATE);
        assertEquals("新同事", account.getString("first_name", ""));
        assertEquals(phone, account.getString("username", ""));
        assertEquals(0, account.getInt("sex", -1));
        JSONObject login2 = AppRun.stub("passenger-api/login/do_check?username=" + phone + "&password=abc123");
        assertEquals(account.getInt("user_id", -1), login2.getJSONObject("data").getInt("user_id"));
        String codes = AppRun.stub("passenger-api/users/user/getcostcode?user_id=" + account.getInt("user_id", -1)).toString();
        assertTrue(codes, codes.contains("FX1001") && codes.contains("FX1002"));
    }

    @Test
    public void formIsCheckedInOrderThenAWrongSmsCodeIsRefused() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View register = r.findViewById(R.id.register_btn);
        Runnable[] fill = {
                () -> r.phoneEdit.setText("12345"), () -> r.phoneEdit.setText("13600000001"), () -> r.workNumberEt.setText("F1"),
                () -> r.codeEdit.setText("000000"), () -> r.passwordEdit.setText("abc123"), () -> r.nameEdit.setText("某人"),
                () -> r.rgA.check(R.id.radio_m)};
        String[] toasts = {r.getString(R.string.phone_is_empty), r.getString(R.string.toast_wrong_mobile_no),
                r.getString(R.string.toast_empty_worknumber), r.getString(R.string.toast_empty_sms_code), r.getString(R.string.toast_empty_pwd),
                r.getString(R.string.toast_empty_name), r.getString(R.string.toast_empty_sex),
                r.getString(R.string.agree_to) + r.getString(R.string.register_agree_rules)};
        for (int i = 0; i < toasts.length; i++) {
            AppRun.click(register);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fill.length) fill[i].run();
        }
        assertTrue(ShadowToast.showedToast(r.getString(R.string.toast_empty_costcode)));
        assertNull(ShadowDialog.getLatestDialog());
        r.checkBox.setChecked(true);
        AppRun.click(register);
        AppRun.until("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
    }

    @Test
    public void costCodesAreCheckedAsTheyAreAdded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostcodeActivity.class).putExtra("costcode", "A1,A2");
        CostcodeActivity c = Robolectric.buildActivity(CostcodeActivity.class, intent).setup().get();
        assertEquals(2, c.contianer_ll.getChildCount());
        AppRun.click(addButton(c));
        assertEquals(c.getString(R.string.cost_code_empty), ShadowToast.getTextOfLatestToast());
        c.editText.setText("A1");
        AppRun.click(addButton(c));
        assertEquals(c.getString(R.string.cost_code_repeated), ShadowToast.getTextOfLatestToast());
        for (int i = 3; i <= 9; i++) {
            c.editText.setText("A" + i);
            AppRun.click(addButton(c));
        }
        assertEquals(c.getString(R.string.cost_code_max), ShadowToast.getTextOfLatestToast());
        assertEquals(8, c.contianer_ll.getChildCount());
        AppRun.click(c.contianer_ll.getChildAt(0).findViewById(R.id.delete_img));
        AppRun.click(c.rightBt);
        String[] codes = shadowOf(c).getResultIntent().getStringExtra("costcode").split(",");
        Arrays.sort(codes);
        assertEquals("[A2, A3, A4, A5, A6, A7, A8]", Arrays.toString(codes));
    }
}
