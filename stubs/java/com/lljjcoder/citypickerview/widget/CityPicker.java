// Stand-in for the city picker (com.lljjcoder.citypickerview.widget.CityPicker): a bottom dialog
// with a province wheel and a city wheel over a small built-in list; confirming passes the picks
// to the OnCityItemClickListener.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Shows a bottom Dialog with two NumberPicker wheels over ten provinces and their cities, not the
 * library's nationwide data with a district wheel. Confirming passes only the province and the
 * city, so a caller that reads a third or fourth pick gets ArrayIndexOutOfBoundsException. A
 * province or city missing from the short list gives indexOf -1, raised to 0, so the first entry
 * is preselected.
 */
public class CityPicker {
    private static final String[] PROVINCES = {
            "北京市", "上海市", "天津市", "重庆市", "广东省", "浙江省", "江苏省", "四川省", "湖北省", "山东省"};
    private static final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"天津市"},
            {"重庆市"},
            {"广州市", "深圳市", "珠海市", "东莞市", "佛山市"},
            {"杭州市", "宁波市", "温州市", "绍兴市"},
            {"南京市", "苏州市", "无锡市", "常州市"},
            {"成都市", "绵阳市", "宜宾市"},
            {"武汉市", "宜昌市", "襄阳市"},
            {"济南市", "青岛市", "烟台市"}};

    private final Builder mConfig;
    private final Dialog mDialog;
    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private OnCityItemClickListener mListener;

    public interface OnCityItemClickListener {
        /** The picks in order: province, then city. */
        void onSelected(String... citySelected);
    }

    private CityPicker(Builder config) {
        mConfig = config;
        Context context = config.context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout title = new LinearLayout(context);
        title.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        TextView cancel = titleButton(context, "取消", config.cancelTextColor);
        TextView confirm = titleButton(context, "确定", config.confirmTextColor);
        View space = new View(context);
        title.addView(cancel);
        title.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        title.addView(confirm);
        root.addView(title);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mProvincePicker = wheel(context, config.provinceCyclic);
        mCityPicker = wheel(context, config.cityCyclic);
        wheels.addView(mProvincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(mCityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);

        int province = Math.max(0, Arrays.asList(PROVINCES).indexOf(config.province));
        setValues(mProvincePicker, PROVINCES, province);
        setValues(mCityPicker, CITIES[province], Math.max(0, Arrays.asList(CITIES[province]).indexOf(config.city)));
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(mCityPicker, CITIES[newVal], 0);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    int p = mProvincePicker.getValue();
                    mListener.onSelected(PROVINCES[p], CITIES[p][mCityPicker.getValue()]);
                }
            }
        });
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    private TextView titleButton(Context context, String text, String color) {
        TextView button = new TextView(context);
        int padding = dp(context, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.textSize);
        button.setTextColor(Color.parseColor(color));
        return button;
    }

    private NumberPicker wheel(Context context, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(cyclic);
        picker.setPadding(0, dp(context, mConfig.itemPadding), 0, dp(context, mConfig.itemPadding));
        // NumberPicker.setTextColor and setTextSize exist only from API 29, so on older devices
        // the wheels keep the platform's text colour and size and ignore textColor and textSize,
        // which the library applies on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(mConfig.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mConfig.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private static void setValues(NumberPicker picker, String[] values, int selected) {
        // The old displayed values must not be longer than the new range while it changes.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private int itemPadding = 5;
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        /** Kept for the callers: a NumberPicker shows a fixed number of rows. */
        public Builder visibleItemsCount(int visibleItemsCount) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /** Kept for the callers: the built-in list has no districts, so only these two are shown. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
