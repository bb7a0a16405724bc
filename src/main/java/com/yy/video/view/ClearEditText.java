/*
 * Text input that shows a clear icon as its right compound drawable only while it has focus and
 * holds text, and empties itself when a tap ends on that icon. Construction loads the icon and
 * registers the view as its own focus listener and text watcher. Focus changes and text changes
 * both go through setClearIconVisible, and the cached focus flag lets text changes leave the icon
 * alone while unfocused. A static helper strips a string down to ASCII letters and digits.
 */
package com.yy.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yy.video.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ClearEditText extends TextInputEditText implements View.OnFocusChangeListener, TextWatcher {

    private static final String TAG = "ClearEditText";
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFoucs;

    private boolean changeFlag = true;

    private Context mContext;

    public ClearEditText(Context context) {
        this(context, null);
        mContext = context;
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        mContext = context;
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        mContext = context;
    }

    private void init(Context context) {

        // In the layout editor it returns before loading the icon or adding listeners, so the
        // preview shows a plain field.
        if (isInEditMode()) {
            return;
        }
        // 获取EditText的DrawableRight,加载默认图片
        mClearDrawable = getCompoundDrawables()[2];
        // Index 2 of getCompoundDrawables is the right drawable; a right drawable set in XML is
        // kept as the icon, otherwise the default resource is loaded.
        if (mClearDrawable == null) {
            mClearDrawable = context.getResources().getDrawable(R.drawable.icon_edittext_clear);
        }
        Log.d(TAG,"尺寸为： width -----------  " + mClearDrawable.getIntrinsicWidth() + "; height --------  " + mClearDrawable.getIntrinsicHeight());

        // setCompoundDrawables uses the drawable's current bounds, so they are set to its
        // intrinsic size here; a freshly loaded drawable has empty bounds and would not show.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        setCompoundDrawablePadding(DensityUtil.dp2px(4));
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checks the drawable currently shown, so a tap in that area does nothing while the
            // icon is hidden.
            if (getCompoundDrawables()[2] != null) {

                // The hit area runs from where the right compound area starts (width minus total
                // right padding, which includes the icon and its gap) to where the plain right
                // padding begins; e.g. width 500, padding 20, icon 40 and gap 12 give x between
                // 428 and 480.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon again while focused; the
                    // event still goes to super afterwards so normal cursor and focus handling
                    // run.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Stored for onTextChanged; setting another OnFocusChangeListener on this view replaces
        // this one, and the icon then stops following focus.
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        // Left, top and bottom drawables are passed back unchanged so only the right slot toggles.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Text set while unfocused, e.g. by setText from code, leaves the icon as it is.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Replaces every existing input filter with a single length cap.
     */
    public void setMaxLength(int length) {
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(length)
        };
        this.setFilters(filters);
    }

    public void setFlag(boolean flag) {
        this.changeFlag = flag;
    }

    public boolean getFlag() {
        return changeFlag;
    }

    /**
     * 过滤非法字符
     */
    public static String stringFilter(String str) throws PatternSyntaxException {

        // The class matches any character outside ASCII letters and digits, so "a b-1 " becomes
        // "ab1".
        String baseNumStr = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(baseNumStr);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    //自定义清除图标
    public void setClearIcon(int resBackground) {

        // The new drawable is only stored, so it appears the next time setClearIconVisible(true)
        // runs rather than replacing an icon already on screen.
        mClearDrawable = getCompoundDrawables()[2];
        mClearDrawable = mContext.getResources().getDrawable(resBackground);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
    }
}
