/*
 * Lets the user pick a country calling code and returns it to the caller as a RESULT_OK intent
 * with the extras countryName and countryNumber. onCreate finds the views and builds the helpers
 * and adapter, then wires the listeners, then loads the data. getCountryList turns a string-array
 * resource into CountrySortModel entries, gives each one a section letter, sorts them with
 * CountryComparator and passes them to the adapter. A header with four fixed regions sits above
 * the sorted list, and a side bar jumps to the section for the touched letter.
 */
package com.yy.video.login.countrycode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.yy.video.R;
import com.yy.video.bean.login.CountryBean;
import com.yy.video.login.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 区号选择界面
 *
 */

public class CountryCodeActivity extends AppCompatActivity {

    private List<CountryBean> countryBean;
    private ListView country_lv_countryList;

    /**
     * 右侧边栏弹出框
     */
    private TextView dialog;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private CountryComparator pinyinComparator;

    /**
     * 汉字转拼音工具类
     */
    private CharacterParserUtil characterParserUtil;

    private CountrySortAdapter adapter;
    private SideBar sideBar;
    /**
     * Filled and sorted in getCountryList and handed to the adapter. Item clicks read from it by
     * adapter index, after the header offset is removed.
     */
    private List<CountrySortModel> mAllCountryList;

    /**
     * 国家名称处理工具类
     */
    private GetCountryNameSort countryChangeUtil;
    private Context context;

    String TAG = "CountryActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login__countrycode);
        setStatusBarColor(R.color.bg_black);
        // initView must run before setListener and getCountryList, because both use sideBar, the
        // list or the adapter that it creates.
        initView();
        setListener();
        getCountryList();
    }
    /**
     * Sets up the status bar through ImmersionBar: the content fits system windows, the given
     * color is applied, and keyboard handling is enabled.
     */
    public void setStatusBarColor(int statusColor) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(statusColor)
                .keyboardEnable(true)
                .init();
    }
    /**
     * The country list is still empty here, so the adapter starts with no rows and gets its data
     * later from getCountryList.
     */
    private void initView() {
        country_lv_countryList = (ListView) findViewById(R.id.country_lv_list);
        dialog = (TextView) findViewById(R.id.country_dialog);
        sideBar = (SideBar) findViewById(R.id.country_sidebar);

        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        //添加ListView的头部
        addHeaderView();
        // 根据a-Z排序
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter = new CountrySortAdapter(this, mAllCountryList);
        country_lv_countryList.setAdapter(adapter);
    }

    /**
     * Each of the four header rows puts a fixed name and code into one shared result intent and
     * then finishes the activity. Since every tap closes the screen, the extras are never mixed
     * between taps.
     */
    private void addHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.area_code_header_layout, null);
        Intent intent = new Intent();
        intent.setClass(this,LoginActivity.class);
        view.findViewById(R.id.china).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("countryName","中国");
                intent.putExtra("countryNumber","+86");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        view.findViewById(R.id.xianggang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("countryName","中国香港");
                intent.putExtra("countryNumber","+852");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        view.findViewById(R.id.aomen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("countryName","中国澳门");
                intent.putExtra("countryNumber","+853");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        view.findViewById(R.id.taiwan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("countryName","中国台湾");
                intent.putExtra("countryNumber","+886");
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        country_lv_countryList.addHeaderView(view);
    }
    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the first adapter row for the touched letter's section. A result of -1
                // means no row belongs to that section, so the list does not scroll.
                int position = adapter.getPositionForSection((s.charAt(0)));
                // ListView positions count the header, so the adapter position is shifted by it.
                // For example, adapter row 0 with one header becomes list position 1.
                if (position != -1) country_lv_countryList.setSelection(position + country_lv_countryList.getHeaderViewsCount());
            }
        });
        country_lv_countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView的位置包含头部，需减去头部数量
                int index = position - country_lv_countryList.getHeaderViewsCount();
                // Rejects clicks on the header, which give a negative index, and any position past
                // the end of the data.
                if (index < 0 || index >= mAllCountryList.size()) return;
                String selectCountryName = mAllCountryList.get(index).countryName;
                String selectCountryNum = mAllCountryList.get(index).countryNumber;
                // The intent only carries the result back through setResult; nothing here starts
                // LoginActivity.
                Intent intent = new Intent();
                intent.setClass(CountryCodeActivity.this,LoginActivity.class);
                intent.putExtra("countryName",selectCountryName);
                intent.putExtra("countryNumber",selectCountryNum);
                setResult(RESULT_OK,intent);
                finish();

            }
        });
        // Closing without calling setResult leaves the caller with the default RESULT_CANCELED.
        findViewById(R.id.setup_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each array entry holds a name and a dialing code separated by "*".
     */
    private void getCountryList() {
        String[] countryName = getResources().getStringArray(R.array.country_code_list_ch);
        for (String aCountryName : countryName) {
            // "*" is a regex metacharacter, so it is escaped. For example, "name*+86" splits into
            // ["name", "+86"].
            String[] oneCountryName = aCountryName.split("\\*");
            String name = oneCountryName[0];
            String numberCode = oneCountryName[1];
            String sortKey = characterParserUtil.getSelling(name);
            CountrySortModel oneCountry = new CountrySortModel(name, numberCode, sortKey);
            String sortLetter = countryChangeUtil.getSortLetterBySortKey(sortKey);
            // If the sort key gives no section letter, the raw name is tried instead.
            if (sortLetter == null)
                sortLetter = countryChangeUtil.getSortLetterBySortKey(name);
            oneCountry.sortLetters = sortLetter;
            mAllCountryList.add(oneCountry);
        }
        // Sorts only after every entry has its sortLetters, since the comparator reads that field.
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter.updateListView(mAllCountryList);
        Log.e(TAG, "changdu" + mAllCountryList.size());
    }
    /**
     * Binds a CountryBean's country and code into the country and telephone views of each row.
     */
    public static class LoginCountryAdapter extends BaseQuickAdapter<CountryBean,BaseViewHolder> {

        public LoginCountryAdapter(int layoutResId, List<CountryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CountryBean item) {
            helper.setText(R.id.country,item.getCountry())
                    .setText(R.id.telephone,item.getCode());
        }
    }
}
