// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator): a title view of the
// CommonNavigator, told whether its page is the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(boolean selected);
}
