package com.peltanex.iremember.views.widgets.pinlock;

/**
 * Callbacks of {@link PinLockView}.
 */
public interface PinLockListener {

    /**
     * The PIN reached the set length.
     */
    void onPinEntered(String pin);

    /**
     * The last digit was deleted, so no digit is entered.
     */
    void onInputReset();

    /**
     * A digit was added or deleted before the PIN is complete: the current length and the digits so
     * far.
     */
    void onPinLockError(int pinLength, String intermediatePin);
}
