// Stand-in for com.jayfang.dropdownmenu (not served by any registry): told which row of which
// menu was picked.
package com.jayfang.dropdownmenu;

import android.view.View;

public interface OnMenuSelectedListener {

    void onSelected(View listview, int RowIndex, int ColumnIndex);
}
