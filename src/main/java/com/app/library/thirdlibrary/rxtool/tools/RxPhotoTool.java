package com.app.library.thirdlibrary.rxtool.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Taking, picking and cropping a photo. The results come back to the activity's
 * onActivityResult with the request codes below; the photo taken is at imageUriFromCamera and the
 * cropped one at cropImageUri.
 */
public class RxPhotoTool {

    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    public static final int CROP_IMAGE = 5003;

    /** Where the camera writes the last photo asked for by openCameraImage. */
    public static Uri imageUriFromCamera;
    /** Where the cropper writes the last image asked for by cropImage. */
    public static Uri cropImageUri;

    private RxPhotoTool() {
    }

    /** Opens the camera for a photo, answered with GET_IMAGE_BY_CAMERA. */
    public static void openCameraImage(Activity activity) {
        imageUriFromCamera = createImageUri(activity, "camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    /** Opens the gallery to pick an image, answered with GET_IMAGE_FROM_PHONE (data.getData()). */
    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }

    /** Opens the system cropper on a square 300x300 crop of srcUri, answered with CROP_IMAGE. */
    public static void cropImage(Activity activity, Uri srcUri) {
        cropImageUri = createImageUri(activity, "crop");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * A new image entry in the media store (a content Uri that other apps may write to, and that
     * RxFileTool resolves to its file); a file in the app's pictures folder if the store refuses.
     */
    private static Uri createImageUri(Context context, String prefix) {
        String name = prefix + "_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (uri == null) {
            File dir = context.getExternalFilesDir("Pictures");
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir.mkdirs();
            uri = RxAppTool.uriForFile(context, new File(dir, name));
        }
        return uri;
    }
}
