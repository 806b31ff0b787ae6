/*
 * A QuoteView refresh listener that calls setKeyword on the LockScreenMainView it was built with,
 * each time the quote refreshes.
 */
package com.peltanex.iremember.views.widgets;

/**
 * {@link com.peltanex.iremember.views.widgets.QuoteView.QuoteRefreshListener QuoteRefreshListener} that
 * notifies the {@link LockScreenMainView LockScreenMainView}
 *
 */

final class LockScreenQuoteListener implements QuoteView.QuoteRefreshListener {

    private final LockScreenMainView lockScreenView;

    private LockScreenQuoteListener(LockScreenMainView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    /**
     * @see #LockScreenQuoteListener(LockScreenMainView)
     */

    public static QuoteView.QuoteRefreshListener create(LockScreenMainView lockScreenView) {
        return new LockScreenQuoteListener(lockScreenView);
    }

    @Override
    public void onQuoteRefresh() {
        // The callback has no arguments, so only the stored view reference reaches setKeyword.
        lockScreenView.setKeyword();
    }
}
