// Stand-in for bigkoo ConvenientBanner 2.1 (com.bigkoo.convenientbanner): gives the page layout and
// makes a Holder for each inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
