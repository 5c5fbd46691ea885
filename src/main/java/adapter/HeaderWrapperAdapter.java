/*
 * Passes every adapter call straight to the wrapped adapter: view types, holder creation, binding
 * and item count, with positions unchanged.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a list adapter so header rows could go before its items. The app adds no header, so
 * every row is the wrapped adapter's and onBindHeaderHolder is never called.
 */
public abstract class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw type, so any adapter can be wrapped. The unchecked bind call below relies on each holder
     * coming from this same inner adapter's onCreateViewHolder.
     */
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    protected abstract void onBindHeaderHolder(CommonViewHolder holder, int position, int viewType, Object data);

    /**
     * Always zero, which is why positions reach the inner adapter with no offset.
     */
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount();
    }
}
