/*
 * Runs the startup sequence behind a splash screen. The four steps are the intro animation or its
 * skip, loading a random background image from the Realm database, starting the lock screen
 * service when enabled, and fetching remote config with an optional update prompt. initialize zips
 * these steps, opens the main activity once each has emitted and then finishes; an error is
 * reported, shown as a toast and ends the screen. Leaving through onPause or back cancels the zip,
 * and onResume starts it again if it was cancelled.
 */
package com.peltanex.iremember.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.data.ImageRepository;
import com.peltanex.iremember.dialogs.UpdateDialog;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.helpers.LockScreenIntents;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.model.task.ThemeImage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.realm.Realm;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SplashActivity extends BaseActivity {
  @BindView(R.id.bi) ImageView biView;
  @BindView(R.id.appName) ImageView appNameView;
  @BindView(R.id.quoteContainer) ViewGroup wiseSayingContainer;
  @BindView(R.id.background) ImageView backgroundView;
  @BindView(R.id.foreground) View foregroundView;
  @BindView(R.id.copyright) TextView copyrightView;

  /**
   * Created in onCreate, before initialize runs from onStart and reads it.
   */
  AppPrefs settingsStore;

  private Subscription initSubscription;

  FirebaseRemoteConfig remoteConfig;
  LockScreenPrefs lockSettings;

  @Override protected int getLayoutResource() {
    return R.layout.activity_splash;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    copyrightView.setText(getString(R.string.copyright, DateTime.now().getYear()));

    settingsStore = new AppPrefs(this);
    lockSettings = new LockScreenPrefs(this);

    remoteConfig = FirebaseRemoteConfig.getInstance();
    // With developer mode off, fetchRemoteConfig uses a 12-hour cache instead of 0.
    final FirebaseRemoteConfigSettings configSettings =
        new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
    remoteConfig.setConfigSettings(configSettings);
    remoteConfig.setDefaults(R.xml.remote_config_defaults);
  }

  @Override protected void onStart() {
    super.onStart();

    initialize();
  }

  @Override protected void onResume() {
    super.onResume();

    // Restarts only a cancelled sequence. After onPause unsubscribes it, a resume without a new
    // onStart would otherwise leave the splash showing.
    if (initSubscription != null && initSubscription.isUnsubscribed()) {
      initialize();
    }
  }

  @Override protected void onPause() {
    cancelInitialization();

    super.onPause();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override public void onBackPressed() {
    // Cancels before the back press so no pending step can launch the main activity after the
    // screen is left.
    cancelInitialization();

    super.onBackPressed();
  }

  protected void cancelInitialization() {
    if (initSubscription != null) {
      initSubscription.unsubscribe();
    }
  }

  protected Observable<Void> checkFirstLaunch() {
    // Emits its single value either at once when the intro is skipped or from the animation's end
    // action, so the zip waits for the intro to finish.
    return Observable.create(subscriber -> {
      try {
        if (settingsStore.shouldSkipIntro()) {
          subscriber.onNext(null);
          subscriber.onCompleted();
        } else {
          animateIntro(() -> {
            subscriber.onNext(null);
            subscriber.onCompleted();
          });
        }
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }

  protected void initialize() {
    // zip emits once each of the four sources has emitted one value, and the combiner discards the
    // values. The sources use Observable.create with no subscribeOn, so their bodies run on the
    // thread that subscribes here; only the result and error callbacks are moved to the main
    // thread.
    initSubscription = Observable.zip(checkFirstLaunch(),
        initDatabase(),
        initLockScreen(),
        fetchRemoteConfig(),
        (firstLaunch, database, lockScreen, config) -> null)
        .observeOn(AndroidSchedulers.mainThread())
        .filter(result -> !isFinishing())
        .subscribe(result -> launchMainActivity(), this::onInitializeError);
  }

  protected void launchMainActivity() {
    LockScreenIntents.startMainActivity(this);

    finish();
  }

  protected Observable<Void> fetchRemoteConfig() {
    return Observable.create(subscriber -> {
      // 43200 seconds is 12 hours; in developer mode the cache is bypassed with 0.
      long cacheExpiration =
          remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0L : 43200L;
      remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, task -> {
        boolean updateAvailable = false;
        // On a failed fetch nothing new is activated, and getString below returns previously
        // activated or default values.
        if (task.isSuccessful()) {
          remoteConfig.activateFetched();
        }
        // Only the first two version parts are compared
        String[] currentVersion = "1.7.12".split("\\.");
        String[] latestVersion = remoteConfig.getString("latest_version").split("\\.");
        // Example: a latest of 1.8.0 against 1.7.12 has equal first parts, then 8 > 7, so an
        // update is offered. 1.7.20 matches in both parts and offers none, and 1.6.5 stops at the
        // second part. latest_version needs at least two numeric parts for this loop.
        for (int i = 0; i < 2; i++) {
          if (Integer.parseInt(latestVersion[i]) > Integer.parseInt(currentVersion[i])) {
            updateAvailable = true;
            break;
          }
          if (Integer.parseInt(latestVersion[i]) < Integer.parseInt(currentVersion[i])) {
            break;
          }
        }
        // With an update available, startup waits until the dialog's listener fires.
        if (updateAvailable) {
          UpdateDialog.newInstance()
              .setListener(() -> {
                subscriber.onNext(null);
                subscriber.onCompleted();
              })
              .show(getFragmentManager(), "update_dialog");
        } else {
          subscriber.onNext(null);
          subscriber.onCompleted();
        }
      });
    });
  }

  protected void onInitializeError(Throwable error) {
    // Reports the error, tells the user and closes the splash instead of launching the main
    // activity.
    ErrorLogger.reportCrash(error);
    Toast.makeText(this, R.string.message_failure_initialize, Toast.LENGTH_SHORT).show();

    finish();
  }

  protected Observable<Void> initLockScreen() {
    return Observable.create(subscriber -> {
      try {
        // The service is started only when the lock screen setting is on; either way one value is
        // emitted.
        if (lockSettings.isEnabled()) {
          LockScreenManager.startLockScreenService(this);
        }
        subscriber.onNext(null);
      } catch (Exception e) {
        subscriber.onError(e);
      }
      subscriber.onCompleted();
    });
  }

  private void animateIntro(final Runnable startIntro) {
    // Views are reset to hidden and offset before animating. The quote container's 600 ms delay
    // plus 1000 ms duration ends at 1600 ms, after the logo (400 + 500 = 900 ms) and the name (600
    // + 500 = 1100 ms), so its end action runs once all three are done.
    biView.setAlpha(0f);
    biView.setTranslationY(120f);
    appNameView.setAlpha(0f);
    appNameView.setTranslationY(80f);
    wiseSayingContainer.setAlpha(0f);
    wiseSayingContainer.setTranslationX(20f);
    biView.animate()
        .translationY(0)
        .alpha(1)
        .setStartDelay(400)
        .setDuration(500)
        .setInterpolator(new DecelerateInterpolator(1.2f))
        .start();
    appNameView.animate()
        .translationY(0)
        .alpha(1)
        .setStartDelay(600)
        .setDuration(500)
        .setInterpolator(new DecelerateInterpolator(1.2f))
        .start();
    wiseSayingContainer.animate()
        .translationX(0)
        .alpha(1)
        .setStartDelay(600)
        .setDuration(1000)
        .withEndAction(startIntro)
        .start();
  }

  private Observable<Void> initDatabase() {
    return Observable.create(subscriber -> {
      try {
        // The default Realm instance is opened on the subscribing thread and closed after the
        // image is picked.
        Realm realm = Realm.getDefaultInstance();
        ThemeImage image = new ImageRepository(this, realm).pickRandomImage();
        // The chosen image's URL is stored on the app object as the thumbnail path before the
        // image is loaded.
        IRememberApp.getInstance(this).setThumbnailPath(image.getUrl());
        if (!isFinishing()) {
          // Loading into the background view is skipped when the screen is finishing.
          image.buildRequest(this).centerCrop().into(backgroundView);
        }
        realm.close();
        subscriber.onNext(null);
      } catch (Exception e) {
        e.printStackTrace();
        subscriber.onError(e);
      }
      subscriber.onCompleted();
    });
  }
}
