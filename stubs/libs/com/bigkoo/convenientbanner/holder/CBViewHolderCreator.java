// Stand-in for com.bigkoo.convenientbanner (not served by any registry): makes a Holder for each
// banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
