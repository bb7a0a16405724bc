package com.app.pagelayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame put in the place of a content view (same parent, position and layout params) that holds
 * the content view and, over it, a custom page (an empty or error page) that can be shown and
 * hidden. The content stays underneath, so touches the page doesn't take still reach it.
 */
public class PageLayout extends FrameLayout {

    private View mCustomView;

    public PageLayout(Context context) {
        super(context);
    }

    /** Shows the custom page over the content. */
    public void showCustom() {
        if (mCustomView != null) {
            mCustomView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the custom page, leaving the content. */
    public void hide() {
        if (mCustomView != null) {
            mCustomView.setVisibility(View.GONE);
        }
    }

    private void setContentView(View contentView) {
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(this, index, params);
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setCustomView(View customView) {
        if (mCustomView != null) {
            removeView(mCustomView);
        }
        // added after the content, so it is drawn over it
        mCustomView = customView;
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        customView.setVisibility(View.GONE);
        addView(customView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class Builder {

        private final PageLayout mPageLayout;

        public Builder(Context context) {
            mPageLayout = new PageLayout(context);
        }

        /** Puts the page layout in the place of contentView, holding it. */
        public Builder initPage(View contentView) {
            mPageLayout.setContentView(contentView);
            return this;
        }

        /** The custom page, hidden until showCustom(). */
        public Builder setCustomView(View customView) {
            mPageLayout.setCustomView(customView);
            return this;
        }

        public PageLayout create() {
            return mPageLayout;
        }
    }
}
