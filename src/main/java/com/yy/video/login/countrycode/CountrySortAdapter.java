/*
 * Backs the country list. Each row shows a country's name and dialling code, and the first row of
 * each index letter also shows that letter as a heading. To decide on a heading, the adapter scans
 * from the top for the first row whose sortLetters starts with the same character, so rows group
 * correctly only when the list is sorted by sortLetters. A side index can use
 * getPositionForSection to jump to a letter, and updateListView swaps in a new list and redraws.
 */
package com.yy.video.login.countrycode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.video.R;

import java.util.List;

/**
 * Rows of the country list: name and dialling code, with the index letter shown above the first
 * country of each letter. The list must be sorted by sortLetters (CountryComparator).
 */
public class CountrySortAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Not final, because updateListView replaces it. getCount treats null as an empty list.
     */
    private List<CountrySortModel> mList;

    public CountrySortAdapter(Context context, List<CountrySortModel> list) {
        mContext = context;
        mList = list;
    }

    public void updateListView(List<CountrySortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CountrySortModel getItem(int position) {
        // No bounds check is made, so callers pass positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first country listed under the given letter, or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        // A linear scan, so each call can cost up to the list's length. getView calls it for every
        // row it binds.
        for (int i = 0; i < getCount(); i++) {
            String letters = mList.get(i).sortLetters;
            // The section is compared as a char, so 'B' (66) matches sortLetters beginning with
            // "B". Rows with null or empty sortLetters never match.
            if (letters != null && !letters.isEmpty() && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private int getSectionForPosition(int position) {
        String letters = mList.get(position).sortLetters;
        // Rows without sortLetters return -1, which means they never get a heading.
        return letters == null || letters.isEmpty() ? -1 : letters.charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_country_sort, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = convertView.findViewById(R.id.country_catalog);
            holder.tvName = convertView.findViewById(R.id.country_name);
            holder.tvNumber = convertView.findViewById(R.id.country_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountrySortModel model = mList.get(position);
        int section = getSectionForPosition(position);
        // The heading appears only on the first row with its letter, e.g. rows "A", "A", "B" get
        // headings at rows 0 and 2.
        if (section != -1 && position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            // The whole sortLetters string is shown, not only its first character.
            holder.tvLetter.setText(model.sortLetters);
        } else {
            // Hidden explicitly because a recycled row may still show the heading from its
            // previous position.
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(model.countryName);
        holder.tvNumber.setText(model.countryNumber);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvNumber;
    }
}
