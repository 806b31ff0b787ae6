/*
 * Gives one task the category found by pick order, in a single write started by
 * TaskRepository.setColor through executeWithCallbacks.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Tag;

final class SetColorTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final int colorIndex;
    private final long id;

    private SetColorTransaction(TaskRepository repository, int colorIndex, long id) {
        this.repository = repository;
        this.colorIndex = colorIndex;
        this.id = id;
    }

    public static Realm.Transaction create(TaskRepository repository, int colorIndex, long id) {
        return new SetColorTransaction(repository, colorIndex, id);
    }

    /**
     * The colour index is the category's pickOrder, as at creation ("color" holds the colour value).
     */
    @Override
    public void execute(Realm realm) {
        // If several categories share a pickOrder, only the first match is used. If none match,
        // findFirst yields null and that null is passed to setTag.
        Tag category = realm.where(Tag.class)
                .equalTo("pickOrder", colorIndex)
                .findFirst();
        repository.findTaskById(realm, id).setTag(category);
    }
}
