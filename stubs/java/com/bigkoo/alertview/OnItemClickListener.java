// Stand-in for bigkoo AlertView 1.0 (com.bigkoo.alertview): called with the position of the item
// chosen in the sheet, or -1 for the cancel text.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
