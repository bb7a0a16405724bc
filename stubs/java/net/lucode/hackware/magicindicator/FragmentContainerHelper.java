// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator): selects a page on a
// MagicIndicator that switches fragments itself, without a ViewPager.
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        mMagicIndicator.onPageSelected(selectedIndex);
    }
}
