package com.belberex.leveltwo.interfaces;

import android.support.v7.widget.LinearLayoutManager;

/**
 * The paging scroll listener of level one's lists.
 */
public abstract class PaginationScrollListener extends com.welrevia.levelone.interfaces.PaginationScrollListener {

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
