/*
 * Looks up the two TextViews by id in the inflated layout and reads the three text dimensions into
 * a QuoteView.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.base.common.core.DimenRes;
import app.base.common.core.ViewIds;

public class QuoteView_ViewBinding implements Unbinder {
    public QuoteView_ViewBinding(QuoteView target, View source) {
        // A missing view, or one of the wrong type, fails here with an exception naming the field.
        target.quoteView = Utils.findRequiredViewAsType(source, ViewIds.quote, "field 'quoteView'", TextView.class);
        target.personView = Utils.findRequiredViewAsType(source, ViewIds.person, "field 'personView'", TextView.class);
        Resources res = source.getContext().getResources();
        target.quoteTextSize = res.getDimensionPixelSize(DimenRes.quote_text_size);
        target.personTextSize = res.getDimensionPixelSize(DimenRes.person_text_size);
        target.lineSpacingExtra = res.getDimensionPixelSize(DimenRes.line_spacing_extra);
    }

    /**
     * No listeners were attached, so there is nothing to undo.
     */
    @Override
    public void unbind() {
    }
}
