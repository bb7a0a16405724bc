// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator): the navigator that a
// MagicIndicator shows; told which page is selected.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);
}
