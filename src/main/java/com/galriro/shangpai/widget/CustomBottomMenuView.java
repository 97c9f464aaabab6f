/*
 * Single-selection menu built from this layout's direct children: after inflation each child gets
 * this view as its click listener. A click selects that child, deselects the rest and reports the
 * old and new index to the registered listener.
 */
package com.galriro.shangpai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomBottomMenuView extends LinearLayout  implements View.OnClickListener{
    /**
     * -1 until something is selected, so the first change reports -1 as the previous index.
     */
    public  int prevIndex=-1;
    public CustomBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initAction();
    }

    private void initAction() {
        int len=getChildCount();
        for (int i=0;i<len;i++){
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the selected child does nothing. For example, with item 0 selected, tapping
        // item 2 calls changed(0, 2) and sets prevIndex to 2.
        if (!v.isSelected()) {
            int len = getChildCount();
            for (int i = 0; i < len; i++) {
                View childView=getChildAt(i);
                if (v == childView) {
                    childView.setSelected(true);
                    if (onMenuSelectedItemChangedListener!=null){
                        onMenuSelectedItemChangedListener.changed(prevIndex, i);
                    }
                    prevIndex = i;
                } else {
                    childView.setSelected(false);
                }
            }
        }
    }

    /**
     * Simulates a click so onClick and the listener run, then sets prevIndex even if nothing
     * changed.
     */
    public void setSelected(int index){
        if (index<getChildCount()){
            getChildAt(index).performClick();
            prevIndex=index;
        }
    }

    public void setCallBack(OnMenuSelectedItemChangedListener onMenuSelectedItemChangedListener){
        this.onMenuSelectedItemChangedListener=onMenuSelectedItemChangedListener;

    }

    public  interface OnMenuSelectedItemChangedListener{
        void changed(int preIndex, int nowIndex);

    }

    private OnMenuSelectedItemChangedListener onMenuSelectedItemChangedListener;

}
