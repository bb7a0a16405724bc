/*
 * Search box container that inflates the search layout into itself, keeps its ClearEditText and
 * gives the container the search background; callers reach the field through getClearEditText.
 */
package com.yy.video.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yy.video.R;

public class CustomSearchView extends FrameLayout {

    private ClearEditText mClearEditText;


    public CustomSearchView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
            LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
            // The layout must hold a ClearEditText with id et_search, since the next line uses it
            // right away.
            mClearEditText = findViewById(R.id.et_search);
            setBackground(ContextCompat.getDrawable(mClearEditText.getContext(), R.drawable.bg_find_search));
    }

    public ClearEditText getClearEditText() {
        return mClearEditText;
    }
}
