package com.selletec.passenger.foxcconn.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;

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
        AppRun.newUser("13700002301");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        AppRun.until("messages", () -> AppRun.texts(screen.messageListView).contains("欢迎使用企业用车，新用户优惠券已放入您的钱包。"));
    }

    @Test
    public void shareSendsTheBackendsTextToWechatAndQq() throws Exception {
        AppRun.backend();
        int user = AppRun.newUser("13700002401");
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class).setup().get();
        AppRun.until("QR code", () -> screen.codeImageView.getDrawable() != null);
        AppRun.click(screen.findViewById(R.id.twitter));
        assertEquals("Wechat", Platform.lastShare.get("platform"));
        assertEquals("u13700002401邀请您使用企业用车，预约用车更便捷。", Platform.lastShare.get("text"));
        assertTrue(Platform.lastShare.get("url").endsWith("share.html?invite=" + user));
        AppRun.click(screen.findViewById(R.id.facebook));
        assertEquals("QQ", Platform.lastShare.get("platform"));
        assertEquals("企业用车", Platform.lastShare.get("title"));
    }

    @Test
    public void withoutAnAccountBothScreensSaySo() {
        AppRun.backend();
        Robolectric.buildActivity(MessageActivity.class).setup();
        AppRun.until("messages answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        Robolectric.buildActivity(ShareActivity.class).setup();
        AppRun.until("share answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
