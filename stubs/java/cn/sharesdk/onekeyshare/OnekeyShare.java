// Stand-in for ShareSDK's OnekeyShare: assembles a share and hands it to the platform stand-in.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.Map;

public class OnekeyShare {

    private final Map<String, String> params = new HashMap<>();

    /**
     * Empty here, as are setTheme, setDialogMode and disableSSOWhenAuthorize.
     */
    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    /**
     * Only stores a copy of the settings in Platform and ignores context; ShareSDK instead opens
     * its share panel or shares directly.
     */
    public void show(Context context) {
        Platform.share(new HashMap<>(params));
    }
}
