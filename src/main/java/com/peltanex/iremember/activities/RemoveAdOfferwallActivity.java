/*
 * Shows an embedded NASWall offerwall in a one-page ViewPager, shows the user's point balance, and
 * lets the user spend points to remove ads for 30 days. onCreate builds the pager with the
 * device's ANDROID_ID. onResume asks for the balance, which comes back through the
 * OnUserPointListener callbacks. The remove-ad button first asks for confirmation and then calls
 * NASWall.purchaseItem. On a successful purchase, an encrypted expiry date is stored in AppPrefs
 * and the screen closes once the dialog is confirmed.
 */
package com.peltanex.iremember.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltanex.iremember.R;
import com.peltanex.iremember.dialogs.MessageDialog;
import com.peltanex.iremember.helpers.AppPrefs;
import com.nextapps.naswall.NASWall;

import java.lang.ref.WeakReference;

import org.joda.time.DateTime;

public class RemoveAdOfferwallActivity extends BaseActivity
    implements NASWall.OnUserPointListener, NASWall.OnPurchaseItemListener {

    @BindView(R.id.bottomSheet)
    View bottomSheetView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.point)
    TextView pointView;
    private AppPrefs appPrefs;
    @OnClick(R.id.info)
    public void toggleBottomSheet() {
        // Any state other than expanded, such as collapsed, hidden or mid-drag, is switched to
        // expanded, so a tap during a drag expands the sheet.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appPrefs is also used later by the purchase success callback, so it must be set before
        // any callback can arrive.
        appPrefs = new AppPrefs(this);
        // The device's ANDROID_ID becomes the user identifier that the adapter hands to
        // NASWall.embed.
        String uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        OfferwallPagerAdapter adapter = new OfferwallPagerAdapter(this, uuid);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // getCount always returns 1, so the tab strip is always hidden here.
        if (adapter.getCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        NASWall.embedOnResume();
        super.onResume();

        // 실시간 포인트 조회
        // The point result comes back through OnSuccess(String,int,String) or OnError(String,int).
        NASWall.getUserPoint(this, this);
    }

    /** 포인트 조회 콜백 */
    @Override
    public void OnSuccess(String s, int npoint, String cursor) {
        // The balance and the cursor text are formatted into the string resource.
        pointView.setText(getString(R.string.format_offerwall_point,
                npoint, cursor));
    }

    @Override
    public void OnError(String s, int npoint) {
        // A failed balance lookup cannot be retried on this screen: confirming the dialog closes
        // the activity.
        MessageDialog.newInstance(getString(R.string.message_failure_loading_point,  npoint))
                .setConfirmListener(() -> finish())
                .show(getFragmentManager(), "error");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_remove_ad_offerwall;
    }

    /** 캐시구매 콜백 */
    @Override
    public void OnSuccess(String caseName,
                  String purchaseId,
                  int purchasePoint,
                  int leftPoint,
                  String cursor) {
        // 한달동안 광고 제거
        appPrefs.setEncryptedDateTime(DateTime.now().plusDays(30));
        // 메시지 출력
        MessageDialog.newInstance(getString(R.string.message_success_purchase))
                .setConfirmListener(() -> finish())
                .show(getFragmentManager(), "success");
    }

    /** 포인트 부족 */
    @Override
    public void OnNotEnoughPoint(String caseName,
                  String purchaseId,
                  int purchasePoint) {
        // This dialog has no confirm listener, so the user stays on the screen and can earn more
        // points.
        MessageDialog.newInstance(getString(R.string.message_not_enough_point))
                .show(getFragmentManager(), "error");
    }

    /** 캐시 구매 실패 */
    @Override
    public void OnError(String caseName,
                  String purchaseId,
                  int purchasePoint,
                  int leftPoint) {
        // leftPoint is formatted into the failure message so the user sees the remaining balance.
        MessageDialog.newInstance(getString(R.string.message_failure_purchase, leftPoint))
                .show(getFragmentManager(), "error");
    }

    /**
     * The purchase runs only after the user confirms. The result arrives through one of the three
     * OnPurchaseItemListener callbacks.
     */
    @OnClick(R.id.removeAdMonthly)
    public void removeAdMonthly() {
        MessageDialog.newInstance(getString(R.string.message_remove_ad_monthly_offerwall), true)
                .setConfirmListener(() -> NASWall.purchaseItem(this, "725", this))
                .show(getFragmentManager(), "confirm");
    }

    static class OfferwallPagerAdapter extends PagerAdapter {
        /**
         * Only a weak reference is kept, so this static adapter does not keep the activity alive.
         */
        private WeakReference<Activity> activityRef;
        private String uuid;
        OfferwallPagerAdapter(Activity activity, String uuid) {
            activityRef = new WeakReference<>(activity);
            this.uuid = uuid;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Activity activity = activityRef.get();
            if (activity == null) {
                // Once the activity has been collected, nothing is added to the container.
                return null;
            } else {
                String uuid = this.uuid;
                FrameLayout frameLayout = new FrameLayout(activity);
                // The offerwall content is embedded into a fresh FrameLayout, and that layout is
                // both the page view and its key.
                NASWall.embed(activity, frameLayout, uuid);
                container.addView(frameLayout, 0);
                return frameLayout;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are 1-based: position 0 gives the suffix 1.
            return "충전소 " + (position + 1);
        }

        /**
         * No pager state is kept; after recreation, instantiateItem rebuilds the page.
         */
        @Override public void restoreState(Parcelable state, ClassLoader loader) {}

        @Override public Parcelable saveState() {
            return null;
        }
    }
}
