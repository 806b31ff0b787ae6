/*
 * Draws a filled, anti-aliased circle centred in the view. Its colour comes from the circleView
 * styled attribute or, failing that, from a default colour resource. ButterKnife injects the
 * default in init, XML attributes then override it, and setColor changes it at run time and forces
 * a redraw.
 */
package com.peltanex.iremember.legacy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.ButterKnife;

import app.shared.common.core.ColorIds;
import app.shared.common.core.StyleableIds;

/**
 * View 같은 크기의 원을 보여주는 View
 */

public class CircleView extends View {
    public Paint paint;

    public int color;

    @BindColor(ColorIds.circleDefault)
    public int DEFAULT_COLOR;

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

    public final void init(Context context, AttributeSet attrs) {
        // Binding must come first because it fills DEFAULT_COLOR, which the next line reads and
        // which would otherwise still be 0.
        ButterKnife.bind(this);

        color = DEFAULT_COLOR;

        if(attrs != null) {
            TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.circleView, 0, 0);
            color = arr.getColor(StyleableIds.circleViewColor, DEFAULT_COLOR);
            arr.recycle();
        }

        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        float cx = getWidth()/2.0F;
        float cy = getHeight()/2.0F;
        // The radius is the larger half-dimension; e.g. a 200x100 view gives cx 100, cy 50 and
        // radius 100.
        float radius = cx > cy ? cx : cy;
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setColor(int color) {
        this.color = color;

        invalidate();
    }
}
