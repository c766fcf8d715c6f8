/*
 * Opens the feedback, document and guide screens the way the settings screen launches them. open
 * builds a SettingsActivity, clicks one button and returns the intent it started, and that intent
 * is fed to the target activity. The feedback tests check the length counter, the toast after
 * submit and whether the screen finishes. The document test loops over three intents and waits for
 * each screen's content before checking its title. The guide test sets up no backend and checks
 * only string resources.
 */
package com.selletec.passenger.foxcconn.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selletec.passenger.foxcconn.AppRun;
import com.selletec.passenger.foxcconn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J25 feedback, J26 documents, J28 guide - opened from the settings. */
@RunWith(RobolectricTestRunner.class)
public class HelpDocsGuideTest {

    private static Intent open(int button) {
        // Each call builds a fresh settings screen, so intents from separate calls never come from
        // a shared activity.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppRun.click(settings.findViewById(button));
        return AppRun.started(settings);
    }

    @Test
    public void feedbackIsCountedAndSent() {
        AppRun.backend();
        AppRun.loggedIn();
        // Taking the intent from the help button also covers how settings launches the feedback
        // screen.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open(R.id.settings_help)).setup().get();
        ((EditText) help.findViewById(R.id.help_content_edit)).setText("车内空调太冷");
        // The counter reads length/500; the six-character text just entered gives 6/500.
        assertEquals("6/500", ((TextView) help.findViewById(R.id.opinion_textsize)).getText().toString());
        AppRun.click(help.findViewById(R.id.help_submit_bt));
        AppRun.until("sent", help::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithoutAnAccountIsRefused() {
        AppRun.backend();
        // No loggedIn call here. The empty submit's prompt is checked at once, without waiting,
        // while the second submit needs a wait for the backend's answer, which leaves the screen
        // open.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        AppRun.click(help.findViewById(R.id.help_submit_bt));
        assertEquals("请描述您的问题或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.help_content_edit)).setText("建议");
        AppRun.click(help.findViewById(R.id.help_submit_bt));
        AppRun.until("answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(help.isFinishing());
    }

    @Test
    public void lawsAboutUsAndAgreementShowTheirDocuments() {
        AppRun.backend();
        // The agreement intent is built by hand with docType 3 rather than coming from a settings
        // button.
        Intent agreement = new Intent().putExtra("docType", 3);
        // Each case holds the intent, the expected title and a fragment the loaded content must
        // contain.
        Object[][] cases = {{open(R.id.settings_laws), "法律条款", "用户协议与法律条款"},
                {open(R.id.settings_about_us), "关于我们", "企业用车为园区员工提供"}, {agreement, "《用户注册协议》", "用户协议与法律条款"}};
        for (Object[] c : cases) {
            RulesDescriptionsActivity doc = Robolectric.buildActivity(RulesDescriptionsActivity.class, (Intent) c[0]).setup().get();
            // The wait is on the content because it fills in after setup; the title is checked
            // only once the content is there.
            AppRun.until("document", () -> doc.contentTextView.getText().toString().contains((String) c[2]));
            assertEquals(c[1], doc.tittleText.getText().toString());
        }
    }

    @Test
    public void guideShowsTheSteps() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, open(R.id.settings_guide)).setup().get();
        // texts collects what the decor view shows, and both guide strings must appear in it.
        String shown = AppRun.texts(guide.getWindow().getDecorView());
        assertTrue(shown.contains(guide.getString(R.string.guide)));
        assertTrue(shown.contains(guide.getString(R.string.guide_steps)));
        // The left title button closes the guide.
        AppRun.click(guide.findViewById(R.id.tittle_text_left_button));
        assertTrue(guide.isFinishing());
    }
}
