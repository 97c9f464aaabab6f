/*
 * Single-method callback for requesting more data; it takes no arguments.
 */
package com.galriro.shangpai.view;

public interface OnLoadMoreListener {
    void onLoadMore();
}
