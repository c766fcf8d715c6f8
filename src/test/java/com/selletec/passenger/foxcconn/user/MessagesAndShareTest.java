/*
 * Checks the message list and the recommend screen for a new user, and the error both screens give
 * when no account is logged in. The share test clicks the two share buttons. After each click it
 * reads Platform.lastShare, whose platform, text, url and title entries hold what was last shared.
 */
package com.selletec.passenger.foxcconn.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

/** J23 messages and J24 recommending the app. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndShareTest {

    @Test
    public void messagesShowTheUsersMessages() throws Exception {
        AppRun.backend();
        AppRun.loggedIn(AppRun.newUser("消息用户"));
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // A new user's list must contain the welcome message.
        AppRun.until("messages", () -> AppRun.texts(screen.messageListView).contains("欢迎使用企业用车，新用户优惠券已放入您的钱包。"));
    }

    @Test
    public void shareSendsTheBackendsTextToWechatAndQq() throws Exception {
        AppRun.backend();
        JSONObject me = AppRun.newUser("推荐用户");
        AppRun.loggedIn(me);
        int user = me.getInt("user_id");
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The share buttons are clicked only after the QR code image has loaded.
        AppRun.until("QR code", () -> screen.codeImageView.getDrawable() != null);
        // The twitter view shares to Wechat and the facebook view to QQ, and the invite url ends
        // with the user's id.
        AppRun.click(screen.findViewById(R.id.twitter));
        assertEquals("Wechat", Platform.lastShare.get("platform"));
        assertEquals("推荐用户邀请您使用企业用车，预约用车更便捷。", Platform.lastShare.get("text"));
        assertTrue(Platform.lastShare.get("url").endsWith("share.html?invite=" + user));
        AppRun.click(screen.findViewById(R.id.facebook));
        assertEquals("QQ", Platform.lastShare.get("platform"));
        assertEquals("企业用车", Platform.lastShare.get("title"));
    }

    @Test
    public void withoutAnAccountBothScreensSaySo() {
        AppRun.backend();
        // With no login, both screens get the missing-user answer. The toast is reset between them
        // so the second wait cannot pass on the first toast.
        Robolectric.buildActivity(MessageActivity.class).setup();
        AppRun.until("messages answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        Robolectric.buildActivity(ShareActivity.class).setup();
        AppRun.until("share answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
