/*
 * Tints an ImageButton's icon with a chosen colour while activated and with a gray while not. init
 * binds the default black and gray, reads cob_iconColor from XML and applies the colour through
 * setIconColor. setActivated reapplies the filter whenever the state changes.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;

/**
 * An {@link ImageButton} that tints its icon, using a separate color while not activated.
 */
public class ColorIconButton extends ImageButton {

    @BindColor(R.color.black)
    int DEFAULT_ICON_COLOR;
    @BindColor(R.color.gray_a)
    int DEFAULT_DEACTIVATED_COLOR;

    private int iconColor;

    public ColorIconButton(Context context) {
        this(context, null);
    }

    public ColorIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);

        // Black unless the attribute is set.
        int iconColor = DEFAULT_ICON_COLOR;
        if (attrs != null) {
            TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColoredIconButton, 0, 0);
            iconColor = styledAttrs.getColor(R.styleable.ColoredIconButton_cob_iconColor, DEFAULT_ICON_COLOR);
            styledAttrs.recycle();
        }
        setIconColor(iconColor);
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
        // The stored colour shows only while activated; a button that is not activated shows
        // DEFAULT_DEACTIVATED_COLOR.
        setColorFilter(isActivated() ? iconColor : DEFAULT_DEACTIVATED_COLOR, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Uses the argument rather than isActivated(), which matches the state just set.
        setColorFilter(activated ? iconColor : DEFAULT_DEACTIVATED_COLOR, PorterDuff.Mode.SRC_ATOP);
    }
}
