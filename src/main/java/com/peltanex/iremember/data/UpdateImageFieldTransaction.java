package com.peltanex.iremember.data;

import io.realm.Realm;

/**
 * Transaction that passes the image id, thumbnail path and selected flag to a TaskRepository
 * accessor inside the given realm. The values are fixed when it is created.
 */
final class UpdateImageFieldTransaction implements Realm.Transaction {
    private final TaskRepository store;
    private final long imageId;
    private final String thumbnailPath;
    private final boolean selected;

    private UpdateImageFieldTransaction(TaskRepository store, long imageId, String thumbnailPath,
                                        boolean selected) {
        this.store = store;
        this.imageId = imageId;
        this.thumbnailPath = thumbnailPath;
        this.selected = selected;
    }


    public static Realm.Transaction create(TaskRepository store, long imageId, String thumbnailPath,
                                           boolean selected) {
        return new UpdateImageFieldTransaction(store, imageId, thumbnailPath, selected);
    }

    @Override
    public void execute(Realm realm) {
        TaskRepository.access$5200(store, imageId, thumbnailPath, selected, realm);
    }
}
