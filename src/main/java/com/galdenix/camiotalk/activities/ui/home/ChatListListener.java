/*
 * Asks its subclass for more items when the list shows its first position, no load is running,
 * paging has not ended, and the adapter holds at least PAGE_SIZE items. Subclasses supply the
 * loading and end-of-data flags and the load action.
 */
package com.galdenix.camiotalk.activities.ui.home;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatListListener extends RecyclerView.OnScrollListener {
    public static final int PAGE_START = 1;

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    protected abstract void loadMoreItems();

    private static final int PAGE_SIZE = 10;

    private LinearLayoutManager layoutManager;

    public ChatListListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Counts attached child views, while the total comes from the adapter's item count.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        Log.d(ChatListListener.class.getName(), "+++" + dy + "-" + visibleItemCount + "-" + totalItemCount + "--" + firstVisibleItemPosition);


        if (!isLoading() && !isLastPage()) {
            // For example, with 12 items and 6 visible from position 0: 6 + 0 <= 12, the position
            // is 0 and 12 >= 10, so loadMoreItems runs. With 9 items it never runs.
            if (visibleItemCount + firstVisibleItemPosition <= totalItemCount && //load more once scrolled to the top of a full page
                    firstVisibleItemPosition == 0 && totalItemCount>= PAGE_SIZE) {
                loadMoreItems();
            }
        }
    }
}
