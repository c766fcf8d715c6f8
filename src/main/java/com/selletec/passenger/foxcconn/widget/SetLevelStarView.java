/*
 * Turns a points total into rank icons. LevelUtil.getLevel maps the total to counts of gold
 * crowns, crowns, diamonds and stars. setLevel appends that many icons to the given layout in that
 * order, each 16dp square with a 4dp right margin. Views already in the layout are left in place,
 * so calling it twice on one layout doubles the icons.
 */
package com.selletec.passenger.foxcconn.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.LevelUtil;
import com.selletec.utils.ValueConverter;

public class SetLevelStarView {
    public static void setLevel(Context cxt, int integral, LinearLayout llLevel) {
        // Negative totals are clamped to 0 before the lookup.
        LevelUtil.Level level = LevelUtil.getLevel(integral <= 0 ? 0 : integral);
        // One LayoutParams instance is shared by every icon added in this call.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ValueConverter.dip2px(cxt, 16),
                ValueConverter.dip2px(cxt, 16));
        lp.setMargins(0, 0, ValueConverter.dip2px(cxt, 4), 0);

        int goldCrown = level.getGoldCrown();
        int crown = level.getCrown();
        int diamond = level.getDiamond();
        int star = level.getStar();

        for (int i = 0; i < goldCrown; i++) {
            ImageView ivGoldCrown = new ImageView(cxt);
            ivGoldCrown.setImageResource(R.mipmap.ic_gold_crown_40dp);
            ivGoldCrown.setLayoutParams(lp);
            llLevel.addView(ivGoldCrown);
        }
        for (int i = 0; i < crown; i++) {
            ImageView ivCrown = new ImageView(cxt);
            ivCrown.setImageResource(R.mipmap.ic_crown_40dp);
            ivCrown.setLayoutParams(lp);
            llLevel.addView(ivCrown);
        }
        for (int i = 0; i < diamond; i++) {
            ImageView ivDiamond = new ImageView(cxt);
            ivDiamond.setImageResource(R.mipmap.ic_diamond_40dp);
            ivDiamond.setLayoutParams(lp);
            llLevel.addView(ivDiamond);
        }
        for (int i = 0; i < star; i++) {
            ImageView ivStar = new ImageView(cxt);
            ivStar.setImageResource(R.mipmap.ic_star_40dp);
            ivStar.setLayoutParams(lp);
            llLevel.addView(ivStar);
        }
    }
}
