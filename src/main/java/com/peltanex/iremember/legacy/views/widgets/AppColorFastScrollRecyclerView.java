/*
 * A fast-scroll recycler view whose scroll thumb and popup background follow the primary color
 * stream. Attaching creates a fresh CompositeDisposable holding two subscriptions to
 * ColorStoreHolder's primary colors. Each is observed on the main thread, and each applies the
 * emitted color to both popup and thumb. Detaching disposes the whole composite at once.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class AppColorFastScrollRecyclerView extends FastScrollRecyclerView {
    public CompositeDisposable subscriptions;

    public AppColorFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyPrimaryColor(Integer color) throws Exception {
        setPopupBgColor(color);
        setThumbColor(color);
    }

    private void applyAccentColor(Integer color) throws Exception {
        setPopupBgColor(color);
        setThumbColor(color);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new composite is needed on each attach, because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        subscriptions = new CompositeDisposable();

        subscriptions.add(ColorStoreHolder.get(getContext()).
                getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(color -> {
                    applyPrimaryColor(color);
                }, Logger::logError));

        subscriptions.add(ColorStoreHolder.get(getContext()).
                getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(color -> {
                    applyAccentColor(color);
                }, Logger::logError));
    }

    @Override
    public void onDetachedFromWindow() {
        // The isDisposed check skips a composite already torn down by an earlier detach.
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
        }
        super.onDetachedFromWindow();
    }
}
