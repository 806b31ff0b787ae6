package com.peltanex.iremember.data;

import com.peltanex.iremember.data.model.Category;

final class IndexTimeTransaction implements io.realm.m.a_2 {
    private final TaskRepository repository;
    private final int colorIndex;
    private final long id;

    private IndexTimeTransaction(TaskRepository repository, int colorIndex, long id) {
        this.repository = repository;
        this.colorIndex = colorIndex;
        this.id = id;
    }

    public static io.realm.m.a_2 create(TaskRepository repository, int colorIndex, long id) {
        return new IndexTimeTransaction(repository, colorIndex, id);
    }

    /**
     * Category is matched here by "color", unlike creation, which matches by pickOrder.
     */
    @Override
    public void a(io.realm.m realm) {
        Category category = (Category) realm.m(Category.class)
                .c("color", colorIndex)
                .agv();
        repository.findTaskById(realm, id).setTag(category);
    }
}
