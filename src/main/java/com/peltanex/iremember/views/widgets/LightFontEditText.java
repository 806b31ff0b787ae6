/*
 * An AppEditText whose typeface is replaced in every constructor by a font that Calligraphy's
 * TypefaceUtils loads from the app assets, at the path held in the string resource
 * path_font_light.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.peltanex.iremember.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * EditText that draws the text using the light font,
 * loaded through Calligraphy
 *
 */

public class LightFontEditText extends AppEditText {
    public LightFontEditText(Context context) {
        super(context);
        // This runs after super, so AppEditText's action mode setup is already done when the font
        // is applied.
        applyLightFont(context);
    }

    public LightFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightFont(context);
    }

    public LightFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyLightFont(context);
    }

    private void applyLightFont(Context context) {
        // Both the assets and the path string are resolved through the given context.
        setTypeface(TypefaceUtils.load(context.getAssets(),
                context.getString(R.string.path_font_light)));
    }
}
