package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/** Base of the fragments that are one list (the layout holds @android:id/list): a row tap comes to onItemClick. */
public abstract class BaseListFragment extends ListFragment {

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        onItemClick(position);
    }

    /** The row at position was tapped. */
    public abstract void onItemClick(int position);
}
