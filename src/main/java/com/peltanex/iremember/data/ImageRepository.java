/*
 * Reads and writes ThemeImage rows in the repository's realm and turns a chosen image into the
 * app's background and text colors. pickRandomImage chooses a row, dropping source-1 rows whose
 * file is gone. It then applies stored colors at once or calls loadThumbnail, which decodes the
 * image through Glide, extracts a palette, stores it on the row matched by thumbnailPath and
 * applies the colors. The other methods count, observe, create, delete or select rows, with
 * thumbnailPath as the lookup key.
 */
package com.peltanex.iremember.data;

import android.app.Activity;
import android.content.Context;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.model.task.ThemeImage;
import com.peltanex.iremember.network.ThumbnailClient;
import com.peltanex.iremember.views.bitmap.PaletteBitmap;
import com.peltanex.iremember.views.bitmap.PaletteBitmapTranscoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.File;
import java.util.Random;

import rx.Observable;

public class ImageRepository extends RealmRepository {


    public ImageRepository(final Context context, final Realm realm) {
        super(context, realm);
    }

    public ThemeImage pickRandomImage() {
        // Selected images are preferred; with none selected, any image may be picked, and with no
        // rows at all nextInt(0) throws.
        RealmResults<ThemeImage> images = realm.where(ThemeImage.class)
                .equalTo("selected", true).findAll();
        if (images.size() == 0) {
            images = realm.where(ThemeImage.class).findAll();
        }
        final int index = new Random().nextInt(images.size());
        final ThemeImage image = images.get(index);
        // Source 1 keeps a file path in its url; if that file is gone, its row is deleted and a
        // random source-0 image is returned without applying colors.
        if (image.getSource() == 1) {
            try {
                final File file = new File(image.getUrl());
                if (!file.exists()) {
                    realm.executeTransaction(realm -> getImageByPath(image.getUrl()).deleteFromRealm());
                    return pickRandomDefaultImage();
                }
            } catch (Exception ignore) {
            }
        }
        // Stored colors apply now; otherwise they apply later, once loadThumbnail's palette is
        // ready.
        if (image.hasBackgroundColor()) {
            IRememberApp.getInstance(context).setColors(image.getBackgroundColor(), image.getTextColor());
        } else {
            loadThumbnail(context, image);
        }
        return image;
    }

    private ThemeImage pickRandomDefaultImage() {
        // nextInt throws if no source-0 row exists.
        final RealmResults<ThemeImage> all = realm.where(ThemeImage.class).equalTo("source", 0).findAll();
        final int index = new Random().nextInt(all.size());
        return all.get(index);
    }

    public long countSelected() {
        return realm.where(ThemeImage.class).equalTo("selected", true).count();
    }

    public long countAll() {
        return realm.where(ThemeImage.class).count();
    }

    public Observable<RealmResults<ThemeImage>> observeAllImages() {
        // Sorted by accentColor, then createdAt, both descending; filter and first emit the first
        // loaded result once and complete, so later changes are not delivered.
        return realm.where(ThemeImage.class)
                .findAllSorted(new String[]{"accentColor", "createdAt"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING})
                .asObservable()
                .filter(RealmResults::isLoaded)
                .first();
    }

    public Observable<ThemeImage> createImage(final int source, final String id) {
        return Observable.create(subscriber -> {
            try {
                ThemeImage image;
                // Sources 0 and 1 use the id for both paths and start selected; source 2 gets two
                // server URLs, e.g. id a.jpg gives paths ending raw/master/thumb/a.jpg and
                // raw/master/img/a.jpg, and is not selected here.
                switch (source) {
                    case 0:
                    case 1:
                        image = new ThemeImage(source, id, id);
                        image.setSelected(true);
                        break;
                    case 2:
                        // Served by the thumbnail server that listed the name.
                        final String url
                                = ThumbnailClient.getServerUrl() + "raw/master/thumb/" + id;
                        final String detail
                                = ThumbnailClient.getServerUrl() + "raw/master/img/" + id;
                        image = new ThemeImage(source, url, detail);
                        break;
                    default:
                        // Thrown inside the try, so an unknown source reaches the subscriber
                        // through onError.
                        throw new IllegalArgumentException("source " + source + " does not supported");
                }
                // An existing row with the same primary key is left as it is; the new unmanaged
                // object is still emitted.
                realm.executeTransaction(realm -> {
                    try {
                        realm.copyToRealm(image);
                    } catch (RealmPrimaryKeyConstraintException ignore) {
                    }
                });
                subscriber.onNext(image);
            } catch (Exception ex) {
                subscriber.onError(ex);
            }
            subscriber.onCompleted();
        });
    }

    public Observable<Boolean> deleteByPath(final String path) {
        // Any exception in the delete, such as from a path with no row, is printed and not
        // rethrown, so the transaction still commits.
        return executeWithCallbacks(
                realm -> {
                    try {
                        queryImageByPath(realm, path).deleteFromRealm();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
    }

    public Observable<Boolean> setSelectedByPath(final String path, final boolean selected) {
        // Unlike deleteByPath, errors here are not caught inside the transaction.
        return executeWithCallbacks(
                realm -> queryImageByPath(realm, path).setSelected(selected));
    }

    public ThemeImage getImageByPath(final String path) {
        return queryImageByPath(realm, path);
    }

    /**
     * Takes the realm as a parameter so a transaction can query through the realm it was given.
     */
    public ThemeImage queryImageByPath(final Realm realm, final String path) {
        return realm.where(ThemeImage.class).equalTo("thumbnailPath", path)
                .findFirst();
    }

    public void loadThumbnail(final Context context, final ThemeImage themeImage) {
        final String path = themeImage.getUrl();
        // Skips the load when the context is an activity that is already finishing.
        if (context instanceof Activity
                && ((Activity) context).isFinishing()) {
            return;
        }
        themeImage.buildRequest(context)
                .asBitmap()
                .transcode(new PaletteBitmapTranscoder(context), PaletteBitmap.class)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .into(new SimpleTarget<PaletteBitmap>() {
                    @Override
                    public void onResourceReady(final PaletteBitmap paletteBitmap, final GlideAnimation<? super PaletteBitmap> glideAnimation) {
                        // The callback opens its own default Realm instance and closes it once the
                        // transaction is done.
                        final Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction((Realm.Transaction) realm1 -> {
                            // The row is found again by matching thumbnailPath against the url
                            // captured before the request.
                            final ThemeImage image = realm1.where(ThemeImage.class)
                                    .equalTo("thumbnailPath", path)
                                    .findFirst();
                            image.applyPalette(paletteBitmap.palette);
                            IRememberApp.getInstance(context).setColors(image.getBackgroundColor(), image.getTextColor());
                        });
                        realm.close();
                    }
                });
    }
}
