/*
 * Builds an app bar around an inflated collapsing toolbar layout. Construction reads an optional
 * XML title, clears the background, applies a bold title typeface to both collapse states and
 * zeroes elevation. Afterwards, the title and navigation methods forward to the inner toolbar.
 */
package com.peltanex.iremember.presentation.core.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import app.ui.base.presentation.core.Styleables
import app.ui.base.presentation.core.databinding.TitleViewBinding
import app.ui.base.presentation.core.koin.KoinAware
import app.ui.base.presentation.core.koin.textTypeface
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * App bar holding a collapsing toolbar whose title can also be set from XML.
 */
class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppBarLayout(context, attrs, defStyleAttr), KoinAware {

    /**
     * Inflating with this view as parent attaches the layout as its children; the getters below
     * read from it, so it must be declared above the init block.
     */
    @JvmField
    val binding: TitleViewBinding = TitleViewBinding.inflate(LayoutInflater.from(context), this)
    private val collapsingToolbar: CollapsingToolbarLayout get() = binding.collapsingToolbar
    private val toolbar: MaterialToolbar get() = binding.titleToolbar

    init {
        attrs?.let {
            val a =
                context.theme.obtainStyledAttributes(attrs, Styleables.TitleView, defStyleAttr, 0)

            try {
                val title = a.getString(Styleables.TitleView_title)
                toolbar.setTitle(title)
            } finally {
                // Recycling in finally releases the TypedArray even if reading the title throws.
                a.recycle()
            }
        }

        background = ColorDrawable(Color.TRANSPARENT)

        // Both states get the same bold face, so the font does not change while the bar collapses.
        val fontTextMedium = Typeface.create(textTypeface(context), Typeface.BOLD)
        collapsingToolbar.setCollapsedTitleTypeface(fontTextMedium)
        collapsingToolbar.setExpandedTitleTypeface(fontTextMedium)

        flattenElevation()
    }

    /**
     * Removes the app bar's elevation.
     */
    fun flattenElevation() {
        targetElevation = 0f
    }

    fun setNavigationOnClickListener(listener: View.OnClickListener) {
        toolbar.setNavigationOnClickListener(listener)
    }

    /**
     * Both overloads set the inner toolbar's title, not this app bar's.
     */
    fun setTitle(title: CharSequence?) {
        toolbar.title = title
    }

    fun setTitle(@StringRes id: Int) {
        toolbar.setTitle(id)
    }
}
