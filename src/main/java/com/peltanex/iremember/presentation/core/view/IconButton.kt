/*
 * Wraps a Material button so that, when inflated from XML, it defaults to the theme's icon button
 * style.
 */
package com.peltanex.iremember.presentation.core.view

import android.content.Context
import android.util.AttributeSet
import app.ui.base.presentation.core.ThemeAttributes
import com.google.android.material.button.MaterialButton

class IconButton(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflation constructor uses this attribute as the default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, ThemeAttributes.iconButtonStyle)
}
