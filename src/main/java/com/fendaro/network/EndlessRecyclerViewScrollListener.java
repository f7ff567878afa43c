/*
 * Calls onLoadMore once the user scrolls down to the last loaded item of a RecyclerView. The
 * public loading flag gates the call: it is cleared when a load fires and set again only by
 * resetState, so each page is requested once.
 */
package com.fendaro.network;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.Utils.Constant;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = Constant.lazyLoadingLimit;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    int visibleItemCount,totalItemCount, pastVisiblesItems;
    private boolean loading1 = true;
    private int startingPageIndex = 0;

    // Cleared when a load is triggered; set again by resetState().
    public boolean loading = true;

    LinearLayoutManager mLayoutManager;

    /**
     * GridLayoutManager extends LinearLayoutManager, so both constructors store the manager in the
     * same field.
     */
    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * Returns the largest position in the array. The first element seeds the maximum so negative
     * positions are handled; {3, 7, 5} gives 7, and an empty array gives 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {



            // Upward scrolls never trigger loading.
            if(dy > 0) //check for scroll down
            {

                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if(loading) {
                    // True when the visible rows reach the end: 10 visible rows starting at
                    // position 40 with 50 items gives 50 >= 50.
                    if((visibleItemCount + pastVisiblesItems) >= totalItemCount){
                        loading = false;
                        Log.v("...", "Last Item Wow !");
                        // Passes currentPage, which only resetState sets (to startingPageIndex),
                        // along with the item count measured above.
                        onLoadMore(currentPage, totalItemCount, recyclerView);
                    }
                }
            }


    }



    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
