/*
 * Turns download callbacks into button state for one SubHomeFragment. Each callback posts its
 * change to the UI thread of the fragment's activity, sets the button text and tags the button
 * with one of the fragment's APK_* state constants. A finished download also stores the saved path
 * on the fragment.
 */
package com.yy.video.ui.fragment.home;

import android.widget.Button;

import com.yy.video.utils.DownloadUtil;

class ApkDownloadListener implements DownloadUtil.OnDownloadListener {
    final SubHomeFragment subHomeFragment;
    final Button button;

    ApkDownloadListener(SubHomeFragment subHomeFragment, Button button) {
        this.subHomeFragment = subHomeFragment;
        this.button = button;
    }

    @Override
    public void onDownloadSuccess(String savePath) {
        // A detached fragment has no activity, so the update is dropped instead of posted.
        if (subHomeFragment.getActivity() == null) return;
        subHomeFragment.getActivity().runOnUiThread(() -> {
            subHomeFragment.mApkDownloadPath = savePath;
            button.setTag(SubHomeFragment.APK_DOWNLOAD_SUCCESS);
            button.setText("去安装");
        });
    }

    @Override
    public void onDownloading(int progress, long downloadedBytes, long totalBytes) {
        if (subHomeFragment.getActivity() == null) return;
        subHomeFragment.getActivity().runOnUiThread(() -> {
            // The fragment's pause flag wins over progress, so a paused download keeps its paused
            // label even while progress callbacks still arrive.
            if (subHomeFragment.mApkDownloadCallPause) {
                button.setTag(SubHomeFragment.APK_DOWNLOADING_PAUSE);
                button.setText("暂停");
            } else {
                String textStr = "下载中…" + progress + "% " + subHomeFragment.bytesToSize(downloadedBytes) + "/" + subHomeFragment.bytesToSize(totalBytes);
                button.setTag(SubHomeFragment.APK_DOWNLOADING);
                button.setText(textStr);
            }
        });
    }

    @Override
    public void onDownloadFailed() {
        if (subHomeFragment.getActivity() == null) return;
        subHomeFragment.getActivity().runOnUiThread(() -> {
            button.setText("下载失败");
            button.setTag(SubHomeFragment.APK_DOWNLOAD_FAILED);
        });
    }
}
