/*
 * Custom view that fills a circle centred in its bounds with one colour. The colour comes from the
 * circleColor attribute, or from the white that ButterKnife injects through
 * CircleView_ViewBinding. setColor replaces the colour at runtime and triggers a redraw.
 */
package com.peltanex.iremember.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;

public class CircleView extends View {

    @BindColor(R.color.white)
    int DEFAULT_COLOR;

    private Paint paint;

    private int color;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Must run before DEFAULT_COLOR is read; before binding, that field still holds 0.
        ButterKnife.bind(this);
        color = DEFAULT_COLOR;
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
            // Without app:circleColor the bound white
            // is used.
            color = a.getColor(R.styleable.CircleView_circleColor, DEFAULT_COLOR);
            // The TypedArray is recycled only after the colour has been read from it.
            a.recycle();
        }
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        float cx = (float) getWidth() / 2.0f;
        float cy = (float) getHeight() / 2.0f;
        // The radius is the larger half-dimension, so in a 200x100 view cx is 100, cy is 50 and
        // the radius is 100, and the circle is clipped at the top and bottom.
        float radius = cx > cy ? cx : cy;

        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        // redraw necessity
        invalidate();
    }
}
