/*
 * Extends the billing client with a license key that is assembled from three string pieces and
 * unscrambled before the super constructor runs. It also adds a 24-hour staleness gate on license
 * checks and Rx wrappers for billing lookups. Every license check first records the current time
 * in the app preferences, so checkIfStale measures from the last attempt, whether or not it
 * succeeded. The four lookup methods each pass a small Func1, which calls one loader on this
 * manager, into runAsync. checkAsync instead wraps checkLicense in ExpiryCheckAction and reports
 * errors through ErrorReportAction.
 */
package com.peltanex.iremember.managers;

import android.content.Context;

import com.peltanex.iremember.billing.BillingClient;
import com.peltanex.iremember.billing.SkuDetails;
import com.peltanex.iremember.billing.TransactionDetails;
import com.peltanex.iremember.helpers.AppPrefs;

import org.joda.time.DateTime;
import org.joda.time.Hours;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AppBillingManager extends BillingClient {

    private final Context context;
    /**
     * Holds the time of the last license check; checkLicense writes it and checkIfStale reads it.
     */
    private AppPrefs lastCheckStore;

    public AppBillingManager(Context context, BillingListener listener) {
        // getLicenseKey is static so it can be evaluated as a super-constructor argument, before
        // any instance field exists.
        super(context, getLicenseKey(), listener);
        this.context = context;
        this.lastCheckStore = new AppPrefs(context);
    }

    public static String getLicenseKey() {
        String key1 = "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaIPWqs3rsutkta89qChvQ1FzFXokrx2JA8cJQqusbraPhaAQSVGpEo/";
        String key2 = getKeyPart();
        String key3 = "Gb2+0RmfXUNHMPZaHAAohc61K311RRaEsq/+o8q0V9UrZ79zfcSZvsfzl+ep9mBta9jbjETkq/B35IAQv3tfnPwGsa4/lmTKU4lT7rEiXgHUVN:mzGTLnYE61s:rI6wm9OZNWbGEJyleGf2HRW0Bs6ytGGsC0X,{gBX7wMXVoSduBlEg8R0h5iUI:jg4fRJEBRBC";
        return unscramble(key1 + key2 + key3);
    }

    /**
     * The string is cut into four parts by integer division, with any remainder going to the last
     * part. For length 10, i is 2, so the parts have lengths 2, 2, 2 and 4. The first part has its
     * ASCII letter case swapped, the second is kept as is, the third is reversed, and every char
     * of the fourth is lowered by one. Inputs shorter than 4 are returned unchanged.
     */
    private static String unscramble(String scrambled) {
        String pre1 = scrambled;

        int len = pre1.length();
        if (len >= 4) {
            int i = len / 4;
            String part1 = pre1.substring(0, i);
            String part2 = pre1.substring(i, i * 2);
            String part3 = pre1.substring(i * 2, i * 3);
            String part4 = pre1.substring(i * 3, len);

            // getBytes uses the platform default charset; swapLetterCase changes only bytes in A-Z
            // and a-z and leaves every other byte as it was.
            part1 = new String(swapLetterCase(part1.getBytes()));
            part3 = reverse2(part3);
            part4 = shiftChars(part4, -1);

            pre1 = part1 + part2 + part3 + part4;
        }

        return pre1;
    }

    /**
     * Works in place and returns the same array it was given.
     */
    private static byte[] swapLetterCase(byte[] input) {
        for (int i = 0; i < input.length; i++) {
            if (input[i] >= 'A' && input[i] <= 'Z') {
                input[i] = (byte) (input[i] - 'A' + 'a');
            } else if (input[i] >= 'a' && input[i] <= 'z') {
                input[i] = (byte) (input[i] - 'a' + 'A');
            }
        }
        return input;
    }

    private static String reverse2(String s) {
        StringBuffer buffer = new StringBuffer(s);
        return buffer.reverse().toString();
    }

    private static String shiftChars(String s, int shift) {
        StringBuilder builder = new StringBuilder();
        for (char ch : s.toCharArray()) {
            // The int sum is cast back to char, so with a shift of -1 a char of value 0 wraps to
            // 0xFFFF.
            builder.append((char) (ch + shift));
        }
        return builder.toString();
    }

    private static String getKeyPart() {
        return "iCfVUgYV1NJy0aEvhA/a7nGkCcLGycLYeP1DOV3nDrNCxoFzxbDfQOzt+gzwPau1uuc5RolzsYfvflk5aPOL+yGbln0/h7bz5T";
    }

    public void checkIfStale() {
        // hoursBetween counts whole hours only. A last check 23 hours 59 minutes ago gives 23, so
        // no check runs until 24 full hours have passed.
        long delta = Hours.hoursBetween(lastCheckStore.getEncryptedLatestDateTime(), DateTime.now()).getHours();
        if (delta >= 24)
            checkLicense();
    }

    public Observable<Boolean> checkAsync() {
        // Each subscription runs checkLicense on a new thread, emits one Boolean and so also
        // refreshes the stored check time.
        return Observable.create(ExpiryCheckAction.create(this))
                .subscribeOn(Schedulers.newThread())
                .doOnError(ErrorReportAction.getErrorHandler());
    }

    @Override
    public boolean checkLicense() {
        // The time is stored before calling super, so a check that fails or throws still restarts
        // the 24-hour window.
        lastCheckStore.setEncryptedLatestDateTime(DateTime.now());
        return super.checkLicense();
    }

    public Observable<SkuDetails> getProductDetails(String sku) {
        return runAsync(ProductDetailsFunc.create(this), sku);
    }

    public Observable<SkuDetails> getSubscriptionDetails(String sku) {
        return runAsync(SubscriptionDetailsFunc.create(this), sku);
    }

    public Observable<TransactionDetails> getPurchaseDetails(String sku) {
        return runAsync(PurchaseDetailsFunc.create(this), sku);
    }

    public Observable<TransactionDetails> getPurchaseHistory(String sku) {
        return runAsync(PurchaseHistoryFunc.create(this), sku);
    }

    /**
     * The Observable is cold: the function runs once per subscriber on a fresh thread.
     * ErrorLogAction sees each error, and the error still reaches the subscriber.
     */
    private <T, P> Observable<T> runAsync(Func1<P, T> function, P value) {
        return Observable.create(FunctionCallAction.create(function, value))
                .subscribeOn(Schedulers.newThread())
                .doOnError(ErrorLogAction.getErrorHandler());
    }
}
