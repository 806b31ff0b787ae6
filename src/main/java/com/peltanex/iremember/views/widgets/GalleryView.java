/*
 * A RecyclerView shows images from a Realm-backed repository, toggles each image's selection when
 * it is tapped, and publishes the total and selected counts as observables. On attach it opens a
 * Realm, builds the repository and subscribes to all images to create the adapter. It also asks
 * the thumbnail client for names and adds each one as an image. On detach it closes the adapter
 * and the Realm and drops the repository. The repository is non-null only between attach and
 * detach, so the selection, count and add paths check it and do nothing outside that window.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.peltanex.iremember.data.ImageRepository;
import com.peltanex.iremember.model.task.ThemeImage;
import com.peltanex.iremember.network.ThumbnailClient;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.views.adapters.ImageAdapter;
import com.peltanex.iremember.views.widgets.pinlock.CustomRecyclerViewAnimator;

import io.realm.Realm;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.net.UnknownHostException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Acts as its own adapter selection listener, so taps on items come back to onItemSelected.
 */
public class GalleryView extends RealmRecyclerView implements ImageAdapter.SelectionListener {

    /**
     * Behavior subjects replay their latest value to new subscribers, so a late observer still
     * sees the current count.
     */
    public BehaviorSubject<Integer> totalCountSubject;
    public BehaviorSubject<Integer> selectedCountSubject;
    /**
     * Last values pushed to the subjects; they start at 0, so a first count of 0 is never emitted.
     */
    private int lastTotalCount;
    private int lastSelectedCount;

    ImageRepository repository;

    private Realm realm;

    ImageAdapter adapter;

    public GalleryView(final Context context) {
        super(context);
        init(context);
    }

    public GalleryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GalleryView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Each constructor calls this, so the subjects exist before any getter or refreshCounts uses
     * them.
     */
    private void init(Context context) {
        totalCountSubject = BehaviorSubject.create();
        selectedCountSubject = BehaviorSubject.create();

        CustomRecyclerViewAnimator animator = new CustomRecyclerViewAnimator(10, 10, 3, true);
        addItemDecoration(animator);
    }

    public Observable<Integer> getTotalCount() {
        return totalCountSubject;
    }

    public Observable<Integer> getSelectedCount() {
        return selectedCountSubject;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach opens its own Realm instance, which onDetachedFromWindow closes and clears.
        realm = Realm.getDefaultInstance();

        repository = new ImageRepository(getContext(), realm);
        repository.observeAllImages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(images -> {
                    adapter = new ImageAdapter(getContext(), repository, images);
                    // Recomputes counts on any change to the result set, including rows inserted
                    // by addImage.
                    images.addChangeListener(changed -> refreshCounts());
                    adapter.setSelectionListener(this);
                    setAdapter(adapter);
                }, ErrorLogger::reportCrash);

        // Publishes counts right away instead of waiting for the first change notification.
        refreshCounts();
        // Fetched once attached, so the names find the repository (they are dropped without it).
        fetchImageList();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter stays null until the images subscription has delivered, hence the guard.
        if (adapter != null) {
            adapter.close();
        }

        // The adapter is closed before the Realm it was built on.
        realm.close();
        realm = null;
        repository = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemSelected(int position, final ThemeImage image) {
        // The new state is the inverse of the current flag, so the preload runs only when an image
        // is being turned on, never when it is cleared.
        boolean isSelected = !image.isSelected();
        if (isSelected) {
            // Images fetched from the network (source 2) are preloaded once selected.
            switch (image.getSource()) {
                case 2:
                    loadItemImage(image);
                    break;

                default:
                    break;
            }
        }
        if (repository != null) {
            // The filter passes only true emissions, so the item and counts refresh only when the
            // repository reports true.
            repository.setSelectedByPath(image.getUrl(), isSelected)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(selected -> selected)
                    .subscribe(selected -> {
                                adapter.refreshItem(position);
                                refreshCounts();
                            },
                            ErrorLogger::reportCrash
                    );
        }
    }

    private void loadItemImage(final ThemeImage image) {
        Context context = getContext();
        boolean canLoad = true;
        // Non-Activity contexts always load; an Activity context loads only while it is not
        // finishing.
        if (context instanceof Activity) {
            canLoad = !((Activity) context).isFinishing();
        }
        if (canLoad) {
            image.buildRequest(context)
                    .preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    /* package */
    final void refreshCounts() {
        if (repository != null) {
            // Counts from the repository are narrowed to int. For example, if the total goes from
            // 0 to 5, then 5 is emitted once, and a later call still at 5 emits nothing.
            int tCount = (int) repository.countAll();
            if (lastTotalCount != tCount) {
                lastTotalCount = tCount;
                totalCountSubject.onNext(tCount);
            }
            int sCount = (int) repository.countSelected();
            if (lastSelectedCount != sCount) {
                lastSelectedCount = sCount;
                selectedCountSubject.onNext(sCount);
            }
        }
    }

    private void fetchImageList() {
        Realm threadRealm = Realm.getDefaultInstance();
        ThumbnailClient
                .getInstance()
                .fetchThumbnailNames()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(names -> {
                            for (String name : names) {
                                addImage(name);
                            }
                        },
                        e -> {
                            // Host lookup failures are silently ignored; every other error is
                            // reported.
                            if (!(e instanceof UnknownHostException)) {
                                ErrorLogger.reportCrash(e);
                            }
                        }
                );
        threadRealm.close();
    }

    /* package */
    final void addImage(final String url) {
        if (repository != null) {
            // Images are created with source 2, the same source that onItemSelected preloads.
            repository.createImage(2, url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(image -> adapter.notifyDataSetChanged(),
                            e -> {
                                // Images that already exist are ignored.
                                if (!(e instanceof RealmPrimaryKeyConstraintException)) {
                                    ErrorLogger.reportCrash(e);
                                }
                            }
                    );

        }
    }
}
