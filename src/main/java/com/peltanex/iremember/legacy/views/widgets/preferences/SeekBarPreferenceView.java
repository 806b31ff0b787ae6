/*
 * Preference row that shows an integer as its info text and, when tapped, opens a progress dialog
 * bounded by min and max. A picked value is written under the key, relabelled and then passed to
 * an optional listener. Reads take the stored value, falling back to defaultProgress, and may be
 * remapped by a getter hook; the label comes from an optional formatter, then a format string,
 * then the plain number.
 */
package com.peltanex.iremember.legacy.views.widgets.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.peltanex.iremember.legacy.activities.BaseActivity;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.common.core.ColorIds;
import app.base.common.core.StyleableIds;
import app.base.common.core.dialogs.ProgressDialogFragment;

import io.reactivex.functions.Function;

public class SeekBarPreferenceView extends PreferenceView {

    public interface OnProgressChangedListener {

        void onProgressChanged(int progress);

    }

    /**
     * Applied only when reading; setProgress stores the raw value.
     */
    public Function<Integer, Integer> getterHook;
    public Function<Integer, String> progressFormatter;
    public OnProgressChangedListener onProgressChangedListener;
    /**
     * min and max only feed the dialog; progress is the value last labelled, and the dialog opens
     * at it.
     */
    public int min, max, progress;
    public String dialogTitle, dialogMessage;
    public String progressFormat;

    public SeekBarPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public int defaultProgress;

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Without attributes these fields keep their Java defaults of 0 and null.
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SeekBarPreferenceView);

            dialogTitle = a.getString(StyleableIds.SeekBarPreferenceView_dialogTitle);
            dialogMessage = a.getString(StyleableIds.SeekBarPreferenceView_dialogMessage);
            min = a.getInteger(StyleableIds.SeekBarPreferenceView_min, 0);
            max = a.getInteger(StyleableIds.SeekBarPreferenceView_max, 0);
            progress = a.getInteger(StyleableIds.SeekBarPreferenceView_progress, 0);
            progressFormat = a.getString(StyleableIds.SeekBarPreferenceView_progressFormat);
            defaultProgress = a.getInt(StyleableIds.SeekBarPreferenceView_defaultProgress, 0);

            a.recycle();
        }

        // The label shows the XML progress value, not the stored one, until reload reads the
        // preferences.
        setMin(min);
        setMax(max);
        setProgressLabel(progress);

        setOnClickListener(this::onViewClicked);

        infoView.setTextColor(ContextCompat.getColorStateList(context, ColorIds.preference_info_text));
    }

    private void onViewClicked(View view) {
        showDialog();
    }

    public void showDialog() {
        showProgressDialog(min, max, progress);
    }

    public void showProgressDialog(int min, int max, int progress) {
        // The dialog opens only from a BaseActivity context; in any other context a tap does
        // nothing.
        if (getContext() instanceof BaseActivity) {
            FragmentActivity activity = (BaseActivity) getContext();
            ProgressDialogFragment dialogFragment = ProgressDialogFragment.newInstance(
                    min,
                    max,
                    progress,
                    dialogTitle,
                    dialogMessage);
            dialogFragment.setOnProgressSelectedListener(this::onProgressSelected);
            dialogFragment.show(activity.getSupportFragmentManager(), "progress_dialog");
        }
    }

    /**
     * Stores before notifying, so the listener can read the new value back through getProgress.
     */
    private void onProgressSelected(int progress) {
        setProgress(progress);
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(progress);
        }
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        // Needs preferences and key set first. Example: stored 3 with a hook x -> x * 10 returns
        // 30; if the hook throws, 3 is returned.
        int value = preferences.getInt(key, defaultProgress);

        if (getterHook == null) {
            return value;
        }

        try {
            return getterHook.apply(value);
        } catch (Exception e) {
            return value;
        }
    }

    public void setProgress(int progress) {
        preferences.putInt(key, progress);
        setProgressLabel(progress);
    }

    private void setProgressLabel(int progress) {
        // Kept even when only relabelling, so the next dialog opens at this value.
        this.progress = progress;

        String value = null;
        // The formatter wins; a null result or an exception falls through. Example: with no
        // formatter, progressFormat "%d min" and progress 5 give "5 min", and with no format the
        // label is "5".
        if (progressFormatter != null) {
            try {
                value = progressFormatter.apply(progress);
            } catch (Exception e) {
                // do nothing
            }
        }

        if(value == null) {
            if (!TextUtils.isEmpty(progressFormat)) {
                value = String.format(progressFormat, progress);
            } else {
                value = String.valueOf(progress);
            }
        }

        setInfo(value);
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    public void setProgressFormat(String progressFormat) {
        this.progressFormat = progressFormat;
    }

    public void setGetterHook(Function<Integer, Integer> getterHook) {
        this.getterHook = getterHook;
    }

    public void setProgressFormatter(Function<Integer, String> progressFormatter) {
        this.progressFormatter = progressFormatter;
    }

    @Override
    public void reload() {
        // Skipped until preferences are set, since getProgress reads them.
        if (preferences != null) {
            setProgressLabel(getProgress());
        }
    }

    public void setDefaultProgress(int defaultProgress) {
        this.defaultProgress = defaultProgress;
    }
}
