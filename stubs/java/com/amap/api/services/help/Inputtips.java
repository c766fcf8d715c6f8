// Stand-in for AMap's Inputtips: matches the keyword against a small place list shipped here.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    // name|district|address|adcode|latitude|longitude|city
    public static final String[] PLACES = {
            "火车站|广东省深圳市罗湖区|建设路|440303|22.5317|114.1173|深圳市",
            "会展中心|广东省深圳市福田区|福华三路|440304|22.5370|114.0590|深圳市",
            "体育中心|广东省深圳市福田区|笋岗西路|440304|22.5560|114.0930|深圳市",
            "科技园|广东省深圳市南山区|科技中一路|440305|22.5400|113.9530|深圳市",
            "人民医院|广东省深圳市罗湖区|东门北路|440303|22.5560|114.1240|深圳市",
            "机场|广东省深圳市宝安区|机场路|440306|22.6390|113.8110|深圳市",
            "火车站|河南省郑州市二七区|二马路|410103|34.7460|113.6590|郑州市",
            "会展中心|河南省郑州市金水区|商务外环路|410105|34.7720|113.7290|郑州市",
            "体育中心|河南省郑州市中原区|中原西路|410102|34.7480|113.5990|郑州市",
            "人民医院|河南省郑州市金水区|黄河路|410105|34.7720|113.6720|郑州市",
            "机场|河南省郑州市新郑市|迎宾大道|410184|34.5260|113.8410|郑州市",
            "火车站|北京市东城区|站前街|110101|39.9030|116.4270|北京市",
            "会展中心|北京市朝阳区|北三环东路|110105|39.9680|116.4240|北京市",
            "体育中心|北京市朝阳区|安定路|110105|39.9910|116.3960|北京市",
            "人民医院|北京市西城区|西直门南大街|110102|39.9360|116.3550|北京市",
            "机场|北京市顺义区|机场路|110113|40.0800|116.5850|北京市",
    };

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * This matches offline, unlike AMap's online service: the keyword must be a substring of a
     * PLACES name, the city matches by name prefix or by adcode prefix (up to four characters),
     * and rCode is 1000 even when no tip matches.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword(), city = query.getCity();
        for (int i = 0; i < PLACES.length; i++) {
            String[] p = PLACES[i].split("\\|");
            boolean inCity = city == null || city.isEmpty() || p[6].startsWith(city) || p[3].startsWith(city.substring(0, Math.min(4, city.length())));
            if (keyword != null && p[0].contains(keyword) && (inCity || !query.getCityLimit()))
                tips.add(new Tip("P" + i, p[0], p[1], p[2], p[3], new LatLonPoint(Double.parseDouble(p[4]), Double.parseDouble(p[5]))));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
