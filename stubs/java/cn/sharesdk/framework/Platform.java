// Stand-in for ShareSDK's share platforms: keeps the last share handed to it.
package cn.sharesdk.framework;

import java.util.Map;

public class Platform {

    // platform, title, titleUrl, text, imageUrl, url, ... of the last share
    public static Map<String, String> lastShare;

    public static void share(Map<String, String> params) {
        lastShare = params;
    }
}
