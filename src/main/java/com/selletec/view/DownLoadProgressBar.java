/*
 * Draws a horizontal download bar: a light-gray rounded track inset 10 px from each side, a
 * primary-coloured rounded fill whose right edge is offset, and a percentage label. The caller
 * sets the maximum with setMaxValue, then each setCurrentValue call turns the value into offset
 * and label text using the view's current width and calls invalidate. onDraw only paints that
 * stored state.
 */
package com.selletec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selletec.passenger.foxcconn.R;

public class DownLoadProgressBar extends View {
    private Paint paint = new Paint();
    private Paint paintText = new Paint();
    /**
     * Right edge of the fill in pixels; 10 matches margin, so the fill starts with zero width.
     */
    private float offset = 10;
    private float maxvalue = 0;//最大的数值
    private float currentValue = 0;  //当前数值
    private Rect mBound = new Rect();
    private String percentValue = "0%";
    private int textSize = 25;
    /**
     * Vertical reference for the label; onDraw adds half the measured text height to it.
     */
    private float offsetTop = 30;
    private float bar_height = 48;
    private float bar_width = 0;
    private final float margin= 10;

    public DownLoadProgressBar(Context context) {
        this(context,null);
    }

    public DownLoadProgressBar(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }


    public DownLoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性和默认值
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.downloadProgressBar);
        // Dimensions come back in pixels and the text size is truncated to int.
        textSize = (int) typedArray.getDimension(R.styleable.downloadProgressBar_android_textSize,36);
        bar_height = typedArray.getDimension(R.styleable.downloadProgressBar_barHeight,48);
        bar_width = typedArray.getDimension(R.styleable.downloadProgressBar_barWidth,getWidth());
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBound.width();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.lighter_gray));
        paint.setAntiAlias(true);
        RectF oval = new RectF(margin,0,getWidth()-margin,bar_height);
        canvas.drawRoundRect(oval, 15, 15, paint);
        RectF oval3 = new RectF(margin,0,offset,bar_height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        paint.setAntiAlias(true);// 设置画笔的抗锯齿效果
        canvas.drawRoundRect(oval3, 15, 15, paint);
        paintText.setColor(getResources().getColor(R.color.colorPrimary));
        paintText.setTextSize(textSize);//设置进度条的字体大小
        paintText.setAntiAlias(true);
        paintText.getTextBounds(percentValue,0,percentValue.length(),mBound);
        // Once the fill passes roughly the middle, where the label sits, the label turns white so
        // it stays readable on the primary-coloured fill.
        if(offset > getWidth()/2-10){
            paintText.setColor(getResources().getColor(R.color.white));
        }
        canvas.drawText(percentValue,getWidth()/2-20,offsetTop+mBound.height()/2-2,paintText);
    }

    public void setCurrentValue(float currentValue) {
        
        this.currentValue = currentValue;
        // Needs a positive maxvalue and a laid-out width. Example: width 220 and max 100 give
        // unitLength 2, so value 50 puts offset at 2*50+10 = 110, the track's midpoint.
        float unitLength = (getWidth() - 20)/maxvalue;
        if(currentValue < maxvalue){
            offset = unitLength * currentValue + 10;
        }else {
            // Values at or above the maximum clamp the fill to the right margin.
            offset = getWidth() - 10;
        }
        // The cast truncates, so 49.9 of 100 shows 49%; anything at or over the maximum shows
        // 100%.
        int percentCur = (int) (this.currentValue/maxvalue*100);
        if (percentCur < 100){
            percentValue = percentCur+"%";
        }else {
            percentValue = "100%";
        }
        invalidate();
    }
    public void setMaxValue(float max){
        maxvalue = max;
    }
}
