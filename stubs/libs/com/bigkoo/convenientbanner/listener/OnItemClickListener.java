// Stand-in for com.bigkoo.convenientbanner (not served by any registry): told the index of the
// banner page that was clicked.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
