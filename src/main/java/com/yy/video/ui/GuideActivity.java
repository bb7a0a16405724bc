/*
 * Shows a first-run guide as a four-page, non-looping image banner, with a radio group that both
 * follows and drives the current page. Swiping to a page checks its radio button, and checking a
 * button jumps the banner to the matching page. Both paths hide the radio group on the last page.
 * Only the last page shows a confirm image; clicking it opens MainActivity with the extra "first"
 * set to 1 and finishes this activity.
 */
package com.yy.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ConvenientBanner<ImageBean> mConvenientBanner;
    private RadioGroup mRadioGroup;
    /**
     * Radio ids in page order, where index i matches page i of list, so both must keep four
     * entries in the same order.
     */
    private int[] raidoArray = new int[]{R.id.radio_one, R.id.radio_two, R.id.radio_three, R.id.radio_four};
    private List<ImageBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // initView runs after setContentView because it looks up views in that layout.
        initView();
        setTransparentStatusBar();
    }

    private void initView() {
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenient_banner);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        list = new ArrayList<>();

        list.add(new ImageBean(R.drawable.guide_bg_01, false));
        list.add(new ImageBean(R.drawable.guide_bg_02, false));
        list.add(new ImageBean(R.drawable.guide_bg_03, false));
        // Only the fourth page is flagged as last, which is what makes ImageHolderView show the
        // confirm image there.
        list.add(new ImageBean(R.drawable.guide_bg_04, true));

        // setCanLoop(false) stops swiping from wrapping past the last page to the first, so
        // position always equals the list index.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new ImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_guide;
            }
        }, list).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 to 2 check their own button and keep the group visible; page 3 (length 4
                // minus 1) hides the group, so the last radio id is never checked from here.
                if (position < raidoArray.length - 1) {
                    mRadioGroup.check(raidoArray[position]);
                    mRadioGroup.setVisibility(View.VISIBLE);
                } else {
                    mRadioGroup.setVisibility(View.GONE);
                }
            }
        }).setCanLoop(false);


        // Checking a button jumps the banner there without animation. That includes the
        // programmatic check in onPageSelected, in which case the target is the page just
        // selected.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < raidoArray.length; i++) {
                    if (checkedId == raidoArray[i]) {
                        mConvenientBanner.setCurrentItem(i, false);
                        if (i == raidoArray.length - 1) {
                            mRadioGroup.setVisibility(View.GONE);
                        } else {
                            mRadioGroup.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Pairs a drawable resource id with a flag marking the page that carries the confirm button.
     */
    class ImageBean {
        Integer imageBg;
        boolean isLastPage;

        ImageBean(Integer imageBg, boolean isLastPage) {
            this.imageBg = imageBg;
            this.isLastPage = isLastPage;
        }
    }


    /**
     * The banner binds one holder per page view, and updateUI sets the confirm image's visibility
     * for every item, so reused views never show it on the wrong page.
     */
    public class ImageHolderView extends Holder<ImageBean> {

        private ImageView imageBg;
        private ImageView imageConfirm;

        public ImageHolderView(View itemView) {
            super(itemView);
        }


        @Override
        protected void initView(View itemView) {
            imageBg = (ImageView) itemView.findViewById(R.id.image_bg);
            imageConfirm = (ImageView) itemView.findViewById(R.id.image_confirm);

        }

        @Override
        public void updateUI(final ImageBean data) {
            // These null checks cover an item layout that lacks either id.
            if (imageBg != null) {
                imageBg.setImageResource(data.imageBg);
            }
            if (imageConfirm != null) {
                if (data.isLastPage) {
                    imageConfirm.setVisibility(View.VISIBLE);
                    imageConfirm.setOnClickListener(v -> {
                        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                        intent.putExtra("first", 1);
                        startActivity(intent);
                        // Finishing removes the guide from the back stack, so pressing Back in
                        // MainActivity does not return here.
                        finish();
                    });
                } else {
                    imageConfirm.setVisibility(View.GONE);
                }

            }

        }
    }

}
