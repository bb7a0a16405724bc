/*
 * Binds a list of FilterItem to RecyclerView rows, loading each picture with Glide from its
 * resource id first, else from its URL, and outlining the row at the selected position. A tap on a
 * different row moves the selection, redraws every row and then reports the new position to the
 * listener, while a tap on the row already selected reports onSameItemClick instead. Callers set
 * the list, the selection and the prop flag before the rows are bound, because none of those
 * setters refreshes the view by itself.
 */
package com.yy.video.meicam.edit.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.video.R;
import com.yy.video.meicam.edit.data.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters or props to pick from, each with its picture (and its name, for filters); the picked
 * one is outlined. Tapping it again reports onSameItemClick.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onSameItemClick();
    }

    private final Context mContext;
    private List<FilterItem> mFilterDataList = new ArrayList<>();
    /**
     * Index of the outlined row; a value such as -1 matches no position, so no row is outlined and
     * every first tap counts as a new pick.
     */
    private int mSelectPos = 0;
    private boolean mIsArface = false;
    private OnItemClickListener mClickListener;

    public FilterAdapter(Context context) {
        mContext = context;
    }

    public void setFilterDataList(List<FilterItem> filterDataList) {
        // A null list is replaced by an empty one so that getItemCount and onBindViewHolder never
        // dereference null.
        mFilterDataList = filterDataList != null ? filterDataList : new ArrayList<FilterItem>();
    }

    /** Props show only their picture: their name is a package path. */
    public void isArface(boolean isArface) {
        mIsArface = isArface;
    }

    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FilterItem item = mFilterDataList.get(position);
        // An image id of 0 means no resource, so the URL is tried next; clearing the drawable
        // otherwise keeps a recycled row from showing the previous item's picture.
        if (item.getImageId() != 0) {
            Glide.with(mContext).load(item.getImageId()).into(holder.mImage);
        } else if (item.getImageUrl() != null) {
            Glide.with(mContext).load(item.getImageUrl()).into(holder.mImage);
        } else {
            holder.mImage.setImageDrawable(null);
        }
        holder.mName.setVisibility(mIsArface ? View.GONE : View.VISIBLE);
        holder.mName.setText(item.getFilterName());
        boolean selected = position == mSelectPos;
        holder.mImage.setBackgroundResource(selected ? R.drawable.filter_line_selected : R.color.transparent);
        holder.mName.setTextColor(selected ? Color.parseColor("#4a90e2") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from the bound position,
                // which can be stale once the list changes; NO_POSITION means the row is being
                // removed.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION || mClickListener == null) {
                    return;
                }
                if (clicked == mSelectPos) {
                    mClickListener.onSameItemClick();
                    return;
                }
                mSelectPos = clicked;
                // All rows are rebound so the old outline is cleared as the new one is drawn, and
                // the listener runs afterwards, so it already sees the updated selection.
                notifyDataSetChanged();
                mClickListener.onItemClick(v, clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mName;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_filter_image);
            mName = itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
