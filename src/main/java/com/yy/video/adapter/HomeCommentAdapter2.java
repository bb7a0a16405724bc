/*
 * Renders a list of top-level video comments, each row holding a nested list of replies shown by
 * an inner adapter. convert fills the parent row and builds a fresh InnerCommentAdapter over a
 * working list, which it trims to the first reply unless the comment is flagged to show more. The
 * inner adapter's view-more and collapse controls on its last row either expand the first page
 * locally, ask the dialog for the next page, or shrink back to one reply. Praise, reply and
 * long-press events go to HomeCommentDialog2, after the parent position and inner adapter are
 * stored in fields the dialog can read back. currentPage is shared by all rows and holds whichever
 * page was set last.
 */
package com.yy.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.library.utils.ImageLoader;
import com.yy.video.R;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.module.ListResponseBean;
import com.yy.video.module.home.bean.VideoCommentBean;
import com.yy.video.ui.dialog.HomeCommentDialog2;
import com.yy.video.ui.mine.UserInfoActivity;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.TimeUtil;
import com.yy.video.utils.UserAuthenticationStatusUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频第一次评论适配器
 *
 */

public class HomeCommentAdapter2 extends CommonAdapter<VideoCommentBean> {

    private static final String TAG = "HomeCommentAdapter2";
    //显示回复评论一击多少条
    public static final int PAGE_SIZE = 5;
    /**
     * Used for both colour spans in reply text: exclusive at both ends, so text inserted at a span
     * edge does not take its colour.
     */
    public static final int FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * 回复从这里进入
     */
    private boolean reply;
    /**
     * Receives praise, click, long-press and paging requests, and supplies the author's yipaiId
     * for the author badge.
     */
    private HomeCommentDialog2 dialog;

    /**
     * Overwritten by every convert that has son comments and by any inner adapter's paging, so it
     * reflects the last row touched, not one particular comment.
     */
    public int currentPage = 1;

    /**
     * Inner adapter last clicked, long-pressed or praised. It is set before calling the dialog so
     * the dialog can reach it through getSonCommentAdapter.
     */
    private InnerCommentAdapter mInnerCommentAdapter;
    /**
     * Rows of the first reply page, captured when a single-reply list is expanded.
     */
    private List<VideoCommentBean> firstPageList = null;

    /**
     * Parent comment position recorded for the last inner click or praise.
     */
    private int parentPosition = 0;
    /**
     * Written only through setSonPosition; nothing in this class reads it.
     */
    private int sonPosition = 0;

    public HomeCommentAdapter2(Context context, HomeCommentDialog2 dialog, List<VideoCommentBean> datas) {
        super(context, R.layout.item_home_comment2, datas);
        this.dialog = dialog;
    }

    @Override
    protected void convert(ViewHolder holder, VideoCommentBean item, int position) {
        // The holder is rebuilt from the convert view on every bind, looking up each view by id.
        HomeCommentViewHolder mHolder = new HomeCommentViewHolder(holder.getConvertView());

        loadHeadPic(mHolder.imageParent, item.getHeadPic());

        // A result of -1 means there is no icon, so the badge is hidden. Any other value is shown
        // as an image resource.
        int identifyId = UserAuthenticationStatusUtil.getAuthenticationIcon(item.getIdentify());
        if (identifyId == -1) {
            mHolder.imageAuthentication.setVisibility(View.GONE);
        } else {
            mHolder.imageAuthentication.setImageResource(identifyId);
            mHolder.imageAuthentication.setVisibility(View.VISIBLE);
        }

        //处理长度
        loadNickName(mHolder.textName, item.getNickName());

        loadAuthorFlag(mHolder.imageAuthorFlag, item.getYipaiId());

        mHolder.textContent.setText(item.getContent());
        mHolder.textDate.setText(TimeUtil.longToDate(item.getCommentTime()));

        loadPraiseInfo(mHolder.textPraise, item.getZanStatus(), item.getZanNum());

        // A new layout manager and inner adapter are made on every bind, so the inner page and
        // expanded state restart from the comment bean each time.
        mHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // s is the inner adapter's live data list. Rows are added after setAdapter and only appear
        // after the notify at the end.
        List<VideoCommentBean> s = new ArrayList<>();
        final InnerCommentAdapter adapter = new InnerCommentAdapter(mContext, s, item.getSonComment(), position);
        mHolder.recyclerView.setAdapter(adapter);

        // Wires click and long-press on inner items for this parent position.
        clickListener(adapter, position);

        //点赞
        mHolder.textPraise.setOnClickListener(v -> praise(500, position, item));

        //用户信息
        mHolder.imageParent.setOnClickListener(v -> openUserInfoPage(mDatas.get(position).getYipaiId()));

        final ListResponseBean<VideoCommentBean> sonComment = item.getSonComment();
        // With no son comments the inner list stays empty and currentPage keeps its previous
        // value.
        if (sonComment == null) {
            return;
        }

        if (sonComment.getRows() != null) {
            s.addAll(sonComment.getRows());
        }
        this.currentPage = sonComment.getCurrentPage();
        setCurrentPage(currentPage);

        //点击 展开更多 所展示的第一页数据，和 直接进来的第一页数据不一样
        if (currentPage == 1 && s.size() > 0 && !item.isShowMoreData()) {
            // Example: on page 1 with three replies and isShowMoreData false, only the first reply
            // stays. With a count of 3, the view-more hint then offers 2 more.
            final VideoCommentBean bean = s.get(0);
            s.clear();
            s.add(bean);
        }

        // Needed because s was filled after the adapter was attached.
        adapter.notifyDataSetChanged();
    }

    private void loadNickName(final TextView textName, String nickName) {
        if (nickName == null) {
            nickName = "";
        }

        // Null names become empty. A name longer than 7 chars is cut to its first 7 chars plus an
        // ellipsis, so a 10-char name shows 7 chars and the ellipsis. Lengths count UTF-16 units.
        if (nickName.length() > 7) {
            StringBuilder sb = new StringBuilder().append(nickName.substring(0, 7)).append("……");
            textName.setText(sb.toString());
        } else {
            textName.setText(nickName);
        }
    }

    /**
     * 点赞
     */
    private void praise(int requestCode, int position, VideoCommentBean bean) {
        // Any status other than 1, including null, is sent as 0, so the dialog receives the
        // comment's current praise state.
        int zanStatus = 0;
        if (bean.getZanStatus() != null && bean.getZanStatus() == 1) {
            zanStatus = 1;
        }
        // The request code tells the dialog the level: 500 for a parent comment, 600 for an inner
        // reply.
        dialog.commentPraise(requestCode, position, zanStatus, bean.getId());
    }

    /**
     * 打开用户页
     */
    private void openUserInfoPage(String yipaiId) {
        // A null id opens no page.
        if (yipaiId == null) {
            return;
        }

        Class<?> tClass = UserMsgActivity.class;
        // The logged-in user's own id opens UserInfoActivity; any other id opens UserMsgActivity.
        if (yipaiId.equals(StorageUtil.getYipaiId())) {
            tClass = UserInfoActivity.class;
        }

        //前往用户页面
        Intent intent = new Intent(mContext, tClass);
        Bundle bundle = new Bundle();
        bundle.putString("yipaiId", yipaiId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 事件监听
     */
    private void clickListener(final InnerCommentAdapter adapter, final int parentPosition) {
        // The listener is attached per inner adapter, so each click knows its own adapter and
        // parent position.
        if (adapter == null) {
            return;
        }

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //item点击 //回复评论
                setParentPosition(parentPosition);
                // Recorded before calling the dialog so it can find the tapped inner adapter and
                // its parent.
                setSonCommentAdapter(adapter);
                if (dialog != null) {
                    // Passes the inner position and inner list; 400 marks this as a reply click.
                    dialog.itemClick(400, position, adapter.getDatas());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                //item长按
                setSonCommentAdapter(adapter);
                // Long press records only the adapter, not the parent position, before opening the
                // menu.
                if (dialog != null) {
                    dialog.showCommentMenuForOther(position, adapter.getDatas());
                }
                // Returning true consumes the long press so no click follows.
                return true;
            }
        });
    }

    /**
     * 加载头像图片
     */
    private void loadHeadPic(ImageView imageParent, String headPic) {
        if (imageParent == null) {
            return;
        }

        // An empty or null URL falls back to the default avatar drawable. The header placeholder
        // shows while either one loads.
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoader.loadCircleImage(headPic, imageParent, R.drawable.placeholder_header);
        } else {
            ImageLoader.loadCircleImage(R.drawable.icon_default_avatar, imageParent, R.drawable.placeholder_header);
        }
    }

    /**
     * 加载赞
     */
    private void loadPraiseInfo(TextView praise, Integer zanStatus, Integer zanNum) {
        // Selected means praised; a null status counts as not praised.
        if (zanStatus == null) {
            praise.setSelected(false);
        } else {
            praise.setSelected(zanStatus == 1);
        }

        // Counts of 10000 and more are shortened: 9999 shows as 9999, and 10000 shows as 1w+.
        if (zanNum == null) {
            praise.setText("0");
        } else if (zanNum < 10000) {
            praise.setText(String.valueOf(zanNum));
        } else {
            praise.setText("1w+");
        }
    }

    /**
     * 作者标示
     */
    private void loadAuthorFlag(ImageView imageFlag, String yipaiId) {
        // The badge shows when the commenter's id equals the dialog's yipaiId.
        if (dialog.yipaiId.equals(yipaiId)) {
            imageFlag.setVisibility(View.VISIBLE);
        } else {
            imageFlag.setVisibility(View.GONE);
        }
    }


    /**
     * 评论适配器
     */
    public class InnerCommentAdapter extends CommonAdapter<VideoCommentBean> {

        /**
         * Paging data for this parent's replies. Its count is the total used to work out how many
         * replies remain.
         */
        private ListResponseBean<VideoCommentBean> responseBean;
        private int parentPosition = 0;
        /**
         * Last reply page loaded for this parent, starting at responseBean's current page.
         */
        private int page = 1;

        private InnerCommentAdapter(Context context, List<VideoCommentBean> datas, ListResponseBean<VideoCommentBean> responseBean, int parentPosition) {
            super(context, R.layout.item_comment_inner, datas);
            this.responseBean = responseBean;
            this.parentPosition = parentPosition;
            if (responseBean != null) {
                this.page = responseBean.getCurrentPage();
            }
        }

        /**
         * count feeds the remaining-replies figure in convert, so it must track replies added
         * outside paging.
         */
        public void setResponseBeanCountPlusOne() {
            this.responseBean.setCount(this.responseBean.getCount() + 1);
        }

        /**
         * Mirror of the increment, for a removed reply.
         */
        public void setResponseBeanCountMinusOne() {
            this.responseBean.setCount(this.responseBean.getCount() - 1);
        }

        /**
         * The new reply goes to the front of rows. A null rows list is replaced with a new one, so
         * the bean holds at least this reply afterwards.
         */
        public void setResponseBeanRows(VideoCommentBean bean) {
            List<VideoCommentBean> rows = responseBean.getRows();
            if (rows == null) {
                rows = new ArrayList<>();
            }
            rows.add(0, bean);
            responseBean.setRows(rows);
        }

        @Override
        protected void convert(ViewHolder holder, VideoCommentBean item, int position) {
            // Without paging data the row is left unbound.
            if (responseBean == null) {
                return;
            }

            InnerViewHolder mHolder = new InnerViewHolder(holder.getConvertView());

            //头像
            loadHeadPic(mHolder.imageSon, item.getHeadPic());

            //用户昵称
            loadNickName(mHolder.textName, item.getNickName());

            //评论内容
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Prefix length, so the content span starts right after it; it is 0 when there is no
            // prefix.
            int len = 0;
            // The reply-to prefix is shown only when parentReplyId is set and is not "0".
            if (!TextUtils.isEmpty(item.getParentReplyId()) && !"0".equals(item.getParentReplyId())) {
                String parentName = item.getParentReplyNickName();
                if (parentName == null) {
                    parentName = "";
                }
                String str = "回复 " + parentName + "：";

                // The prefix adds 4 chars around the name, so a 3-char name gives len 7.
                len = str.length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#9D9DAB"));
                ssb.append(str).setSpan(span, 0, len, FLAG);

            }


            String content = item.getContent();
            if (content == null) {
                content = "";
            }
            ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
            // The white span covers len to len plus the content length, which is the rest of the
            // builder.
            ssb.append(content).setSpan(span, len, len + content.length(), FLAG);

            mHolder.textContent.setText(ssb);
            //发布时间
            mHolder.textDate.setText(TimeUtil.longToDate(item.getCommentTime()));
            //点赞
            loadPraiseInfo(mHolder.textPraise, item.getZanStatus(), item.getZanNum());
            //作者标记
            loadAuthorFlag(mHolder.imageAuthorFlag, item.getYipaiId());

            // Remaining replies are count minus loaded rows. Count 8 with 3 rows shows 5 more and
            // keeps the hint enabled. Once the rows reach count, the hint is disabled.
            int count = responseBean.getCount();
            //点击查看更多，刷新数据(点击翻页)
            if (mDatas.size() < count) {
                mHolder.textHint.setText("查看更多(" + (count - mDatas.size()) + ")");
                mHolder.imageHint.setImageResource(R.drawable.icon_comment_view_more);

                mHolder.textPackUp.setVisibility(View.GONE);
                mHolder.textHint.setEnabled(true);
                //显示“收起”
                if (mDatas.size() > 1) {
                    mHolder.textPackUp.setVisibility(View.VISIBLE);
                } else {
                    mHolder.textPackUp.setVisibility(View.GONE);
                }
            } else {//加载完成
                mHolder.textHint.setText("已无更多");
                mHolder.imageHint.setImageResource(R.drawable.icon_comment_no_more);
                mHolder.textHint.setEnabled(false);

                //显示“收起”
                if (mDatas.size() > 1) {
                    mHolder.textPackUp.setVisibility(View.VISIBLE);
                } else {
                    mHolder.textPackUp.setVisibility(View.GONE);
                }
            }

            // The hint is always made visible; only its text, icon and enabled state vary.
            mHolder.imageHint.setVisibility(View.VISIBLE);
            mHolder.textHint.setVisibility(View.VISIBLE);

            //显示(查看更多 收起)整个布局
            if (position == mDatas.size() - 1) {
                mHolder.layoutMore.setVisibility(View.VISIBLE);
            } else {
                mHolder.layoutMore.setVisibility(View.GONE);
            }

            //打开用户信息页面
            mHolder.imageSon.setOnClickListener(v -> openUserInfoPage(mDatas.get(position).getYipaiId()));

            //查看更多
            mHolder.textHint.setOnClickListener(v -> {
                // Passes the tapped reply so the next-page request can use its parentId.
                viewMoreButtonClick(parentPosition, position, item);
            });

            //收起
            mHolder.textPackUp.setOnClickListener(v -> pickUpButtonClick());

            //点赞
            mHolder.textPraise.setOnClickListener(v -> {
                // Praise stores the parent and inner adapter like a click, then uses request code
                // 600.
                HomeCommentAdapter2.this.setParentPosition(parentPosition);
                HomeCommentAdapter2.this.setSonCommentAdapter(InnerCommentAdapter.this);
                HomeCommentAdapter2.this.praise(600, position, item);
            });
        }


        /**
         * 收起
         */
        private void pickUpButtonClick() {
            // Resets paging to 1 both here and in the shared currentPage. It then clears the
            // parent's show-more flag so the next parent bind also trims the list, and keeps only
            // the first loaded row.
            page = 1;
            setCurrentPage(1);//初始化页码
            HomeCommentAdapter2.this.mDatas.get(parentPosition).setShowMoreData(false);//标记为 不显示更多数据
            VideoCommentBean bean = getDatas().get(0);
            getDatas().clear();
            getDatas().add(bean);

            this.notifyDataSetChanged();
        }

        /**
         * 查看更多
         */
        private void viewMoreButtonClick(int parentPosition, int position, VideoCommentBean bean) {
            // Below PAGE_SIZE rows, no request is sent, and only a single-row list expands. With 1
            // row [a] and first page [a,b,c], adding gives [a,a,b,c], and removing index 0 leaves
            // [a,b,c]. Lists of 2 to 4 rows stay unchanged.
            if (getDatas().size() < PAGE_SIZE) {
                if (getDatas().size() == 1) {
                    HomeCommentAdapter2.this.mDatas.get(parentPosition).setShowMoreData(true);//标记为 显示更多数据

                    if (responseBean != null) {
                        firstPageList = responseBean.getRows();
                    }
                    if (firstPageList != null) {
                        getDatas().addAll(firstPageList);
                        getDatas().remove(0);
                    }

                    this.notifyDataSetChanged();
                }
            } else {
                // The pre-increment advances this row's page, and the shared currentPage with it,
                // before the request is sent, so it names the page being fetched.
                setCurrentPage(++page);
                // Hands this adapter to the dialog together with the clicked reply's parentId, the
                // page and PAGE_SIZE rows per page.
                dialog.requestSubCommentList(parentPosition, this, bean.getParentId(), page, PAGE_SIZE);
            }
        }



        /**
         * ButterKnife.bind fills these fields through the matching binding class, so every id must
         * exist in the inner row layout.
         */
        class InnerViewHolder {

            @BindView(R.id.image_son)
            CircleImageView imageSon;
            @BindView(R.id.text_praise)
            TextView textPraise;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.image_author_flag)
            ImageView imageAuthorFlag;
            @BindView(R.id.layout_name)
            LinearLayout layoutName;
            @BindView(R.id.text_content)
            TextView textContent;
            @BindView(R.id.text_date)
            TextView textDate;
            @BindView(R.id.view_line)
            View viewLine;
            @BindView(R.id.image_hint)
            ImageView imageHint;
            @BindView(R.id.text_hint)
            TextView textHint;
            @BindView(R.id.text_pack_up)
            TextView textPackUp;
            @BindView(R.id.layout_more)
            RelativeLayout layoutMore;

            InnerViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Uses plain findViewById lookups, so unlike the inner holder, a missing id leaves a field
     * null instead of throwing.
     */
    public static class HomeCommentViewHolder {

        CircleImageView imageParent;
        TextView textName;
        ImageView imageAuthorFlag;
        TextView textContent;
        TextView textDate;
        TextView textPraise;
        public RecyclerView recyclerView;
        ImageView imageAuthentication;

        public HomeCommentViewHolder(View view) {
            imageParent = (CircleImageView) view.findViewById(R.id.image_parent);
            textName = (TextView) view.findViewById(R.id.text_name);
            imageAuthorFlag = (ImageView) view.findViewById(R.id.image_author_flag);
            textContent = (TextView) view.findViewById(R.id.text_content);
            textDate = (TextView) view.findViewById(R.id.text_date);
            textPraise = (TextView) view.findViewById(R.id.text_praise);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            imageAuthentication = (ImageView) view.findViewById(R.id.image_authentication);
        }
    }


    /**
     * Only stored and returned here; no code in this class reads it.
     */
    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    /**
     * Inner adapters call this as well, so the last paging action of any row wins.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public InnerCommentAdapter getSonCommentAdapter() {
        return mInnerCommentAdapter;
    }

    public void setSonCommentAdapter(InnerCommentAdapter mSonCommentAdapter) {
        this.mInnerCommentAdapter = mSonCommentAdapter;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getSonPosition() {
        return sonPosition;
    }

    public void setSonPosition(int sonPosition) {
        this.sonPosition = sonPosition;
    }
}
