// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator): the CommonNavigator's
// indicator, told the title view of the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View titleView);
}
