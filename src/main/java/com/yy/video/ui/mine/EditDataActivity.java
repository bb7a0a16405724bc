/*
 * Runs the screen where a user edits their profile: on create it asks MinePresenter for the stored
 * profile, fills the fields, and from then on compares the fields with that loaded copy to turn
 * the save button red and enabled or gray and disabled. Gender, birthday, location and avatar are
 * chosen through a popup, a date picker, a city picker and a camera or gallery crop flow. Saving
 * is a chain: if a cropped avatar exists it is uploaded first, and the UPLOAD success callback
 * then submits the changed fields; otherwise the fields are submitted at once. The static
 * RxPhotoTool.cropImageUri is shared state, cleared on create, set by cropping and cleared again
 * after an upload or a cancelled crop. Pressing back while edits exist opens a save-or-discard
 * dialog.
 */
package com.yy.video.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.library.thirdlibrary.rxtool.tools.RxFileTool;
import com.app.library.thirdlibrary.rxtool.tools.RxKeyboardTool;
import com.app.library.thirdlibrary.rxtool.tools.RxPhotoTool;
import com.app.library.thirdlibrary.rxtool.tools.RxTool;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.app.library.utils.ImageLoader;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.jsonUtil.ImageUtils;
import com.yy.video.jsonUtil.Logger;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.mine.widget.CacheDataManager;
import com.yy.video.ui.mine.widget.CustomDatePicker;
import com.yy.video.utils.StorageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the MVP view, receiving doSuccess and doFailure keyed by MinePresenter request
 * constants, and as the one click listener for the bound views.
 */
public class EditDataActivity extends BaseActivity implements MineContract.View, View.OnClickListener {

    @BindView(R.id.edit_finish)
    ImageView mEditFinish;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.header_pic)
    CircleImageView mHeaderPic;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.text_id)
    TextView mTextId;
    @BindView(R.id.edit_sex)
    TextView mEditSex;
    @BindView(R.id.edit_birthday)
    TextView mEditBirthday;
    @BindView(R.id.edit_location)
    TextView mEditLocation;
    @BindView(R.id.edit_signature)
    EditText mEditSignature;
    @BindView(R.id.layout_name)
    LinearLayout mLayoutName;
    @BindView(R.id.layout_sex)
    LinearLayout mLayoutSex;
    @BindView(R.id.layout_birthday)
    LinearLayout mLayoutBirthday;
    @BindView(R.id.layout_location)
    LinearLayout mLayoutLocation;
    @BindView(R.id.linear_sign)
    LinearLayout linear_sign;

    /**
     * Gender popup, built again on every getSexSelect call so each click listener dismisses the
     * current instance.
     */
    private PopupWindow mwindow;
    /**
     * Last loaded profile that submitInfo diffs against; while it is null, submitInfo returns
     * without sending anything.
     */
    private BaseMessageBean userInfo;
    private MinePresenter presenter;
    /**
     * Province and city are set only by the city picker and sent as separate parameters, while the
     * location text joins them.
     */
    private String province;
    private String city;
    /**
     * Read from storage in onCreate and sent with every modify request.
     */
    private String yipaiId = null;
    private CustomDatePicker customDatePicker1;
    private boolean changed;          //记录用户已编辑的数据是否已修改
    /**
     * Set to true after a successful crop; the shown code never resets it, so isChanged reports a
     * change for the rest of this screen's life.
     */
    private boolean mAvatarChanged;

    private View contentView;
    /**
     * Filled from the upload response; when it is non-empty, submitInfo adds it as headPic.
     */
    private String imgUrl = null;
    /**
     * Created on the first submit and reused; dismissed on modify success or on any failure.
     */
    private ProgressDialog progressDialog = null;

    private String district;
    /**
     * Baseline for isChanged, set only by a successful BASE_MESSAGE load, not by the cached
     * fallback in doFailure.
     */
    private BaseMessageBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode lets the keyboard shrink the layout so the lower fields stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_editdata);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.bg_black);
        // Clears any crop left from an earlier screen so save does not upload it.
        RxPhotoTool.cropImageUri = null;
        initView();
        // Must run after initView and before loading, because it empties the birthday text that
        // loadData may fill.
        initDatePicker();
        yipaiId = StorageUtil.getYipaiId();
        presenter = new MinePresenter(this);
        // Asynchronous; the profile arrives in doSuccess as BASE_MESSAGE, or doFailure falls back
        // to the cached copy.
        presenter.getBaseMessage(yipaiId);
    }

    private void initView() {
        mEditFinish.setOnClickListener(this);

        mEditName.setSelection(mEditName.getText().length()); //将光标移至文字结尾
        mEditName.setOnClickListener(this);

        mEditSignature.setSelection(mEditSignature.getText().length());
        mEditSex.setOnClickListener(this);
        mEditBirthday.setOnClickListener(this);
        mEditLocation.setOnClickListener(this);
        mHeaderPic.setOnClickListener(this);

        mBtnSave.setOnClickListener(this);

        // Watchers keep the save button state in step with typing and cut the text at the length
        // limits.
        setTextWatcherListener(mEditName);
        setTextWatcherListener(mEditSignature);
    }

    @Override
    public void onClick(View view) {
        // Each case hides the keyboard first, so the popup, pickers or dialog are not covered by
        // it.
        switch (view.getId()) {
            case R.id.edit_finish:    //返回按钮
                RxKeyboardTool.hideSoftInput(this);
                onBackPressed();
                break;
            case R.id.btn_save:    //保存按钮
                // Analytics event is sent before the save logic, so it is recorded even when save
                // bails out.
                StatisticsDataUtil.operateUser(this, 12, 37, StorageUtil.getYipaiId());
                RxKeyboardTool.hideSoftInput(this);
                save();
                break;
            case R.id.header_pic:     //头像选择
                RxKeyboardTool.hideSoftInput(this);
                requestPermission();
                break;
            case R.id.edit_name:
                // The focus listener is installed only when the name field is clicked, so the
                // trim-on-focus behavior starts after the first click.
                mEditName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            // Gaining focus replaces the text with its trimmed form.
                            String s = mEditName.getText().toString().trim();
                            mEditName.setText(s);
                            mEditName.setFocusable(true);
                            mEditName.setFocusableInTouchMode(true);
                            mEditName.requestFocus();
                        } else {
                            // Losing focus hides the keyboard through the decor view's window
                            // token.
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);     //实例化输入法控制类
                            inputManager.hideSoftInputFromWindow(EditDataActivity.this.getWindow().getDecorView().getWindowToken(), 0);    //隐藏键盘
                        }

                    }
                });

                break;
            case R.id.edit_sex:
                RxKeyboardTool.hideSoftInput(this);
                getSexSelect();

                break;
            case R.id.edit_birthday:
                RxKeyboardTool.hideSoftInput(this);
                getBirthdaySelect();

                break;
            case R.id.edit_location:    //所在地
                RxKeyboardTool.hideSoftInput(this);
                getAddressSelect(view);

                break;
            case R.id.edit_signature:
                // Same focus handling as the name field but without trimming.
                mEditSignature.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            mEditSignature.setFocusable(true);
                            mEditSignature.setFocusableInTouchMode(true);
                            mEditSignature.requestFocus();
                        } else {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);     //实例化输入法控制类
                            inputManager.hideSoftInputFromWindow(EditDataActivity.this.getWindow().getDecorView().getWindowToken(), 0);    //隐藏键盘
                        }

                    }
                });
                break;
        }

    }

    /**
     * 地址选择
     *
     * @param view
     */
    private void getAddressSelect(View view) {
        // The keyboard is hidden when an input method is active; the picker opens either way.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard step is skipped then.
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        selectAddress();
    }

    @SuppressLint("SimpleDateFormat")
    private void getBirthdaySelect() {
        String date = mEditBirthday.getText().toString();
        // An empty birthday or the "未知" placeholder starts the picker at today's date in
        // yyyy-MM-dd.
        if (TextUtils.isEmpty(date) || "未知".equals(date)) {
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        // Opens the picker positioned at the current or default date.
        customDatePicker1.show(date);
    }

    @SuppressLint("InflateParams")
    private void getSexSelect() {
        contentView = LayoutInflater.from(this).inflate(R.layout.edit_six_item, null);
        contentView.findViewById(R.id.sex_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing an option enables save directly, without isChanged, so picking the
                // current value still enables it.
                mEditSex.setText("女");
                mBtnSave.setTextColor(getColorById(R.color.red));
                mBtnSave.setEnabled(true);
                mwindow.dismiss();
            }
        });
        contentView.findViewById(R.id.sex_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditSex.setText("男");
                mBtnSave.setTextColor(getColorById(R.color.red));
                mBtnSave.setEnabled(true);
                mwindow.dismiss();
            }
        });
        contentView.findViewById(R.id.sex_miss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third option only closes the popup and leaves the gender text unchanged.
                mwindow.dismiss();
            }
        });

        // Focusable set to true lets a back press or an outside touch close the popup.
        mwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set together with outside-touchable so touches outside close
        // the popup.
        mwindow.setBackgroundDrawable(new ColorDrawable(0));
        mwindow.setOutsideTouchable(true);
        mwindow.setTouchable(true);
        mwindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private int getColorById(int id) {
        return ContextCompat.getColor(this, id);
    }

    private void dialog() {
        // Confirm runs save, which leaves the screen only after MODIFY_USERINFO succeeds; cancel
        // closes the screen without saving; setDialogCancelable(false) forces one of the two
        // choices.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this).setTitleText("是否保存当前资料？")
                .setCancelText((String) getResources().getText(R.string.dialog_cancel))
                .setConfirmText((String) getResources().getText(R.string.dialog_ok))
                /*保存资料并退出*/
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // If save bails out on a fast click or an empty name or signature, the dialog
                // closes and the screen stays open.
                save();    //保存资料
                sweetAlertDialog.dismissWithAnimation();
            }
        })
                .setDialogCancelable(false)
                /*不保存并退出*/
         .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Finishes directly rather than calling onBackPressed, which would show this
                // dialog again.
                finish();
                sweetAlertDialog.dismissWithAnimation();
            }
        });

        sweetAlertDialog.show();
    }

    /**
     * 地址选择
     */
    private void selectAddress() {
        // Preselects 北京市 for both province and city, shows only those two wheels, and lets only
        // the province wheel wrap around.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(16)
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#171923")
                .cancelTextColor("#171923")
                .province("北京市")
                .city("北京市")
                .onlyShowProvinceAndCity(true)
                .textColor(Color.parseColor("#171923"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .visibleItemsCount(7) //条目数量
                .itemPadding(10)  //内边距
                .build();
        cityPicker.show();

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSelected(String... citySelected) {
                // Index 0 is the province and 1 is the city; for example 北京市 and 北京市 give the text
                // 北京市-北京市.
                province = citySelected[0];
                city = citySelected[1];
                // Save is enabled on any selection, even one equal to the stored location.
                mBtnSave.setTextColor(getColorById(R.color.red));
                mBtnSave.setEnabled(true);
                mEditLocation.setText(province.trim() + "-" + city.trim());

            }
        });
    }

    /**
     * 日期选择集成
     */
    private void initDatePicker() {
        // The selectable range runs from 1900-01-01 00:00 to the current minute, both in
        // yyyy-MM-dd HH:mm.
        String beginTime = "1900-01-01 00:00";
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The birthday stays empty until loadData fills it with a non-empty server value.
        mEditBirthday.setText("");

        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns yyyy-MM-dd HH:mm, and splitting on the space keeps only the
                // yyyy-MM-dd part.
                mEditBirthday.setText(time.split(" ")[0]);
                mBtnSave.setTextColor(getColorById(R.color.red));
                mBtnSave.setEnabled(true);
            }
        }, beginTime, endTime);
        // Hides hours and minutes so only a date is picked.
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动

    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits a single Boolean that is true only when all three permissions are
        // granted.
        rxPermission
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            //同意后调用相册方法
                            selectImage();
                        } else {
                            // Any refused permission stops the avatar flow with a toast.
                            toast("未授予相关权限");

                        }

                    }
                });
    }

    private void selectImage() {

        // Position 0 opens the camera and 1 the gallery; other positions do nothing, and both
        // results come back in onActivityResult.
        new AlertView.Builder().setContext(EditDataActivity.this)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle("更换头像")
                .setMessage(null)
                .setCancelText("取消")
                .setOthers(new String[]{"拍照", "从相册中选择"})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            RxPhotoTool.openCameraImage(EditDataActivity.this);

                        } else if (position == 1) {
                            RxPhotoTool.openLocalImage(EditDataActivity.this);
                        }
                    }
                })
                .build()
                .show();

    }

    private void save() {
        // Repeated taps inside the interval given as 300 are dropped.
        if (RxTool.isFastClick(300)) {
            return;
        }
        //头像上传
        if (RxPhotoTool.cropImageUri == null) {
            submitInfo();
            return;
        }
        // If the crop URI cannot be resolved to a path, the avatar is skipped and fields are still
        // submitted.
        String imagePath = RxFileTool.getPathFromUri(EditDataActivity.this, RxPhotoTool.cropImageUri);
        if (TextUtils.isEmpty(imagePath)) {
            submitInfo();
            return;
        }
        File file = new File(imagePath);
        // Multipart form with the file under the field "uploadFile"; success comes back as UPLOAD,
        // which then calls submitInfo.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        presenter.upload(multipartBody);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no result data but an avatar already loaded, the header is loaded again so it
        // shows the server picture.
        if (data == null && userInfo != null && !TextUtils.isEmpty(userInfo.getHeadPic())) {
            ImageLoader.load(userInfo.getHeadPic(), mHeaderPic, R.drawable.placeholder_header);
        }
        // Gallery and camera results both lead to a crop, whose result returns here as CROP_IMAGE.
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_FROM_PHONE://选择相册之后的处理
                // -1 is Activity.RESULT_OK, so cancelled picks do nothing.
                if (resultCode == -1) {

                    if (data != null) {

                        RxPhotoTool.cropImage(this, data.getData());// 裁剪图片
                    }
                }
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA://相机之后的处理
                if (resultCode == -1) {
                    // The camera wrote to RxPhotoTool.imageUriFromCamera; its picture degree is
                    // read so the bitmap can be turned upright before cropping.
                    String realPath = RxFileTool.getPathFromUri(this, RxPhotoTool.imageUriFromCamera);
                    int degree = ImageUtils.getPictureDegree(realPath);
                    Bitmap bitmap = ImageUtils.getBitmap(this, realPath);
                    //校正图像
                    Bitmap adjustBitmap = ImageUtils.rotaingImageView(degree, bitmap);
                    // insertImage stores the rotated bitmap in MediaStore and returns a URI
                    // string, which is parsed so the crop tool has a content URI.
                    RxPhotoTool.cropImage(this, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), adjustBitmap, null, null)));// 裁剪图片

                }
                break;
            case RxPhotoTool.CROP_IMAGE://普通裁剪后的处理
                // A cancelled or failed crop clears the URI so save does not try to upload it.
                if (resultCode != -1) {
                    RxPhotoTool.cropImageUri = null;
                    break;
                }
                // The flag must be set before updateSaveButtonState so the button turns red.
                mAvatarChanged = true;
                updateSaveButtonState();
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.placeholder_header)
                        .error(R.drawable.placeholder_header)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // The resolved path is only logged; Glide loads the URI itself.
                String url = RxFileTool.getPathFromUri(this, RxPhotoTool.cropImageUri);
                Logger.e("url=="+url);
                // Thumbnail 0.5 shows a half-size preview first while the full crop loads.
                Glide.with(this)
                        .load(RxPhotoTool.cropImageUri)
                        .apply(options)
                        .thumbnail(0.5F)
                        .into(mHeaderPic);
                break;
        }
        // super runs last so fragments also receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void doSuccess(int what, Object msg) {
        switch (what) {
            case MinePresenter.BASE_MESSAGE:
                // The same object becomes both the isChanged baseline and, through loadData, the
                // submit baseline.
                bean = (BaseMessageBean) msg;
                loadData(bean);
                break;
            case MinePresenter.UPLOAD:
                try {
                    // Must run before the URI is cleared, because deleteHeadPic resolves the file
                    // path from cropImageUri.
                    deleteHeadPic();
                    RxPhotoTool.cropImageUri = null;
                    // The response is serialized by Gson and parsed for "url"; optString gives an
                    // empty string when it is missing, so submitInfo then leaves out headPic.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(msg));
                    imgUrl = jsonObject.optString("url");
                    mBtnSave.setTextColor(getColorById(R.color.red));
                    mBtnSave.setEnabled(true);
                    submitInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case MinePresenter.MODIFY_USERINFO:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Success reports that the profile was sent for review and closes the screen.
                toast("资料已提交审核，请耐心等待");
                finish();
                break;
        }
    }

    private void submitInfo() {
        if (userInfo == null) {
            return;
        }
        // Holds yipaiId plus only the fields that differ from userInfo.
        Map<String, String> params = new HashMap<>(16);

        params.put("yipaiId", yipaiId);
        String s = mEditName.getText().toString().trim();
        // An empty name stops here, before the progress dialog is shown.
        if (TextUtils.isEmpty(s)) {
            toast("昵称不能为空");
            return;
        }
        if (!s.equals(userInfo.getNickName())) {
            params.put("nickName", s);
        }

        String s1 = mEditSex.getText().toString();
        // The gender text is mapped to a code: 女 gives "0", 男 "1", and 保密 or any other text "2";
        // for example, changing 女 to 男 sends "1".
        if (!s1.equals(userInfo.getGender())) {
            int sex = 2;
            if ("女".equals(s1)) {
                sex = 0;
            } else if ("男".equals(s1)) {
                sex = 1;
            } else if ("保密".equals(s1)) {
                sex = 2;
            }
            params.put("gender", String.valueOf(sex));
        }

        String s2 = mEditBirthday.getText().toString().trim();
        // An empty birthday is never sent, even if the stored one is set.
        if (!TextUtils.isEmpty(s2) && !s2.equals(userInfo.getBirth())) {
            params.put("birthStr", s2);
        }

        String s3 = mEditLocation.getText().toString().trim();
        // Sends the picker's province and city when the location text differs from the trimmed
        // stored location.
        if (!TextUtils.isEmpty(s3) && !s3.equals(userInfo.getLocation().trim())) {
            params.put("province", province);
            params.put("city", city);
        }

        String s4 = mEditSignature.getText().toString().trim();
        // An empty signature also stops the submit before any request.
        if (TextUtils.isEmpty(s4)) {
            toast("签名不能为空");
            return;
        }
        if (!s4.equals(userInfo.getSign())) {
            params.put("sign", s4);
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            params.put("headPic", imgUrl);
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在提交……");
        }
        // The dialog stays up until MODIFY_USERINFO succeeds or doFailure dismisses it.
        progressDialog.show();
        presenter.modifyUserinfo(params);
    }


    /**
     * 加载数据
     *
     * @param msg
     */
    private void loadData(BaseMessageBean msg) {
        // Assigned before the null check, so a null response also clears userInfo and blocks
        // submits.
        userInfo = msg;
        if (msg != null) {
            // Cached so doFailure can fill the form when a later load fails.
            StorageUtil.setUserInfo(msg);
        }
        if (msg == null) {
            return;
        }

        if (!TextUtils.isEmpty(msg.getHeadPic())) {
            // A missing avatar URL falls back to the default avatar drawable.
            ImageLoader.load(msg.getHeadPic(), mHeaderPic, R.drawable.placeholder_header);
        } else {
            ImageLoader.load(R.drawable.icon_default_avatar, mHeaderPic, R.drawable.placeholder_header);
        }

        // Each field is overwritten only when the server value is non-empty, so the initial values
        // remain otherwise.
        if (!TextUtils.isEmpty(msg.getNickName())) {
            mEditName.setText(msg.getNickName());
            // Moves the cursor to the end of the loaded name.
            mEditName.setSelection(mEditName.length());
        }

        if (!TextUtils.isEmpty(msg.getYipaiId())) {
            mTextId.setText(msg.getYipaiId());
        }

        if (!TextUtils.isEmpty(msg.getGender())) {
            mEditSex.setText(msg.getGender());
        }
        if (!TextUtils.isEmpty(msg.getBirth())) {
            mEditBirthday.setText(msg.getBirth());
        }
        if (!TextUtils.isEmpty(msg.getLocation())) {
            mEditLocation.setText(msg.getLocation());
        }
        if (!TextUtils.isEmpty(msg.getSign())) {
            mEditSignature.setText(msg.getSign());
            mEditSignature.setSelection(mEditSignature.length());
        }

        //给输入框添加文本监听器
        setTextWatcherListener(mEditName);
        setTextWatcherListener(mEditSignature);
    }

    //拦截返回键动作
    @Override
    public void onBackPressed() {
        // Unsaved edits open the save-or-discard dialog instead of leaving.
        if (isChanged()) {
            dialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void doFailure(int what) {
        // Any failure closes the progress dialog so the user can try again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only a failed profile load falls back to the cached profile; bean stays null, so
        // isChanged stays false.
        if (what == MinePresenter.BASE_MESSAGE) {
            BaseMessageBean userInfo = StorageUtil.getUserInfo();
            if (userInfo != null) {
                loadData(userInfo);
            }

        }
    }

    /**
     * 给各个输入框添加操作监听
     *
     * @param editText
     */
    private void setTextWatcherListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * 1.不能超字数。昵称最多10个字符，个性签名最多60个字符
             */
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs before the cut; editable.delete triggers afterTextChanged again, which
                // repeats the check on the shortened text.
                updateSaveButtonState();
                //不能超字数昵称最多10个字符，个性签名最多60个字符
                if (editText == mEditName) {//昵称最多10个字符
                    if (!TextUtils.isEmpty(editable) && editable.length() > 10) {
                        // For example, pasting 12 characters into the name keeps the first 10 and
                        // shows a toast.
                        editable.delete(10, editable.length());
                        Toast.makeText(EditDataActivity.this, "昵称最多10个字符", Toast.LENGTH_SHORT).show();
                    }
                } else if (editText == mEditSignature) {//个性签名最多60个字符
                    if (!TextUtils.isEmpty(editable) && editable.length() > 60) {
                        editable.delete(60, editable.length());
                        Toast.makeText(EditDataActivity.this,
                                "个性签名最多60个字符",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 2.根据资料是否改变，设置“保存修改”按钮的文字颜色和可用状态
     * 已改变：文字为红色，按钮可用
     * 未改变：文字为灰色，按钮不可用
     */
    private void updateSaveButtonState() {
        // Red and enabled when isChanged is true, gray and disabled otherwise.
        if (isChanged()) {
            mBtnSave.setTextColor(getColorById(R.color.red));
            mBtnSave.setEnabled(true);
        } else {
            mBtnSave.setTextColor(getColorById(R.color.gray));
            mBtnSave.setEnabled(false);


        }
    }

    /**
     * 判断已编辑的数据是否有更改
     *
     * @return boolean changed 已改变，true；不变，false
     */
    public boolean isChanged() {
        // Before a successful server load nothing counts as changed, so save stays disabled and
        // back leaves directly.
        if (bean == null) {
            return false;
        }
        //比较当前的数据和进入界面时加载的数据是否有变化
        changed = mAvatarChanged ||
                !bean.getNickName().equals(mEditName.getText().toString().trim()) ||
                !bean.getGender().equals(mEditSex.getText().toString().trim()) ||
                !bean.getLocation().trim().equals(mEditLocation.getText().toString().trim()) ||
                !bean.getSign().equals(mEditSignature.getText().toString().trim()) ||
                !bean.getBirth().equals(mEditBirthday.getText().toString().trim());

        return changed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is paused.
        RxKeyboardTool.hideSoftInput(this);
    }

    public void deleteHeadPic() {
        // Resolves the cropped image's path and hands it to CacheDataManager for deletion after a
        // successful upload.
        String imagePath = RxFileTool.getPathFromUri(EditDataActivity.this, RxPhotoTool.cropImageUri);
        CacheDataManager.deletePic(getApplicationContext(), imagePath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page exposure and page leave analytics are paired across onResume and onDestroy.
        StatisticsDataUtil.operatePageExposure(this, 12, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsDataUtil.operatePageLeave(this, 12, null);
    }
}
