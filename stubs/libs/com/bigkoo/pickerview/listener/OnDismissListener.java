// Stand-in for com.bigkoo.pickerview (not served by any registry): told when a picker closes,
// whether by a pick or by cancelling.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
