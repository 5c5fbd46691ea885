/*
 * The item arrives as Object, so implementations cast it to the adapter's item type.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row click callbacks of CommonAdapter: the RecyclerView, the row view, the row's data and its
 * index in the adapter's list.
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, Object o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
