package com.peltanex.iremember.data;

import io.realm.Realm;

import com.peltanex.iremember.model.task.Tag;

final class IndexTimeTransaction implements Realm.Transaction {
    private final TaskRepository repository;
    private final int colorIndex;
    private final long id;

    private IndexTimeTransaction(TaskRepository repository, int colorIndex, long id) {
        this.repository = repository;
        this.colorIndex = colorIndex;
        this.id = id;
    }

    public static Realm.Transaction create(TaskRepository repository, int colorIndex, long id) {
        return new IndexTimeTransaction(repository, colorIndex, id);
    }

    /**
     * The colour index is the category's pickOrder, as at creation ("color" holds the colour value).
     */
    @Override
    public void execute(Realm realm) {
        Tag category = (Tag) realm.where(Tag.class)
                .equalTo("pickOrder", colorIndex)
                .findFirst();
        repository.findTaskById(realm, id).setTag(category);
    }
}
