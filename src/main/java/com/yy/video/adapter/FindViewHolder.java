/*
 * Gathers four RecyclerView.ViewHolder types for ranking, challenge, banner and search sections.
 * Each one looks up its child views by id once, in its constructor. Their constructors and fields
 * are package-private, so only code in this package can create them and read their views. The
 * outer class holds no state.
 */
package com.yy.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.yy.video.R;

public class FindViewHolder {
    /**
     * Holds the ranking section's "more" text, its nested list, and the two container views found
     * by id.
     */
    public static class RankingViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView textMore;
        RelativeLayout layout;
        View viewLayout;

        RankingViewHolder(View view) {
            super(view);
            this.textMore = (TextView) view.findViewById(R.id.text_more);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            this.layout = (RelativeLayout) view.findViewById(R.id.layout);
            this.viewLayout = view.findViewById(R.id.view_layout);
        }
    }

    public static class ChallengeViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        ChallengeViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Holds the XBanner widget found in the banner item's view.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        XBanner banner;

        BannerViewHolder(View view) {
            super(view);
            this.banner = (XBanner) view.findViewById(R.id.banner);
        }
    }

    /**
     * Holds the single text view shown in the search entry.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView textSearch;

        SearchViewHolder(View view) {
            super(view);
            textSearch = (TextView) view.findViewById(R.id.text_search);
        }
    }
}
