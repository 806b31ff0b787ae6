/*
 * Fills QuoteView's two text-view fields and three pixel-size fields from the inflated layout, and
 * clears the view references on unbind.
 */
package com.peltanex.iremember.views.widgets;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class QuoteView_ViewBinding implements Unbinder {
  private QuoteView target;

  public QuoteView_ViewBinding(QuoteView target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes this throw at bind time, naming the
    // field in the message.
    target.quoteView = Utils.findRequiredViewAsType(source, R.id.quote, "field 'quoteView'", TextView.class);
    target.personView = Utils.findRequiredViewAsType(source, R.id.person, "field 'personView'", TextView.class);
      Resources res = source.getContext().getResources();
      target.quoteTextSize = res.getDimensionPixelSize(R.dimen.font_small);
      target.personTextSize = res.getDimensionPixelSize(R.dimen.font_micro);
      target.lineSpacingExtra = res.getDimensionPixelSize(R.dimen.spacing_micro);
  }

  @Override
  public void unbind() {
    QuoteView target = this.target;
    // A second unbind throws. The int dimension fields are left as they are; only the view
    // references are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quoteView = null;
    target.personView = null;
  }
}
