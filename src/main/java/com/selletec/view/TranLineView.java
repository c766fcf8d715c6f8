/*
 * Draws a two-row day timeline: the top bar covers minutes 0 to 720 and the bottom bar 720 to
 * 1440, with service ranges painted over a background track, appointment ranges painted over
 * those, and tilted text at each end. setmServiceList parses the ranges, splits any that cross
 * minute 720 and sorts them into AM and PM lists, clearing earlier appointments as it goes.
 * setmAppointList must come after it, since it returns false while both service lists are empty.
 * getContant then links each appointment to the service range it starts in through an Index key,
 * or keeps it in a separate list, and onDraw reads all these lists on every redraw.
 */
package com.selletec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranLineView extends View {
    private final static String TAG = "MYLOG";

    /**
     * Shared by every draw call; onDraw switches its colour between text, track, service and
     * appointment before each shape, so each draw must set the colour it needs first.
     */
    private Paint paint;
    /**
     * Colour of the two full-width tracks drawn under everything else; sColor fills service ranges
     * and aColor fills appointment ranges, drawn in that order so appointments sit on top.
     */
    private int mColor = 0xffdbdbdb;
    private int sColor = 0xff0c8bf3;
    private int aColor = 0xff00db00;
    /**
     * Thickness of each bar in pixels; it also pushes the second row down, since the PM label and
     * bar offsets include it once and twice.
     */
    private int height = 0;
    /**
     * Corner radii used for every rounded bar, tracks included.
     */
    private float xRule = 0;
    private float yRule = 0;
    private String leftStr1 = "00:00";
    private String rightStr1 = "12:00";
    private String leftStr2 = "12:00";
    private String rightStr2 = "24:00";
    /**
     * Gap between a row's label baseline and the top of its bar.
     */
    private int devidHeight = 0;
    private int textSize = 0;
    private int textColor = Color.BLACK;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int padding = 0;
    private int lineWidth = 0;
    private int lineHeight = 0;
    private int betweenHeight = 0;
    private int topHeight = 0;
    /**
     * Rotation in degrees applied to every label about its own anchor point; canvas.rotate turns
     * clockwise for positive values, so the -50 from initView tilts labels 50 degrees
     * counter-clockwise.
     */
    private float point = 0;

    /**
     * Appointments that start inside no service range of their half; filled only by getContant and
     * drawn straight onto the track with no service bar under them.
     */
    private List<Map> mPMNonAppointList = new ArrayList<>();
    private List<Map> mAMNonAppointList = new ArrayList<>();
    /**
     * Ranges before minute 720, as maps holding Integer Start and End; appointment maps also gain
     * an Index equal to the position of their service range in the matching service list.
     */
    private List<Map> mAMAppointList;
    private List<Map> mAMServiceList;
    /**
     * PM maps keep full-day minutes from 720 to 1440; onDraw subtracts 720 to place them on the
     * second bar.
     */
    private List<Map> mPMAppointList;
    private List<Map> mPMServiceList;
    private List<Map> mAMAppointRuleList;
    private List<Map> mPMAppointRuleList;
    private List<Map> mAMServiceRuleList;
    private List<Map> mPMServiceRuleList;

    /**
     * Layout attributes are not read; every size comes from initView and the setters.
     */
    public TranLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TranLineView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Converts the default sizes from dp to pixels through ObjectChangeUtils.dip2px and creates
     * the four lists that setmServiceList and setmAppointList clear, so they exist before either
     * can be called.
     */
    private void initView(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (screenWidth == 0) {
            // Width of the whole screen, not of this view; onDraw lays both bars out from padding
            // to screenWidth minus padding, so the drawing assumes the view spans the screen
            // unless setScreenWidth says otherwise.
            screenWidth = ObjectChangeUtils.getScreenWidth(context);
        }
        if (screenHeight == 0) {
            screenHeight = ObjectChangeUtils.getScreenHeight(context);
        }
        padding = ObjectChangeUtils.dip2px(context, 25);
        height = ObjectChangeUtils.dip2px(context, 10);
        xRule = ObjectChangeUtils.dip2px(context, 5);
        yRule = ObjectChangeUtils.dip2px(context, 5);
        devidHeight = ObjectChangeUtils.dip2px(context, 5);
        textSize = ObjectChangeUtils.dip2px(context, 10);
        lineWidth = 3;
        lineHeight = 15;
        if (mAMAppointList == null) {
            mAMAppointList = new ArrayList<>();
        }
        if (mPMAppointList == null) {
            mPMAppointList = new ArrayList<>();
        }
        if (mAMServiceList == null) {
            mAMServiceList = new ArrayList<>();
        }
        if (mPMServiceList == null) {
            mPMServiceList = new ArrayList<>();
        }
        betweenHeight = ObjectChangeUtils.dip2px(context, 20);
        topHeight = ObjectChangeUtils.dip2px(context, 20);
        point = -50;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Draws in layers: the four fixed corner labels, the two tracks, then for each half the
     * service bars each followed by their own appointments, then the unlinked appointments, so
     * later shapes cover earlier ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        //draw left and right time one canvas rotate
        canvas.save();
        // save and restore around each rotate keep one label's rotation from piling onto the next.
        // First-row labels share baseline textSize + topHeight, which with the dp defaults is 10 +
        // 20 = 30 dp.
        canvas.rotate(point, padding, textSize + topHeight);
        canvas.drawText(leftStr1, padding, textSize + topHeight, paint);
        canvas.restore();
        canvas.save();
        canvas.rotate(point, screenWidth - padding, textSize + topHeight);
        canvas.drawText(rightStr1, screenWidth - padding, textSize + topHeight, paint);
        canvas.restore();

        //draw left and right time two canvas rotate
        canvas.save();
        // The second-row baseline adds the first row's text, gap, bar and betweenHeight: 10*2 + 5
        // + 10 + 20 + 20 = 75 dp with the defaults.
        canvas.rotate(point, padding, textSize * 2 + devidHeight + height + betweenHeight + topHeight);
        canvas.drawText(leftStr2, padding, textSize * 2 + devidHeight + height + betweenHeight + topHeight, paint);
        canvas.restore();
        canvas.save();
        canvas.rotate(point, screenWidth - padding, textSize * 2 + devidHeight + height + betweenHeight + topHeight);
        canvas.drawText(rightStr2, screenWidth - padding, textSize * 2 + devidHeight + height + betweenHeight + topHeight, paint);
        canvas.restore();

        paint.setColor(mColor);
        // The AM track runs from the first baseline plus devidHeight down by height, 35 to 45 dp
        // with the defaults; the PM track repeats it 45 dp lower, at 80 to 90 dp.
        RectF rect = new RectF(padding, textSize + devidHeight + topHeight, screenWidth - padding, textSize + devidHeight + height + topHeight);
        canvas.drawRoundRect(rect, xRule, yRule, paint);
        RectF rect1 = new RectF(padding, textSize * 2 + devidHeight * 2 + height + betweenHeight + topHeight, screenWidth - padding, textSize * 2 + devidHeight * 2 + height * 2 + betweenHeight + topHeight);
        canvas.drawRoundRect(rect1, xRule, yRule, paint);

        int first;
        int end;
        String aLeft1;
        String aRight1;
        // pixels per minute; each bar covers 720 minutes (half a day)
        float gWidth = Float.valueOf((screenWidth - padding * 2)) / 720;
        if (mAMServiceList.size() > 0) {
            for (int i = 0; i < mAMServiceList.size(); i++) {
                first = (int) mAMServiceList.get(i).get("Start");
                end = (int) mAMServiceList.get(i).get("End");
                String left = ObjectChangeUtils.getIndex2TimeTwo(first);
                String right = ObjectChangeUtils.getIndex2TimeTwo(end);
                paint.setColor(textColor);
                canvas.save();
                // A minute m sits at x = padding + m * gWidth: with screenWidth 1080 and padding
                // 75 px, gWidth is 930 / 720 ≈ 1.29, so minute 480 lands at 75 + 620 = 695 px.
                canvas.rotate(point, padding + first * gWidth, textSize + topHeight);
                canvas.drawText(left, padding + first * gWidth, textSize + topHeight, paint);
                canvas.restore();
                canvas.save();
                canvas.rotate(point, padding + end * gWidth, textSize + topHeight);
                canvas.drawText(right, padding + end * gWidth, textSize + topHeight, paint);
                canvas.restore();
                paint.setColor(sColor);
                // Service bars use Start and End as left by getContant, which may have widened End
                // to cover a linked appointment.
                RectF rect2 = new RectF(padding + first * gWidth, textSize + devidHeight + topHeight, end * gWidth + padding, textSize + devidHeight + height + topHeight);
                canvas.drawRoundRect(rect2, xRule, yRule, paint);
                // Scans all appointments for each range and draws only those whose Index equals
                // this range's position i, so each linked appointment is drawn right after its own
                // range; the containsKey check skips ones getContant did not link.
                for (int j = 0; j < mAMAppointList.size(); j++) {
                    if (mAMAppointList.get(j).containsKey("Index")) {
                        int index = (int) mAMAppointList.get(j).get("Index");
                        if (i == index) {
                            int afirst = (int) mAMAppointList.get(j).get("Start");
                            int aEnd = (int) mAMAppointList.get(j).get("End");
                            aLeft1 = ObjectChangeUtils.getIndex2TimeTwo(afirst);
                            aRight1 = ObjectChangeUtils.getIndex2TimeTwo(aEnd);
                            paint.setColor(textColor);
                            canvas.save();
                            canvas.rotate(point, padding + afirst * gWidth, textSize + topHeight);
                            canvas.drawText(aLeft1, padding + afirst * gWidth, textSize + topHeight, paint);
                            canvas.restore();
                            canvas.save();
                            canvas.rotate(point, padding + aEnd * gWidth, textSize + topHeight);
                            canvas.drawText(aRight1, padding + aEnd * gWidth, textSize + topHeight, paint);
                            canvas.restore();
                            paint.setColor(aColor);
                            RectF rect3 = new RectF(padding + afirst * gWidth, textSize + devidHeight + topHeight, padding + aEnd * gWidth, textSize + devidHeight + height + topHeight);
                            canvas.drawRoundRect(rect3, xRule, yRule, paint);
                        }
                    }
                }
            }
        }

        int afirst;
        int aEnd;
        // Unlinked AM appointments are drawn last on the top row, with their own end labels.
        for (int j = 0; j < mAMNonAppointList.size(); j++) {
            afirst = (int) mAMNonAppointList.get(j).get("Start");
            aEnd = (int) mAMNonAppointList.get(j).get("End");
            String aLeftText = ObjectChangeUtils.getIndex2TimeTwo(afirst);
            String aRightText = ObjectChangeUtils.getIndex2TimeTwo(aEnd);
            paint.setColor(textColor);
            canvas.save();
            canvas.rotate(point, padding + afirst * gWidth, textSize + topHeight);
            canvas.drawText(aLeftText, padding + afirst * gWidth, textSize + topHeight, paint);
            canvas.restore();
            canvas.save();
            canvas.rotate(point, padding + aEnd * gWidth, textSize + topHeight);
            canvas.drawText(aRightText, padding + aEnd * gWidth, textSize + topHeight, paint);
            canvas.restore();
            paint.setColor(aColor);
            RectF rect3 = new RectF(padding + afirst * gWidth, textSize + devidHeight + topHeight, padding + aEnd * gWidth, textSize + devidHeight + height + topHeight);
            canvas.drawRoundRect(rect3, xRule, yRule, paint);
        }

        if (mPMServiceList.size() > 0) {
            for (int i = 0; i < mPMServiceList.size(); i++) {
                // PM minutes are shifted down by 720 so they start at the left of the second bar:
                // minute 780 becomes 60 and, with gWidth 1.29, sits about 77 px right of padding;
                // the labels add 720 back so the text uses the full-day value.
                first = (int) mPMServiceList.get(i).get("Start") - 720;
                end = (int) mPMServiceList.get(i).get("End") - 720;
                String left = ObjectChangeUtils.getIndex2TimeTwo(first + 720);
                String right = ObjectChangeUtils.getIndex2TimeTwo(end + 720);
                paint.setColor(textColor);
                canvas.save();
                canvas.rotate(point, padding + first * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight);
                canvas.drawText(left, padding + first * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight, paint);
                canvas.restore();
                canvas.save();
                canvas.rotate(point, padding + end * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight);
                canvas.drawText(right, padding + end * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight, paint);
                canvas.restore();
                paint.setColor(sColor);
                RectF rect2 = new RectF(padding + first * gWidth, textSize * 2 + devidHeight * 2 + height + betweenHeight + topHeight, padding + end * gWidth, textSize * 2 + devidHeight * 2 + height * 2 + betweenHeight + topHeight);
                canvas.drawRoundRect(rect2, xRule, yRule, paint);
                // Same Index matching as the AM pass, against positions in mPMServiceList.
                for (int j = 0; j < mPMAppointList.size(); j++) {
                    if (mPMAppointList.get(j).containsKey("Index")) {
                        int index = (int) mPMAppointList.get(j).get("Index");
                        if (i == index) {
                            int afirst1 = (int) mPMAppointList.get(j).get("Start") - 720;
                            int aEnd1 = (int) mPMAppointList.get(j).get("End") - 720;
                            aLeft1 = ObjectChangeUtils.getIndex2TimeTwo(afirst1 + 720);
                            aRight1 = ObjectChangeUtils.getIndex2TimeTwo(aEnd1 + 720);
                            paint.setColor(textColor);
                            canvas.save();
                            canvas.rotate(point, padding + afirst1 * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight);
                            canvas.drawText(aLeft1, padding + afirst1 * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight, paint);
                            canvas.restore();
                            canvas.save();
                            canvas.rotate(point, padding + aEnd1 * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight);
                            canvas.drawText(aRight1, padding + aEnd1 * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight, paint);
                            canvas.restore();
                            paint.setColor(aColor);
                            RectF rect3 = new RectF(padding + afirst1 * gWidth, textSize * 2 + devidHeight * 2 + height + betweenHeight + topHeight, padding + aEnd1 * gWidth, textSize * 2 + devidHeight * 2 + height * 2 + betweenHeight + topHeight);
                            canvas.drawRoundRect(rect3, xRule, yRule, paint);
                        }
                    }
                }

            }
        }

        // Unlinked PM appointments, shifted by 720 like the PM ranges.
        for (int j = 0; j < mPMNonAppointList.size(); j++) {
            afirst = (int) mPMNonAppointList.get(j).get("Start") - 720;
            aEnd = (int) mPMNonAppointList.get(j).get("End") - 720;
            String aLeftText = ObjectChangeUtils.getIndex2TimeTwo(afirst + 720);
            String aRightText = ObjectChangeUtils.getIndex2TimeTwo(aEnd + 720);
            paint.setColor(textColor);
            canvas.save();
            canvas.rotate(point, padding + afirst * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight);
            canvas.drawText(aLeftText, padding + afirst * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight, paint);
            canvas.restore();
            canvas.save();
            canvas.rotate(point, padding + aEnd * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight);
            canvas.drawText(aRightText, padding + aEnd * gWidth, textSize * 2 + devidHeight + height + betweenHeight + topHeight, paint);
            canvas.restore();
            paint.setColor(aColor);
            RectF rect3 = new RectF(padding + afirst * gWidth, textSize * 2 + devidHeight * 2 + height + betweenHeight + topHeight, padding + aEnd * gWidth, textSize * 2 + devidHeight * 2 + height * 2 + betweenHeight + topHeight);
            canvas.drawRoundRect(rect3, xRule, yRule, paint);
        }
    }

    /**
     * Every setter from here to setPoint stores its value and calls invalidate, so the change
     * shows on the next onDraw; none of them asks for a new layout.
     */
    public void setHeight(int height) {
        this.height = height;
        invalidate();
    }

    public void setxRule(float xRule) {
        this.xRule = xRule;
        invalidate();
    }

    public void setyRule(float yRule) {
        this.yRule = yRule;
        invalidate();
    }

    public void setLeftStr1(String leftStr1) {
        this.leftStr1 = leftStr1;
        invalidate();
    }

    public void setRightStr1(String rightStr1) {
        this.rightStr1 = rightStr1;
        invalidate();
    }

    public void setLeftStr2(String leftStr2) {
        this.leftStr2 = leftStr2;
        invalidate();
    }

    public void setRightStr2(String rightStr2) {
        this.rightStr2 = rightStr2;
        invalidate();
    }

    public void setDevidHeight(int devidHeight) {
        this.devidHeight = devidHeight;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * textSize is also a vertical offset in every row position, so a new size moves both bars, not
     * only the labels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    /**
     * Replaces the screen width read in initView; bar length and gWidth both follow it.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        invalidate();
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        invalidate();
    }

    public void setmColor(int mColor) {
        this.mColor = mColor;
        invalidate();
    }

    public void setsColor(int sColor) {
        this.sColor = sColor;
        invalidate();
    }

    public void setaColor(int aColor) {
        this.aColor = aColor;
        invalidate();
    }

    /**
     * Changes both side margins and the left origin of every x position.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    public void setBetweenHeight(int betweenHeight) {
        this.betweenHeight = betweenHeight;
        invalidate();
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
        invalidate();
    }

    public void setPoint(float point) {
        this.point = point;
        invalidate();
    }

    /**
     * Replaces all ranges and drops every appointment list too; the clearing happens before the
     * size check, so an empty list, ten or more entries, a null list or a parse failure all return
     * false and leave no ranges behind. Start and End are read through toString and trim, then
     * converted by ObjectChangeUtils.getTime2IndexTwo.
     */
    public boolean setmServiceList(List<Map> mServiceList) {
        try {
            mAMServiceList.clear();
            mPMServiceList.clear();
            // appointments are linked to the ranges: they are set again after new ranges
            mAMAppointList.clear();
            mPMAppointList.clear();
            mAMNonAppointList.clear();
            mPMNonAppointList.clear();
            // Accepts 1 to 9 entries; each crossing range adds two items, so the split list can
            // hold up to 18.
            if (mServiceList.size() < 10 && mServiceList.size() > 0) {
                List<Map> list = new ArrayList<>();
                for (Map map : mServiceList) {
                    Integer start = ObjectChangeUtils.getTime2IndexTwo(map.get("Start").toString().trim());
                    Integer end = ObjectChangeUtils.getTime2IndexTwo(map.get("End").toString().trim());
                    // a range crossing noon is split into an AM part and a PM part
                    if (start < 720 && end > 720) {
                        // For start 600 and end 800 this yields 600 to 720, then 720 to 800.
                        Map map1 = new HashMap<>();
                        map1.put("Start", start);
                        map1.put("End", 720);
                        list.add(map1);
                        Map map2 = new HashMap<>();
                        map2.put("Start", 720);
                        map2.put("End", end);
                        list.add(map2);
                    } else {
                        // A range that ends exactly at 720, or starts at or after it, is kept
                        // whole; leaveServiceAMOrPM then decides its half.
                        Map map3 = new HashMap<>();
                        map3.put("Start", start);
                        map3.put("End", end);
                        list.add(map3);
                    }
                }
                // Any exception before here, such as a map without Start making toString fail, is
                // caught below and turns into false.
                leaveServiceAMOrPM(list);
                invalidate();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs at least one service range, so setmServiceList must run first. It clears earlier
     * appointments, but End values that an earlier call widened in the service maps stay widened.
     * Unlike setmServiceList it has no try block and no size limit, so a parse error reaches the
     * caller.
     */
    public boolean setmAppointList(List<Map> mAppointList) {
        if (mAMServiceList.size() == 0 && mPMServiceList.size() == 0) {
            return false;
        }
        mAMAppointList.clear();
        mPMAppointList.clear();
        mAMNonAppointList.clear();
        mPMNonAppointList.clear();
        List<Map> list = new ArrayList<>();
        for (Map map : mAppointList) {
            Integer start = ObjectChangeUtils.getTime2IndexTwo(map.get("Start").toString().trim());
            Integer end = ObjectChangeUtils.getTime2IndexTwo(map.get("End").toString().trim());
            // a range crossing noon is split into an AM part and a PM part
            if (start < 720 && end > 720) {
                Map map1 = new HashMap<>();
                map1.put("Start", start);
                map1.put("End", 720);
                list.add(map1);
                Map map2 = new HashMap<>();
                map2.put("Start", 720);
                map2.put("End", end);
                list.add(map2);
            } else {
                Map map3 = new HashMap<>();
                map3.put("Start", start);
                map3.put("End", end);
                list.add(map3);
            }
        }
        // Sorting into halves also runs getContant, which links the new appointments to the
        // ranges.
        leaveAppointAMOrPM(list);
        invalidate();
        return true;
    }

    /**
     * A range goes to AM when it lies within 0 to 720 with end above 0, to PM when within 720 to
     * 1440 with end above 720; anything else, such as 720 to 720 or an end past 1440, is dropped
     * without an error.
     */
    private void leaveServiceAMOrPM(List<Map> list) {
        for (Map map : list) {
            Integer start = (Integer) map.get("Start");
            Integer end = (Integer) map.get("End");
            if (start >= 0 && end > 0 && start < 720 && end <= 720) {
                mAMServiceList.add(map);
            } else if (start >= 720 && end > 720 && start < 1440 && end <= 1440) {
                mPMServiceList.add(map);
            }
        }
    }

    /**
     * Uses the same half rules as leaveServiceAMOrPM, then calls getContant last, since linking
     * needs both the range lists and these appointment lists filled.
     */
    private void leaveAppointAMOrPM(List<Map> list) {
        for (Map map : list) {
            Integer start = (Integer) map.get("Start");
            Integer end = (Integer) map.get("End");
            if (start >= 0 && end > 0 && start < 720 && end <= 720) {
                mAMAppointList.add(map);
            } else if (start >= 720 && end > 720 && start < 1440 && end <= 1440) {
                mPMAppointList.add(map);
            }
        }
        getContant();
    }

    // links each appointment to the service range it starts in, extending that range if needed;
    // one that starts in no range is drawn on its own
    private void getContant() {
        // sEnd is read once per range, so widening this range's End does not change which later
        // appointments in the same loop match it. If ranges overlap, a later range that an
        // appointment also starts in overwrites its Index.
        for (int i = 0; i < mAMServiceList.size(); i++) {
            Map sMap = mAMServiceList.get(i);
            Integer sStart = (Integer) sMap.get("Start");
            Integer sEnd = (Integer) sMap.get("End");
            for (Map aMap : mAMAppointList) {
                Integer aStart = (Integer) aMap.get("Start");
                Integer aEnd = (Integer) aMap.get("End");
                if (aStart >= sStart && aStart < sEnd) {
                    // Example: for range 480 to 600 and appointment 570 to 650, 570 is inside, so
                    // the range End becomes 650 and the appointment gets Index i.
                    if (aEnd > sEnd) {
                        sMap.put("End", aEnd);
                    }
                    aMap.put("Index", i);
                } else if (aStart > sStart && aStart < sStart) {
                    continue;
                } else if (i == mAMServiceList.size() - 1 && !aMap.containsKey("Index")) {
                    // in no range: added once, on the last range's pass
                    mAMNonAppointList.add(aMap);
                }
            }
        }
        // Same linking for the PM half. When a half has no ranges its loop never runs, so that
        // half's appointments go into neither list and onDraw draws none of them.
        for (int i = 0; i < mPMServiceList.size(); i++) {
            Map sMap = mPMServiceList.get(i);
            Integer sStart = (Integer) sMap.get("Start");
            Integer sEnd = (Integer) sMap.get("End");
            for (Map aMap : mPMAppointList) {
                Integer aStart = (Integer) aMap.get("Start");
                Integer aEnd = (Integer) aMap.get("End");
                if (aStart >= sStart && aStart < sEnd) {
                    if (aEnd > sEnd) {
                        sMap.put("End", aEnd);
                    }
                    aMap.put("Index", i);
                } else if (i == mPMServiceList.size() - 1 && !aMap.containsKey("Index")) {
                    mPMNonAppointList.add(aMap);
                }
            }
        }
    }
}
