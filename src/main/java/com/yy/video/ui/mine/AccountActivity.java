/*
 * Manages the signed-in user's linked WeChat, QQ and Weibo accounts and shows their masked phone
 * number. On start it loads the binding status from the server and renders it as three rows.
 * Tapping an unbound row checks that the client is installed and starts JShare authorization;
 * tapping a bound row asks the server to unbind. A successful authorization hands the openid to
 * the bind request, and each bind or unbind result reloads the status list. The shared
 * thirdPartyWay field carries the tapped platform from the row click to the authorization
 * callback.
 */
package com.yy.video.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yy.video.ApiService;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.AccuontBean;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.jsonUtil.JsonMsg;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.dialog.MineCustomDialog;
import com.yy.video.utils.AppUtils;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.ToastUtil;

import java.util.List;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAccountFinish;
    private RecyclerView mAccountRecycler;
    /**
     * These two fields are read when the activity object is constructed, before onCreate, so
     * stored user info has to exist by then.
     */
    private String deviceName = RxDeviceTool.getBuildBrandModel();
    private String yipaiId = StorageUtil.getUserInfo().getYipaiId();
    private AccountAdapter adapter;
    /**
     * Set by the row click to "0", "1" or "2" and read later by mAuthListener, so it names the
     * platform of the most recent tap.
     */
    private String thirdPartyWay;
    private MineCustomDialog customDialog;
    private LinearLayout mSetupPhone;
    /**
     * Latest status list from the server; row positions 0, 1 and 2 index into it.
     */
    private List<AccuontBean> data;
    private TextView mPhone;
    private String phone;

    private void initView() {
        mAccountFinish = findViewById(R.id.account_finish);
        mAccountFinish.setOnClickListener(this);
        mSetupPhone = findViewById(R.id.replace_phone);
        mSetupPhone.setOnClickListener(this);
        mAccountRecycler = findViewById(R.id.account_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AccountActivity.this, LinearLayoutManager.VERTICAL, false);
        mAccountRecycler.setLayoutManager(layoutManager);
        // The status request is asynchronous, and the adapter is attached only when it succeeds,
        // so the list stays empty until then or after a failure.
        login(StorageUtil.getYipaiId());

        mPhone = (TextView) findViewById(R.id.phone);
        BaseMessageBean userInfo = StorageUtil.getUserInfo();
        if (userInfo != null) {
            phone = userInfo.getMobile();
        }

        // Masks the middle digits: for 13812345678, substring(0,3) gives 138 and substring(7)
        // gives 5678, shown as 138****5678. The number needs at least seven characters for
        // substring(7) to succeed.
        if (!TextUtils.isEmpty(phone)) {
            String substring = phone.substring(0, 3);
            String substring1 = phone.substring(7);
            String substring2 = substring + "****" + substring1;
            mPhone.setText(substring2);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setStatusBarColor(R.color.bg_black);
        initView();
    }

    /**
     * A new adapter is built for every status load, and the click handler captures this list, so a
     * tap reads the status from the load that built the current adapter.
     */
    private void initVideoList(List<AccuontBean> list) {
        adapter = new AccountAdapter(R.layout.account_item, list);
        mAccountRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Position fixes the platform: 0 is WeChat, 1 is QQ and 2 is Weibo, so the handler
            // relies on the server returning the rows in that order.
            switch (position) {
                //微信
                case 0:
                    // The cached authorization for the platform is dropped first, whether the row
                    // is about to bind or unbind.
                    JShareInterface.removeAuthorize(Wechat.Name, mAuthListener);
                    //表示授权方式为微信
                    thirdPartyWay = "0";
                    // Status 0 is the row the adapter labels as unbound, so it starts binding; any
                    // other status unbinds.
                    if (list.get(position).getStatus() == 0) {
                        // If the client is missing, a toast is shown and the tap ends without
                        // authorizing; each platform passes its own code to AppUtils.
                        boolean clientAvailable = AppUtils.isClientAvailable(AccountActivity.this, 11);
                        if (!clientAvailable) {
                            toast("未安装微信客户端");
                            return;
                        }
                        JShareInterface.authorize(Wechat.Name, mAuthListener);
                    } else {
                        unBandThirdParty(yipaiId, thirdPartyWay);
                    }
                    break;
                //qq
                case 1:
                    JShareInterface.removeAuthorize(QQ.Name, mAuthListener);
                    //表示授权方式为qq
                    thirdPartyWay = "1";
                    if (list.get(position).getStatus() == 0) {
                        boolean clientAvailable = AppUtils.isClientAvailable(AccountActivity.this, 12);
                        if (!clientAvailable) {
                            toast("未安装QQ客户端");
                            return;
                        }
                        JShareInterface.authorize(QQ.Name, mAuthListener);
                    } else {
                        unBandThirdParty(yipaiId, thirdPartyWay);
                    }
                    break;
                //微博
                case 2:
                    JShareInterface.removeAuthorize(SinaWeibo.Name, mAuthListener);
                    //表示授权方式为微博
                    thirdPartyWay = "2";
                    if (list.get(position).getStatus() == 0) {
                        boolean clientAvailable = AppUtils.isClientAvailable(AccountActivity.this, 13);
                        if (!clientAvailable) {
                            toast("未安装微博客户端");
                            return;
                        }
                        JShareInterface.authorize(SinaWeibo.Name, mAuthListener);
                    } else {
                        unBandThirdParty(yipaiId, thirdPartyWay);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    //获取第三方绑定状态
    private void login(String yipaiId) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getthirdparty(yipaiId),
                new BaseObserver<List<AccuontBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        RxToast.showToastLong(e.toString());
                    }

                    @Override
                    public void onSuccess(List<AccuontBean> iPage) {
                        JsonMsg.getJsonMsg(iPage, "sssssssssss");
                        if (data != null) {
                            data.clear();
                        }
                        // Replaces the stored list and rebuilds the adapter from it, so the row
                        // labels reflect the server's current status.
                        data = iPage;
                        initVideoList(data);
                    }
                });
    }

    //第三方解绑
    private void unBandThirdParty(String yipaiId, final String thirdPartyWay) {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).unbandthirdparty(yipaiId, thirdPartyWay),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(Throwable e) {
                        RxToast.showToastLong(e.toString());
                    }

                    @Override
                    public void onSuccess(Object iPage) {
                        // Switches on the captured parameter, not the field, so a later tap on
                        // another row cannot change which platform's authorization is removed.
                        switch (thirdPartyWay) {
                            case "0":
                                JShareInterface.removeAuthorize(Wechat.Name, mAuthListener);
                                break;
                            case "1":
                                JShareInterface.removeAuthorize(QQ.Name, mAuthListener);
                                break;
                            case "2":
                                JShareInterface.removeAuthorize(SinaWeibo.Name, mAuthListener);
                                break;
                        }
                        ToastUtil.showToast(AccountActivity.this, "解绑成功");
                        // Reloading refreshes the row labels from the server's new status.
                        login(StorageUtil.getUserInfo().getYipaiId());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String countryName = bundle.getString("countryName");
                String countryNumber = bundle.getString("countryNumber");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //绑定第三方
    private void bandThirdParty(String yipaiId, String openid, String thirdWay) {
        // On failure the status is reloaded; BaseObserver has already shown the error.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).bindmymessageaudit(yipaiId, openid, thirdWay),
                new BaseObserver<Object>() {
                    @Override
                    public void onFailure(Throwable e) {
                        login(StorageUtil.getUserInfo().getYipaiId());
                    }

                    @Override
                    public void onSuccess(Object iPage) {
                        ToastUtil.showToast(AccountActivity.this, "绑定成功");
                        login(StorageUtil.getUserInfo().getYipaiId());
                    }
                });
    }

    /**
     * Shared callback for every authorize and removeAuthorize call made on this screen.
     */
    AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            // Only action 1 with an AccessTokenInfo payload starts a bind; all other callbacks are
            // ignored here.
            if (action == 1 && data instanceof AccessTokenInfo) {
                String openid = ((AccessTokenInfo) data).getOpenid();
                // thirdPartyWay is read when the platform answers, so it holds the row tapped most
                // recently.
                bandThirdParty(yipaiId, openid, thirdPartyWay);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // Errors and cancellations are only logged, and the row keeps its previous label.
            Logger.dd("TAG", "onError:" + platform + ",action:" + action + ",error:" + error);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Logger.dd("TAG", "onCancel:" + platform + ",action:" + action);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_finish:
                finish();
                break;
            case R.id.replace_phone:
                Intent intent = new Intent(AccountActivity.this, ChangePhoneActivity.class);
                // Passes the unmasked number, which stays null if the stored user info had none.
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Renders each status row with its content text and a bind-button label.
     */
    public class AccountAdapter extends BaseQuickAdapter<AccuontBean, BaseViewHolder> {

        public AccountAdapter(int layoutResId, List<AccuontBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AccuontBean item) {
            helper.setText(R.id.text_name, item.getContent());
            // Status 0 shows 点击绑定 and status 1 shows 已绑定; any other value leaves the label
            // unchanged.
            if (item.getStatus() == 0) {
                helper.setText(R.id.bind_btn, "点击绑定");
            } else if (item.getStatus() == 1) {
                helper.setText(R.id.bind_btn, "已绑定");
            }
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at three, matching the three platform cases in the click
            // handler, whatever the size of the list.
            return 3;
        }
    }

}
