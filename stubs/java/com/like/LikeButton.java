// Stand-in for LikeButton (com.like.LikeButton): a FrameLayout showing a liked or unliked icon.
// A click (when enabled) toggles the state and tells the OnLikeListener.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the platform's big star drawable, on or off, and switches it with no animation when
 * clicked, unlike the library's button, which animates the change.
 */
public class LikeButton extends FrameLayout {
    private final ImageView mIcon;
    private boolean mLiked;
    private OnLikeListener mListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        showState();
    }

    public void setLiked(Boolean liked) {
        mLiked = liked != null && liked;
        showState();
    }

    public boolean isLiked() {
        return mLiked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }

    private void toggle() {
        if (!isEnabled()) {
            return;
        }
        mLiked = !mLiked;
        showState();
        if (mListener != null) {
            if (mLiked) {
                mListener.liked(this);
            } else {
                mListener.unLiked(this);
            }
        }
    }

    private void showState() {
        mIcon.setImageResource(mLiked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        mIcon.setSelected(mLiked);
    }
}
