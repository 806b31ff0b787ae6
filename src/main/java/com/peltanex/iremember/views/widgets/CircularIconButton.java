/*
 * Draws an ImageButton on a filled circle shape whose normal, pressed and ripple colours come from
 * XML attributes or setters. Construction binds a default white from resources, reads the cib_*
 * attributes and builds the background. Each colour setter stores its value and rebuilds the whole
 * background. On Lollipop and later the background is a RippleDrawable over the coloured shape;
 * earlier versions get a StateListDrawable that switches between two coloured shapes.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;

/**
 * Image button that's turned into a circle with a tinted background
 */
public class CircularIconButton extends ImageButton {

    /**
     * Filled in by the ButterKnife binding during init; it is 0 until ButterKnife.bind runs, so it
     * must not be read before that.
     */
    @BindColor(R.color.white)
    int DEFAULT_BACKGROUND_COLOR;

    int rippleColor;
    int pressedBackgroundColor;
    int bgColor;
    /**
     * Stays white unless cib_iconColor or setIconColor changes it.
     */
    int iconColor = Color.WHITE;

    public CircularIconButton(Context context) {
        this(context, null);
    }

    public CircularIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);

        // These defaults hold when no attribute set is given, as for buttons created in code.
        rippleColor = DEFAULT_BACKGROUND_COLOR;
        bgColor = DEFAULT_BACKGROUND_COLOR;
        pressedBackgroundColor = DEFAULT_BACKGROUND_COLOR;

        if (attrs != null) {
            TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularIconButton, 0, 0);
            // Indices are the R.styleable.CircularIconButton_* constants: background, pressed, icon,
            // ripple. Unset colors fall back to the bound
            // default, or to white for the icon.
            rippleColor = styledAttrs.getColor(R.styleable.CircularIconButton_cib_rippleColor, DEFAULT_BACKGROUND_COLOR);
            bgColor = styledAttrs.getColor(R.styleable.CircularIconButton_cib_backgroundColor, DEFAULT_BACKGROUND_COLOR);
            pressedBackgroundColor = styledAttrs.getColor(R.styleable.CircularIconButton_cib_pressedBackgroundColor, DEFAULT_BACKGROUND_COLOR);
            iconColor = styledAttrs.getColor(R.styleable.CircularIconButton_cib_iconColor, Color.WHITE);
            styledAttrs.recycle();
        }

        // Built after all colours are final, because the drawables take their colour values when
        // created.
        setBackground(createBackground(getContext()));
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
        // SRC_ATOP keeps the icon's alpha and paints its opaque pixels in the given colour.
        getDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setBackgroundColor(int bgColor) {
        this.bgColor = bgColor;
        setBackground(createBackground(getContext()));
    }

    public void setPressedBackgroundColor(int pressedBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
        setBackground(createBackground(getContext()));
    }

    public void setRippleColor(int color) {
        this.rippleColor = color;
        setBackground(createBackground(getContext()));
    }

    /**
     * Chooses by API level because RippleDrawable exists only from Lollipop onward.
     */
    private Drawable createBackground(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createRippleBackground(context);
        } else {
            return createLegacyBackground(context);
        }
    }

    private Drawable createLegacyBackground(Context context) {
        // Both shape resources must inflate to GradientDrawable, or the casts fail. mutate() gives
        // this button its own state, so its colour does not recolour other buttons.
        Drawable normalDrawable = ContextCompat.getDrawable(context, R.drawable.btn_it_option_normal).mutate();
        //noinspection ConstantConditions
        ((GradientDrawable) normalDrawable).setColor(bgColor);

        Drawable pressedDrawable = ContextCompat.getDrawable(context, R.drawable.btn_it_option_pressed).mutate();
        //noinspection ConstantConditions
        ((GradientDrawable) pressedDrawable).setColor(pressedBackgroundColor);

        // The first matching entry wins: selected, pressed and focused all show the pressed shape,
        // and the empty state set catches everything else.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[] {android.R.attr.state_selected}, pressedDrawable);
        sld.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        sld.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        sld.addState(new int[] {}, normalDrawable);
        return sld;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable createRippleBackground(Context context) {
        Drawable normalDrawable = ContextCompat.getDrawable(context, R.drawable.btn_it_option_normal).mutate();
        //noinspection ConstantConditions
        ((GradientDrawable) normalDrawable).setColor(bgColor);

        // The first matching state picks the ripple colour: pressed, focused or activated use
        // pressedBackgroundColor, and anything else uses rippleColor.
        ColorStateList sl = new ColorStateList(new int[][] {
                {android.R.attr.state_pressed},
                {android.R.attr.state_focused},
                {android.R.attr.state_activated},
                {} },
                new int[] {
                        pressedBackgroundColor,
                        pressedBackgroundColor,
                        pressedBackgroundColor,
                        rippleColor
                });
        // With no mask layer, the ripple is masked by the content drawable, which keeps it inside
        // the circle.
        return new RippleDrawable(sl, normalDrawable, null);
    }

}
