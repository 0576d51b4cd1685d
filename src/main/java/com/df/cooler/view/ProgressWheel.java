/*
 * Circular gauge view that draws a filled circle, a 270° rim open at the bottom, a bar arc over
 * the rim, a centered number with a % sign, and a title. XML attributes fill the color, width and
 * speed fields in the constructor. Each size change recomputes square bounds and copies the fields
 * into the paints. Two modes share currentAngle. While spinning, each draw moves a fixed-length
 * arc and schedules the next frame. Otherwise both the arc sweep and the shown percentage come
 * from currentAngle measured against spinSpeed * 270.
 */
package com.df.cooler.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.clean.cooler.R;
import com.library.widget.attr.Styleable;

public class ProgressWheel extends View{
    private final int startAngle = 270;
    private int height = 0;
	private int width = 0;

    private int radius = 100; // The radius of the wheel, in pixels.
    private int circleRadius = 80; // The radius of the inner circle, in pixels.
    private int barLength = 60; // The length of the progress bar, in pixels.
    private int barWidth = 5; // The width of the progress bar, in pixels.
    private int rimWidth = 5; // The width of the rim of the wheel, in pixels.
    private int textSize = 20; // The default text size, in pixels.
    private float contourSize = 0; // The size of the contour (in pixels) around both the circle and the rim.

    private int paddingTop = 5; // The amount of padding from the top of the progress wheel, in pixels.
    private int paddingBottom = 5; // ...for the bottom of the progress wheel, in pixels.
    private int paddingLeft = 5; // ...for the left of the progress wheel, in pixels.
    private int paddingRight = 5; // ...for the right of the progress wheel, in pixels.

    private int barColor = 0xAA000000; // Color of the progress bar. Hex value.
    private int contourColor = 0xAA000000; // Color of the contour that surrounds the circle and rim. Hex value.
    private int circleColor = 0x00000000; // Color of the inside circle. Hex value.
    private int rimColor = 0xAADDDDDD; // Color of the outer rim. Hex value.
    private int textColor = 0xFF000000; // Color of the text in the middle of the wheel. Hex value.

    private final Paint barPaint = new Paint(); // Holds information on how to draw the progress bar.
    private final Paint circlePaint = new Paint(); // Same as above, but for the actual circle.
    private final Paint rimPaint = new Paint(); // Same as above, but for the rim.
    private final Paint textPaint = new Paint(); // Used for displaying text.
    private final Paint contourPaint = new Paint(); // Used to draw the contour.

    private String title = "";

    private RectF circleBounds = new RectF();

    /**
     * onDraw parses every line with Integer.valueOf, so each entry must be an integer string.
     */
    private String[] textLines = new String[0]; // Text Lines.
    /**
     * spinSpeed also sets the progress scale: the full 270° gauge is reached at currentAngle =
     * spinSpeed * 270. It divides in onDraw, so it must not be zero.
     */
    public int spinSpeed = 10; // The number of degrees to spin the progress bar by each frame.
    /**
     * Pause between spin frames in milliseconds. parseAttributes clamps negative values to 0.
     */
    private int delayMillis = 0; 

    /**
     * When not spinning, this holds the progress, drawn as a sweep of currentAngle / spinSpeed
     * degrees.
     */
    private int currentAngle = 0; // The amount of degrees that we have rotated by.
    
    private boolean spinning = false; // Whether or not the progress "wheel" is spinning.
    private final Paint percentPaint = new Paint();
    private final Paint titlePaint = new Paint();

    public ProgressWheel(Context context, AttributeSet attrs) {
    	super(context, attrs);
		parseAttributes(context.obtainStyledAttributes(attrs, Styleable.ProgressWheel));
	}

	/**
	 * Forces a square: the smaller content side plus padding on each axis. For example, 410x310
	 * with 5 px padding per side gives content 400x300, so the view measures 310x310. The padding
	 * comes from the overridden getters below, which return this class's fields rather than the
	 * XML padding.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        // 得到实际可用的宽高（排除了padding）
        widthSize = widthSize - getPaddingLeft() - getPaddingRight();
        heightSize = heightSize - getPaddingTop() - getPaddingBottom();
        int min = widthSize <= heightSize ? widthSize : heightSize;
        // 我们不管用户输入了多大的width和height属性值，都
        // 以较小值为自定义view的width和height作为测量值
        setMeasuredDimension(min + getPaddingLeft() + getPaddingRight(), min + getPaddingTop() + getPaddingBottom());
	}
	
	/**
	 * Bounds and paints are computed only here, so every drawing input is ready before the redraw
	 * this requests.
	 */
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        calculateBounds();
        setupPaints();
        invalidate();
    }

	/**
	 * Copies the color and width fields into the paints. A shader set through setRimShader
	 * survives, because shaders are never reset here. Percent and title text take their size and
	 * color from resources.
	 */
	private void setupPaints() {
		float percentTextSize=getContext().getResources()
                .getDimension(R.dimen.main_progress_textsize);
		barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        // Round caps give the progress arc rounded ends.
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        contourPaint.setColor(contourColor);
        contourPaint.setAntiAlias(true);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourSize);
        
        percentPaint.setAntiAlias(true);
        percentPaint.setTextSize(percentTextSize);
        percentPaint.setColor(getResources().getColor(R.color.genera_text_color));
        titlePaint.setTextSize(getResources().getDimension(R.dimen.main_progress_title_textsize));
        titlePaint.setColor(getResources().getColor(R.color.main_chart_axis_color));
        titlePaint.setAntiAlias(true);
	}
	
	/**
     * 根据view的宽高，确定圆的半径等相关测量值
     */
    private void calculateBounds() {
        // Centers a square inside a non-square view by splitting the excess between opposite
        // paddings. For 400x300 with 5 px padding, the 100 px of extra width adds 50 to both left
        // and right. The getters return the current fields, so this half is added to their present
        // value.
        int width = this.width;
        int height = this.height;
        int size = Math.min(width, height);
        
        width -= size;
        height -= size;
        paddingTop = getPaddingTop() + (height / 2);
        paddingBottom = getPaddingBottom() + (height / 2);
        paddingLeft = getPaddingLeft() + (width / 2);
        paddingRight = getPaddingRight() + (width / 2);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        new RectF(paddingLeft, paddingTop, viewWidth - paddingRight, viewHeight - paddingBottom); // Area around the progress bar.
        // Example for a 300x300 view with 5 px padding and barWidth 5: circleBounds is (10, 10,
        // 290, 290), radius is (300 - 5 - 5) / 2 = 145, and circleRadius is 145 - 5 + 1 = 141.
        circleBounds = new RectF(paddingLeft + barWidth, paddingTop + barWidth, viewWidth - paddingRight - barWidth, viewHeight - paddingBottom - barWidth);

        radius = (viewWidth - paddingRight - barWidth) / 2;
        circleRadius = (radius - barWidth) + 1;
    }

    /**
     * Each attribute falls back to the field's current value, so the defaults come from the field
     * initializers.
     */
    private void parseAttributes(TypedArray array) {
    	
        barWidth = (int) array.getDimension(R.styleable.ProgressWheel_barWidth, barWidth);
        rimWidth = (int) array.getDimension(R.styleable.ProgressWheel_rimWidth, rimWidth);

        spinSpeed = (int) array.getDimension(R.styleable.ProgressWheel_spinSpeed, spinSpeed);

        delayMillis = array.getInteger(R.styleable.ProgressWheel_delayMillis, delayMillis);
        
        // Negative delays are clamped to 0 here; setDelayMillis does not clamp.
        if (delayMillis < 0) {
        	delayMillis = 0;
        }

        barColor = array.getColor(R.styleable.ProgressWheel_barColor, barColor);

        barLength = (int) array.getDimension(R.styleable.ProgressWheel_barLength, barLength);

        textSize = (int) array.getDimension(R.styleable.ProgressWheel_textSize, textSize);
        textColor = array.getColor(R.styleable.ProgressWheel_textColor, textColor);
        
        // Text is applied only when the attribute is present. Without it, textLines stays empty
        // and onDraw skips the number, the % sign and the title.
        if (array.hasValue(R.styleable.ProgressWheel_text)) {
        	setText(array.getString(R.styleable.ProgressWheel_text));
        }
        
        
        if (array.hasValue(R.styleable.ProgressWheel_title)){
            title=array.getString(R.styleable.ProgressWheel_title);
        }
        rimColor = array.getColor(R.styleable.ProgressWheel_rimColor, rimColor);
        circleColor = array.getColor(R.styleable.ProgressWheel_circleColor, circleColor);
        contourColor = array.getColor(R.styleable.ProgressWheel_contourColor, contourColor);
        contourSize = array.getDimension(R.styleable.ProgressWheel_contourSize, contourSize);
        // Recycling must come last, because the array cannot be read afterwards.
        array.recycle();
    }

	@Override
    @SuppressLint({ "DrawAllocation", "ResourceAsColor" })
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画圆形背景
        canvas.drawArc(circleBounds, 360, 360, false, circlePaint);
        //画灰色底环
        rimPaint.setColor(Color.parseColor("#76e1e1e1"));
        // The rim color is fixed on every draw, replacing the one copied from rimColor. The round
        // cap gives the gauge rounded ends.
        rimPaint.setStrokeCap(Paint.Cap.ROUND);
        // Angles run clockwise from 3 o'clock. Starting at 135 and sweeping 270 ends at 45, which
        // leaves a 90° gap at the bottom.
        canvas.drawArc(circleBounds, 135, 270, false, rimPaint);
        if (spinning) {
        	// Draws a fixed arc of barLength degrees. Subtracting 90 places currentAngle 0 at 12
        	// o'clock.
        	canvas.drawArc(circleBounds, currentAngle - 90, barLength, false, barPaint);
        } else {
        	// In progress mode, integer division gives the sweep. With spinSpeed 10, currentAngle
        	// 1350 sweeps 135 degrees, half the gauge. Beyond 2700 the sweep is capped at the full
        	// 270.
        	if ( currentAngle <= (spinSpeed * 270)) {
        		canvas.drawArc(circleBounds, 135, currentAngle/spinSpeed, false, barPaint);
        	}else{
        		canvas.drawArc(circleBounds, 135, 270, false, barPaint);
        	}
        }
        float textHeight = textPaint.descent() - textPaint.ascent();
        // Offset that centers the text's ascent-to-descent box on the view's vertical middle.
        float verticalTextOffset = (textHeight / 2) - textPaint.descent();
        for (String s : textLines) {
        	// The width is measured before the clamp below, so it comes from the original string.
        	float horizontalTextOffset = (textPaint.measureText(s) / 2.0f);
            // Values above 100 are displayed as 100. A non-numeric line throws
            // NumberFormatException here.
            if (Integer.valueOf(s) > 100) {
                s = "100";
            }
        	canvas.drawText(s, this.getWidth() / 2 - horizontalTextOffset,
					this.getHeight() / 2 +verticalTextOffset, textPaint);
            // The % sign sits after the number plus a resource offset. Both it and the title are
            // drawn inside the loop, once per text line.
            canvas.drawText("%",getWidth()/2+horizontalTextOffset+getResources().getDimension(R.dimen.main_progress_offset),getHeight()/2,percentPaint);
            // Title baseline example: with circleBounds.bottom 290 and radius 145, it is 290 -
            // 42.5, plus the text offset, minus half the bar width.
            canvas.drawText(title,getWidth()/2- (titlePaint.measureText(title)/2),
					circleBounds.bottom - radius * 0.292893f + verticalTextOffset - barWidth / 2, titlePaint);
		}
        // While spinning, each draw schedules the next one, so the animation runs until
        // stopSpinning clears the flag.
        if (spinning) {
        	advanceAngle();
        }
    }
    private void advanceAngle() {
    	currentAngle += spinSpeed;
        if (currentAngle > 360) {
            
        }
    	// Closes the spin loop (onDraw, then advanceAngle, then a delayed invalidate, then onDraw
    	// again) with delayMillis between frames.
    	postInvalidateDelayed(delayMillis);
    }
    
    public boolean isSpinning() {
		return spinning;
	}
    
    /**
     * Uses invalidate, so it must run on the UI thread, unlike the postInvalidate-based calls
     * below.
     */
    public void resetProgress() {
    	currentAngle = 0;
    	// The "%" sign is drawn separately, the text must stay numeric
    	setText("0");
    	invalidate();
    }
    public void stopSpinning() {
    	spinning = false;
    	// With currentAngle cleared, the next draw shows an empty bar.
    	currentAngle = 0;
    	postInvalidate();
    }
    public void startSpinning() {
    	spinning = true;
    	postInvalidate();
    }
    /**
     * Each call adds one degree of sweep. The text updates only once currentAngle passes 360: at
     * speed 10 that is the 37th call, which shows 370 / 2700 * 100 ≈ 14.
     */
    public void advanceProgress() {
    	spinning = false;
    	currentAngle += spinSpeed;
        if (currentAngle > 360) {
            setText(""+Math.round(((float)currentAngle / (spinSpeed * 270)) * 100));
        }
    	postInvalidate();
    }
    /**
     * progress is in currentAngle units, not percent. With spinSpeed 10, setProgress(1350) shows
     * 50 and half the arc, and 2700 shows 100.
     */
    public void setProgress(int progress) {
    	spinning = false;
    	currentAngle = progress;
        setText(""+Math.round(((float)currentAngle / (spinSpeed * 270)) * 100));
    	postInvalidate();
    }
    
    /**
     * Truncates the float, then applies the same calculation as the int overload.
     */
    public void setProgress(float progress) {
    	spinning = false;
    	currentAngle = (int) progress;
        setText(""+Math.round(((float)currentAngle / (spinSpeed * 270)) * 100));
    	postInvalidate();
    }
    
    /**
     * All lines split on newline are drawn at the same centered position.
     */
    public void setText(String text) {
    	textLines = text.split("\n");
    }

    public int getCircleRadius() {
        return circleRadius;
    }
    
    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }
    
    public int getBarLength() {
        return barLength;
    }
    
    public void setBarLength(int barLength) {
        this.barLength = barLength;
    }
    
    public int getBarWidth() {
        return barWidth;
    }
    
    /**
     * Only the bar paint is updated. circleBounds and radius keep using the old width until the
     * next size change.
     */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        if (barPaint != null) {
        	barPaint.setStrokeWidth(this.barWidth);
        }
    }
    
    public int getTextSize() {
        return textSize;
    }
    
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (textPaint != null) {
        	textPaint.setTextSize(this.textSize);
        }
    }
    /**
     * Overrides View's padding getter to return this class's field. It starts at 5 and is
     * rewritten by calculateBounds; onMeasure and the bounds math read these getters.
     */
    @Override
    public int getPaddingTop() {
        return paddingTop;
    }
    
    /**
     * No relayout is requested; the value is used at the next measure or size change.
     */
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }
    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }
    
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }
    
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }
    @Override
    public int getPaddingRight() {
        return paddingRight;
    }
    
    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }
    
    public int getBarColor() {
        return barColor;
    }
    
    public void setBarColor(int barColor) {
        this.barColor = barColor;
        if (barPaint != null) {
        	this.barPaint.setColor(this.barColor);
        }
    }
    public int getCircleColor() {
        return circleColor;
    }
    
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        if (circlePaint != null) {
        	circlePaint.setColor(this.circleColor);
        }
    }
    
    public int getRimColor() {
        return rimColor;
    }
    
    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        if (rimPaint != null) {
        	rimPaint.setColor(this.rimColor);
        }
    }
    
    public Shader getRimShader() {
        return rimPaint.getShader();
    }
    
    /**
     * No redraw is requested; the shader appears on the next draw.
     */
    public void setRimShader(Shader shader) {
        rimPaint.setShader(shader);
    }
    
    public int getTextColor() {
        return textColor;
    }
    
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (textPaint != null) {
        	textPaint.setColor(this.textColor);
        }
    }
    
    public int getSpinSpeed() {
        return spinSpeed;
    }
    
    /**
     * Changes the progress scale as well as the spin step. Zero would cause a division by zero in
     * onDraw.
     */
    public void setSpinSpeed(int spinSpeed) {
        this.spinSpeed = spinSpeed;
    }
    
    public int getRimWidth() {
        return rimWidth;
    }
    
    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        if (rimPaint != null) {
        	rimPaint.setStrokeWidth(this.rimWidth);
        }
    }
    
    public int getDelayMillis() {
        return delayMillis;
    }
    
    /**
     * Not clamped, unlike the XML attribute.
     */
    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }
    
    public int getContourColor() {
        return contourColor;
    }

    public void setContourColor(int contourColor) {
        this.contourColor = contourColor;
        if (contourPaint != null) {
        	contourPaint.setColor(this.contourColor);
        }
    }
    
    public float getContourSize() {
        return contourSize;
    }

    public void setContourSize(float contourSize) {
        this.contourSize = contourSize;
        if (contourPaint != null) {
        	contourPaint.setStrokeWidth(this.contourSize);
        }
    }
    

}
