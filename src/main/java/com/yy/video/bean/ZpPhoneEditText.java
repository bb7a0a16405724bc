package com.yy.video.bean;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field that groups the number as it is typed: "138 1234 5678" (3-4-4, digits past
 * the eleventh are appended without spaces). Callers strip the spaces from getText().
 */
public class ZpPhoneEditText extends AppCompatEditText {

    /**
     * True while this watcher rewrites the text, so the change it makes is not reformatted.
     */
    private boolean mFormatting;

    public ZpPhoneEditText(Context context) {
        this(context, null);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mFormatting) {
                    format(s);
                }
            }
        });
    }

    private void format(Editable s) {
        String text = s.toString();
        String plain = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(plain.charAt(i));
        }
        if (formatted.toString().equals(text)) {
            return;
        }
        // The cursor stays after the same number of characters, spaces not counted.
        int selection = getSelectionEnd();
        int charsBefore = 0;
        for (int i = 0; i < selection && i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                charsBefore++;
            }
        }
        // The spaces are not limited by a maxLength filter (a layout should allow 13 characters).
        InputFilter[] filters = s.getFilters();
        mFormatting = true;
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), formatted);
        s.setFilters(filters);
        mFormatting = false;

        if (selection < 0) {
            setSelection(length());
            return;
        }
        int newSelection = 0;
        int counted = 0;
        while (newSelection < formatted.length() && counted < charsBefore) {
            if (formatted.charAt(newSelection) != ' ') {
                counted++;
            }
            newSelection++;
        }
        setSelection(Math.min(newSelection, length()));
    }
}
