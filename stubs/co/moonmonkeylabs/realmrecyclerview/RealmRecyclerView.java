// Stand-in for realm-recyclerview (co.moonmonkeylabs:realm-recyclerview), which is not served
// here: a frame holding a RecyclerView that shows a RealmBasedRecyclerViewAdapter, laid out as a
// list or, with app:rrvLayoutType="Grid", as a grid of app:rrvGridLayoutSpanCount columns (the
// library's attributes, declared in res/values/attrs_realmrecyclerview.xml).
package co.moonmonkeylabs.realmrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peltanex.iremember.R;

import io.realm.RealmBasedRecyclerViewAdapter;

public class RealmRecyclerView extends FrameLayout {

    private static final int LAYOUT_GRID = 1;

    private RecyclerView recyclerView;

    public RealmRecyclerView(Context context) {
        this(context, null);
    }

    public RealmRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealmRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RealmRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RealmRecyclerView, defStyleAttr, defStyleRes);
        int layoutType = a.getInt(R.styleable.RealmRecyclerView_rrvLayoutType, 0);
        int spanCount = a.getInt(R.styleable.RealmRecyclerView_rrvGridLayoutSpanCount, 1);
        a.recycle();

        recyclerView = new RecyclerView(context);
        // Every type but grid gives a plain list here; the library also has a list-with-headers
        // type and pull-to-refresh.
        recyclerView.setLayoutManager(layoutType == LAYOUT_GRID
                ? new GridLayoutManager(context, spanCount) : new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RealmBasedRecyclerViewAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** The list inside (the library's name). */
    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }
}
