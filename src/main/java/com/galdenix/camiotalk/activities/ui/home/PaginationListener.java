/*
 * Scroll listener that asks a subclass for more rows when the last loaded row of a linear list
 * comes into view. The subclass reports whether a page is in flight or none remain, and loads the
 * next page in loadMoreItems. The listener only decides when to call it.
 */
package com.galdenix.camiotalk.activities.ui.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for lists that load the next page when scrolled to the bottom.
 */
public abstract class PaginationListener extends RecyclerView.OnScrollListener {
    public static final int PAGE_START = 1;

    public static final int PAGE_SIZE = 10;

    private LinearLayoutManager layoutManager;

    public PaginationListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    protected abstract void loadMoreItems();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Checking the loading flag first keeps every scroll frame during a running request from
        // starting another load.
        if (!isLoading() && !isLastPage()) {
            // Example: with 10 rows, first visible position 6 and 4 visible, 6 + 4 >= 10 triggers
            // a load. A first page shorter than PAGE_SIZE never triggers one. A negative first
            // position, as on an empty list, never triggers one either.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                loadMoreItems();
            }
        }
    }
}
