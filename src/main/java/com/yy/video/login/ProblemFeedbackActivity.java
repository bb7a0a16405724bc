/*
 * Collects a feedback report with three parts: a text of up to 200 characters, an 11-digit phone
 * number starting with 1, and one to three cropped images taken with the camera or picked from the
 * gallery. The chosen images live in items, which the nested ImageAdapter shows as a horizontal
 * strip. A trailing null entry in that list is the add button, which starts the chain of
 * permission request, chooser, capture and crop that ends in onActivityResult. Sending uploads
 * each image separately through MinePresenter. doSuccess collects the returned URLs in imgs and,
 * once their count matches the number of images, posts the feedback form; success of that post
 * closes the screen.
 */
package com.yy.video.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.thirdlibrary.rxtool.RxToast;
import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.thirdlibrary.rxtool.tools.RxFileTool;
import com.app.library.thirdlibrary.rxtool.tools.RxNetTool;
import com.app.library.thirdlibrary.rxtool.tools.RxPhotoTool;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.jsonUtil.ImageUtils;
import com.yy.video.mvp.mine.MineContract;
import com.yy.video.mvp.mine.MinePresenter;
import com.yy.video.ui.mine.widget.CacheDataManager;
import com.yy.video.utils.StorageUtil;
import com.yy.video.utils.meicam.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MineContract.View so that MinePresenter reports finished requests back through
 * doSuccess, keyed by request type.
 */
public class ProblemFeedbackActivity extends BaseActivity implements MineContract.View,View.OnClickListener{
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    private static final String TAG = "ProblemFeedbackActivity";

    private ImageView mFinish;
    private TextView mFasong;

    private RecyclerView recShow;

    private EditText mEditContent;
    private EditText mEditContact;
    /**
     * URLs returned by the image uploads of the current send attempt. It stays null until the
     * first send that passes the text and contact checks, and a new list is made on each such
     * attempt.
     */
    private List<String> imgs = null;

    /**
     * Copied from the inputs at send time because the feedback form is built later, in doSuccess,
     * after the uploads have answered.
     */
    private  String editContent;
    private  String editContact;

    private ImageAdapter adapter;
    /**
     * Selected image URIs in display order. A null entry is the add-button slot and is kept last
     * while fewer than three images are held, e.g. [a, null], [a, b, null] or [a, b, c].
     */
    private List<Uri> items = new ArrayList<>();
    private ProgressDialog progressDialog = null;

    /**
     * Path of the last camera photo, kept so the crop callback can delete that file once the
     * cropped image exists.
     */
    private String imgLocalPath;

    private MinePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        // The presenter is created before the views are wired, so it exists before any click can
        // reach uploadImage.
        presenter = new MinePresenter(this);
        setStatusBarColor(R.color.bg_black);
        initView();
        initData();
    }

    private void initView() {
        mFinish = findViewById(R.id.finish);
        mFinish.setOnClickListener(this);
        mFasong = findViewById(R.id.fasong);
        mFasong.setOnClickListener(this);
        recShow = findViewById(R.id.recycleview_show);
        mEditContent = findViewById(R.id.edit_content);
        mEditContact = findViewById(R.id.edit_contact);
        // Only the content field gets the length limit; the contact field is checked only on send.
        setTextWatcherListener(mEditContent);
    }

    private void initData() {
        recShow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The list starts as a single null, which the adapter draws as the add button.
        items.add(null);

        adapter = new ImageAdapter(this, items);
        recShow.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.finish:
                down();
                finish();
                break;
            case R.id.fasong:
                if (isNetworkAvailable()) {
                    down();
                    editContent = mEditContent.getText().toString();
                    editContact = mEditContact.getText().toString();
                    if (TextUtils.isEmpty(editContent)) {
                        RxToast.showToastLong("内容不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(editContact)) {
                        RxToast.showToastLong("联系方式不能为空");
                        return;
                    }
                    // Accepts exactly 11 digits with a leading 1; a 10-digit number, or one with
                    // spaces or a country prefix, is rejected here.
                    if (!editContact.matches("^1[0-9]{10}$")) {
                        RxToast.showToastLong("请输入正确的手机号");
                        return;
                    }
                    // A fresh list for this attempt, so URLs from an earlier attempt are not
                    // counted toward the total that doSuccess waits for.
                    imgs = new ArrayList<>();
                    // A list holding only the add slot, or nothing at all, means no image has been
                    // chosen.
                    if ((items.size() == 1 && items.get(0) == null) || items.size() == 0) {
                        toast("请选择图片");
                        return;
                    }

                    // The dialog stays up across all uploads and is dismissed only in the
                    // ADDFEEDBACK branch of doSuccess.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("发送中……");
                    progressDialog.show();
                    // Each image is sent in its own request; the null add slot is skipped.
                    for (Uri uri : items) {
                        if (uri != null) {
                            uploadImage(uri);
                        }
                    }
                } else {
                    ToastUtil.showToast(this, "网络不给力");
                }
                break;
        }
    }

    private void uploadImage(Uri uri) {
        // A URI that resolves to no file path is skipped without sending anything.
        String path = RxFileTool.getPathFromUri(this, uri);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        presenter.upload(multipartBody);
    }

    private void down(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 2 is InputMethodManager.HIDE_NOT_ALWAYS. Before any field has had the focus, the window's own token.
        View focus = ProblemFeedbackActivity.this.getCurrentFocus();
        imm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //拍照回调
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera wrote its photo to imageUriFromCamera. The resolved path serves
                    // both for reading the rotation and for deleting the file after cropping.
                    imgLocalPath = RxFileTool.getPathFromUri(this, RxPhotoTool.imageUriFromCamera);
                    int degree = ImageUtils.getPictureDegree(imgLocalPath);
                    Bitmap bmp = ImageUtils.getBitmap(this, imgLocalPath);
                    // The bitmap is rotated by the stored orientation so the picture is upright,
                    // because cropping works from this re-saved bitmap rather than from the
                    // original file.
                    bmp = ImageUtils.rotaingImageView(degree, bmp);
                    // insertImage saves the bitmap into the media store and returns a content URI
                    // string, which becomes the crop source.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null);
                    Uri uriBmp = Uri.parse(path);
                    RxPhotoTool.cropImage(this, uriBmp);
                }
                break;
            //相册选择回调
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    // Gallery picks go straight to cropping, without the rotation step.
                    RxPhotoTool.cropImage(this, data.getData());
                }
                break;
            //裁剪后的回调
            case RxPhotoTool.CROP_IMAGE:
                // Without result data, or with an empty list, the list is left unchanged.
                if (data != null && items.size() != 0) {
                    CacheDataManager.deleteFolderFile(imgLocalPath, true);
                    // replace the trailing add-button slot with the cropped image
                    items.remove(items.size() - 1);
                    items.add(RxPhotoTool.cropImageUri);
                    // Example: [null] becomes [a, null]; [a, b, null] becomes [a, b, c] with no
                    // slot added, which caps the list at three images.
                    if (items.size() < 3) {
                        items.add(null);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void doSuccess(int requestType, Object result) {
        switch (requestType){
            case MinePresenter.UPLOAD:
                try {
                    // The presenter hands back a generic object, so it is turned back into JSON
                    // with Gson to read the url field; a missing field yields an empty string.
                    JSONObject data = new JSONObject(new Gson().toJson(result));
                    String url = data.optString("url");
                    Log.d(TAG, "doSuccess: url=" + url);
                    imgs.add(url);
                    // size is the number of real images: the list length minus a trailing add
                    // slot, e.g. 2 for [a, b, null] and 3 for [a, b, c]. With two images, the
                    // first response leaves imgs at 1 and nothing is posted; the second brings it
                    // to 2 and triggers the post.
                    int size = items.size();
                    if (items.get(items.size() - 1) == null) {
                        size = items.size() - 1;
                    }
                    // submit the feedback once every selected image has been uploaded
                    if (imgs.size() == size) {
                        // Uploads answer independently, so the pics parts follow the order in
                        // which responses arrived, not the order of the strip.
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM)
                                .addFormDataPart("appVersion", "" + RxDeviceTool.getAppVersionNo(this))
                                .addFormDataPart("content", editContent)
                                .addFormDataPart("contactWay", editContact)
                                .addFormDataPart("deviceId", "" + RxDeviceTool.getDeviceIdIMEI(this))
                                .addFormDataPart("deviceName", RxDeviceTool.getBuildBrandModel());
                        if (StorageUtil.isLogin()) {
                            // The account id is added only for a logged-in user; otherwise only
                            // the device fields identify the sender.
                            builder.addFormDataPart("yipaiId", "" + StorageUtil.getYipaiId());
                        }

                        // pics is repeated once per URL rather than joined into one value.
                        for (String url1 : imgs) {
                            builder.addFormDataPart("pics", url1);
                        }

                        presenter.addFeedback(builder.build());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case MinePresenter.ADDFEEDBACK:

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                RxToast.showToastLong("提交成功，我们将会在24小时内处理");
                // Closing the screen discards the chosen images and the typed text.
                ProblemFeedbackActivity.this.finish();
                break;
        }
    }

    @Override
    public void doFailure(int requestType) {

    }

    public boolean isNetworkAvailable() {
        return RxNetTool.isNetworkAvailable(this);
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // RxPermissions emits a single boolean for this request that is true only when every
        // listed permission is granted, so a single denial blocks both camera and gallery.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            ProblemFeedbackActivity.this.down();
                            selectImage();
                        } else {
                            toast("未授予相关权限");
                        }
                    }
                });
    }

    private void selectImage() {
        new AlertView.Builder().setContext(this)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle("选择图片")
                .setMessage(null)
                .setCancelText("取消")
                .setOthers(new String[]{"拍照", "从相册中选择"})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        ProblemFeedbackActivity.this.down();
                        // Position 0 opens the camera and 1 the gallery. Their results return to
                        // onActivityResult under the matching request codes; any other position
                        // does nothing.
                        if (position == 0) {
                            RxPhotoTool.openCameraImage(ProblemFeedbackActivity.this);
                        } else if (position == 1) {
                            RxPhotoTool.openLocalImage(ProblemFeedbackActivity.this);
                        }
                    }
                }).build().show();
    }


    private void setTextWatcherListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText == mEditContent) {
                    if (!TextUtils.isEmpty(s)) {
                        // Cutting the excess inside afterTextChanged fires the watcher again, but
                        // the text is then exactly 200 long, so it stops after one extra pass. For
                        // example, pasting 250 characters keeps the first 200.
                        if (s.length() > 200) {
                            s.delete(200, s.length());
                            Toast.makeText(ProblemFeedbackActivity.this, "内容不得超过200个字符", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Renders items as 100dp square cells. Each cell is either a chosen image with a visible
     * delete badge, or the add button that starts requestPermission.
     */
    class ImageAdapter extends CommonAdapter<Uri> {
        public ImageAdapter(Context context,List<Uri> items) {
            super(context, R.layout.item_image, items);
        }

        @Override
        protected void convert(ViewHolder holder, Uri item, final int position) {
            ImageViewHolder viewHolder = new ImageViewHolder(holder.getConvertView());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(100), dp2px(100));
            // Every cell but the last gets a 5dp gap on its right.
            if (position != mDatas.size() - 1) {
                lp.rightMargin = dp2px(5);
            }
            holder.getConvertView().setLayoutParams(lp);
            if (item != null) {
                viewHolder.imageView.setImageURI(item);
                viewHolder.imageView.setClickable(false);
                viewHolder.imageDelete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.addphone);
                viewHolder.imageView.setClickable(true);
                viewHolder.imageDelete.setVisibility(View.GONE);
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermission();
                    }
                });
            }
            // The delete listener is set on every cell, but it can be tapped only where the badge
            // is visible, that is, on images. It removes the entry at the bound position: for
            // example, deleting b from [a, b, c] gives [a, c] and then [a, c, null], while
            // deleting a from [a, b, null] gives [b, null].
            viewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(position);
                    // restore the add-button slot when the list was full
                    if (mDatas.size() == 2 && mDatas.get(1) != null) {
                        mDatas.add(null);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Looks up the two image views of a cell; a new holder is made on each bind.
         */
        class ImageViewHolder {
            ImageView imageView;
            ImageView imageDelete;

            ImageViewHolder(View view) {
                imageView = (ImageView) view.findViewById(R.id.image_view);
                imageDelete = (ImageView) view.findViewById(R.id.image_delete);
            }
        }
    }
}
