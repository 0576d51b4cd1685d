/*
 * Draws one line of resource text with a white highlight band that sweeps left to right across it.
 * A Timer posts a redraw every 40 ms, and each draw places the band according to the frame
 * counter. After each 30-frame sweep, the frame timer stops and a 1.2 s delay timer starts the
 * next sweep, for at most three sweeps. Animation starts only through restart, and detaching
 * cancels both timers.
 */
package com.df.cooler.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.clean.cooler.R;
import com.df.cooler.support.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("DrawAllocation")
public class SlideTextView extends View {

    private String text = getResources().getString(R.string.slide_to_unlock);//底部滑动提示文字
    private int frame = 0;
    private int baselineY = 0;
    private int gapPx = DeviceUtils.dpToPxDefault(1.0F);
    private int textSizePx = DeviceUtils.spToPx(18.0F);//默认18
    private int textColor = 0xffffffff;
    int cycleCount = 0;
    private int framesPerCycle = 30;

    private Paint textPaint = new Paint();
    private int textWidth;//文字宽
    private int textHeight;//文字高
    private String spacer;//文字两侧的空格
    private int spacerWidth;//空格宽度
    private float bandWidth;//高亮带宽度占比
    private String shimmerText;//带有空格的文字，为了动画
    private float stepSize;//步长
    private int highlightColor;//半透明的底色
    private Matrix gradientMatrix;

    public SlideTextView(Context context) {
        this(context, null);
    }

    public SlideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSizePx);
        textPaint.setTextAlign(Paint.Align.LEFT);

        Rect r = new Rect();
        textPaint.getTextBounds("豆", 0, 1, r);
        // r.height() - r.bottom equals -r.top, the glyph's height above the baseline. This puts
        // the sample glyph's top gapPx below the view's top edge.
        baselineY = r.height() - r.bottom + gapPx;

        textWidth = (int) textPaint.measureText(text);
        textHeight = textSizePx;

        spacer = "            ";
        spacerWidth = (int) textPaint.measureText(spacer);

        // Band half-width as a fraction of textWidth. With textWidth 200 and spacerWidth 100,
        // bandWidth = (200 / 400) / 3 ≈ 0.167.
        bandWidth = ((float) textWidth / (textWidth + spacerWidth * 2)) / 3;

        shimmerText = spacer + text + spacer;

        // Makes the band travel from -bandWidth to 1 + bandWidth over one cycle: at num 30, start
        // = -bandWidth + stepSize = 1 + bandWidth.
        stepSize = (1 + bandWidth * 2);

        highlightColor = (0xffffffff & 0x00ffffff) | (0x99 << 24); // white with alpha 0x99

        gradientMatrix = new Matrix();
        // Rotating by -90 maps the gradient's end point (0, textWidth) to (textWidth, 0), so the
        // gradient runs horizontally along the text.
        gradientMatrix.setRotate(-90);
    }

    /**
     * Resets the cycle count, but starts nothing new if the frame timer is already running.
     */
    public void restart() {
        cycleCount = 0;
        startAnimTimer();
    }

    public void setTypeface(Typeface typeface) {
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
            invalidate();
        }
    }

    Timer delayTimer;

    private void startDelayTimer() {
        // The null check keeps at most one pending delay.
        if (delayTimer == null) {
            delayTimer = new Timer();
            delayTimer.schedule(new DelayTask(), 1200L);
        }
    }

    private void cancelDelayTimer() {
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    Timer animTimer;

    private void startAnimTimer() {
        // cycleCount caps the sweeps at three per restart, and the null check prevents a second
        // frame timer.
        if (cycleCount < 3 && animTimer == null) {
            ++cycleCount;
            animTimer = new Timer();
            animTimer.schedule(new FrameTask(), 40L, 40L);// 25fps
        }
    }

    private void cancelAnimTimer() {
        if (animTimer != null) {
            animTimer.cancel();
            animTimer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // num runs from 1 to 30. With bandWidth 0.167, frame 0 puts the white peak at start ≈
        // -0.122 of textWidth, and frame 29 puts it at ≈ 1.167.
        int num = (frame % framesPerCycle) + 1;
        float start = -bandWidth + ((num * stepSize) / framesPerCycle);

        // The text is translucent white outside the band, rising to opaque white at start. The
        // outer stops -1 and 2 keep colors defined across the whole text.
        Shader shader = new LinearGradient(0, 0, 0, textWidth,

        new int[]{highlightColor, highlightColor, 0xffffffff, highlightColor, highlightColor},

        new float[]{-1, start - bandWidth, start, start + bandWidth, 2}, Shader.TileMode.CLAMP);

        shader.setLocalMatrix(gradientMatrix);

        textPaint.setShader(shader);
        // Drawing starts one spacer to the left, so the leading spacer falls outside the view and
        // the text itself begins at the left padding.
        canvas.drawText(shimmerText, -spacerWidth + getPaddingLeft(), baselineY + getPaddingTop(), textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure spec is ignored: the size is always the text width and the text size in
        // pixels, plus padding.
        setMeasuredDimension(textWidth + getPaddingLeft() + getPaddingRight(), textHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling both timers stops every scheduled task from posting redraws after detach.
        cancelAnimTimer();
        cancelDelayTimer();
    }

    class DelayTask extends TimerTask {
        @Override
        public void run() {
            startAnimTimer();
            // Clearing delayTimer lets the end of the next sweep schedule a fresh delay.
            cancelDelayTimer();
        }
    }

    class FrameTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, hence postInvalidate. At frames 30, 60 and so on, the
            // sweep ends: the delay is scheduled and this timer cancelled. That frame is still
            // drawn and counted, so the next sweep begins at frame 31.
            if (frame > 0 && frame % framesPerCycle == 0) {
                startDelayTimer();
                cancelAnimTimer();
            }
            postInvalidate();
            ++frame;
        }
    }
}
