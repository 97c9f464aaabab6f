// Stand-in for com.jayfang.dropdownmenu (not served by any registry): a row of menu titles built
// in code; a title opens its item list in a PopupWindow below the row, and picking an item shows
// it as the title and reports its row and menu index.
package com.jayfang.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of title TextViews that refreshTitles rebuilds after each setter. openColumn marks the
 * title whose list is open in a PopupWindow. selectedRows holds each menu's picked row, with -1
 * meaning none, and both the titles and the check marks read it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int ROW_HEIGHT_DP = 44;

    private int mMenuCount;
    private int mShowCount = 5;
    private boolean showCheck;
    private int mMenuTitleTextColor = Color.BLACK;
    private int mMenuPressedTitleTextColor = Color.BLACK;
    private int mMenuBackColor = Color.WHITE;
    private int mUpArrow;
    private int mDownArrow;
    private String[] defaultMenuTitle;
    private List<String[]> mMenuItems = new ArrayList<>();
    private int[] selectedRows = new int[0];
    private int openColumn = -1;
    private PopupWindow popupWindow;
    private OnMenuSelectedListener menuSelectedListener;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setmMenuCount(int mMenuCount) {
        this.mMenuCount = mMenuCount;
        refreshTitles();
    }

    /**
     * The most rows an opened list shows before it scrolls.
     */
    public void setmShowCount(int mShowCount) {
        this.mShowCount = mShowCount;
    }

    /**
     * Marks the picked row of an opened list with a check.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setmMenuTitleTextColor(int mMenuTitleTextColor) {
        this.mMenuTitleTextColor = mMenuTitleTextColor;
        refreshTitles();
    }

    /**
     * The colour of the open menu's title and of the picked row in its list.
     */
    public void setmMenuPressedTitleTextColor(int mMenuPressedTitleTextColor) {
        this.mMenuPressedTitleTextColor = mMenuPressedTitleTextColor;
        refreshTitles();
    }

    public void setmMenuBackColor(int mMenuBackColor) {
        this.mMenuBackColor = mMenuBackColor;
        refreshTitles();
    }

    public void setmUpArrow(int mUpArrow) {
        this.mUpArrow = mUpArrow;
        refreshTitles();
    }

    public void setmDownArrow(int mDownArrow) {
        this.mDownArrow = mDownArrow;
        refreshTitles();
    }

    /**
     * Titles shown until a row of that menu is picked.
     */
    public void setDefaultMenuTitle(String[] defaultMenuTitle) {
        this.defaultMenuTitle = defaultMenuTitle;
        refreshTitles();
    }

    public void setMenuSelectedListener(OnMenuSelectedListener menuSelectedListener) {
        this.menuSelectedListener = menuSelectedListener;
    }

    /**
     * One array of row texts per menu, in menu order. Until this is set the titles open nothing.
     */
    public void setmMenuItems(List<String[]> mMenuItems) {
        this.mMenuItems = mMenuItems;
        selectedRows = new int[mMenuItems.size()];
        for (int i = 0; i < selectedRows.length; i++) {
            selectedRows[i] = -1;
        }
        refreshTitles();
    }

    private void refreshTitles() {
        removeAllViews();
        setBackgroundColor(mMenuBackColor);
        int padding = dp(10);
        for (int column = 0; column < mMenuCount; column++) {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setPadding(padding, padding, padding, padding);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            boolean open = column == openColumn;
            title.setTextColor(open ? mMenuPressedTitleTextColor : mMenuTitleTextColor);
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? mUpArrow : mDownArrow, 0);
            title.setText(getTitle(column));
            final int index = column;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMenu(index);
                }
            });
            addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private String getTitle(int column) {
        if (column < selectedRows.length && selectedRows[column] >= 0) {
            return mMenuItems.get(column)[selectedRows[column]];
        }
        return defaultMenuTitle != null && column < defaultMenuTitle.length ? defaultMenuTitle[column] : "";
    }

    private void openMenu(final int column) {
        if (column >= mMenuItems.size() || mMenuItems.get(column) == null) {
            return;
        }
        final String[] rows = mMenuItems.get(column);
        final ListView listView = new ListView(getContext());
        listView.setBackgroundColor(mMenuBackColor);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), 0, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                row.setMinHeight(dp(ROW_HEIGHT_DP));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(16), 0, dp(16), 0);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                row.setText(rows[position]);
                boolean checked = showCheck && position == selectedRows[column];
                row.setTextColor(checked ? mMenuPressedTitleTextColor : mMenuTitleTextColor);
                row.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        checked ? android.R.drawable.checkbox_on_background : 0, 0);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedRows[column] = position;
                popupWindow.dismiss();
                if (menuSelectedListener != null) {
                    menuSelectedListener.onSelected(listView, position, column);
                }
            }
        });

        int height = Math.min(rows.length, mShowCount) * (dp(ROW_HEIGHT_DP) + listView.getDividerHeight());
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openColumn = -1;
                refreshTitles();
            }
        });
        openColumn = column;
        refreshTitles();
        popupWindow.showAsDropDown(this);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
