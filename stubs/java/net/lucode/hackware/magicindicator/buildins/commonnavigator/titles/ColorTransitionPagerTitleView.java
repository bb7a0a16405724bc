// Stand-in for MagicIndicator 1.5 (net.lucode.hackware.magicindicator): a centred title text in
// the normal colour, or the selected colour while its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;
    private boolean mPageSelected;

    public ColorTransitionPagerTitleView(Context context) {
        this(context, null);
    }

    public ColorTransitionPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        onSelected(mPageSelected);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        onSelected(mPageSelected);
    }

    @Override
    public void onSelected(boolean selected) {
        mPageSelected = selected;
        // The colour switches at once here; the library blends between the normal and selected
        // colours while the pages scroll.
        setTextColor(selected ? mSelectedColor : mNormalColor);
    }
}
