/*
 * Starts the system camera to capture a photo into a new timestamped JPEG in FileUtils' image
 * directory. It returns that file's URI so the caller can read the image when the result for
 * requestCode arrives. The public entry points differ only in whether an Activity or a Fragment
 * launches the intent, and neither passes an error callback.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * 相机相关工具类
 */

public class CameraHelper {

    public static int requestCode = 10001;

    public interface ErrorCallback {
        void onError(String info);
    }

    private static Uri startCamera(Activity activity, Fragment fragment, ErrorCallback errorCallback, int requestCode) {
        Context context = null;
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        // When both are given, the fragment's context wins; a null context, for example from a
        // detached fragment, returns null before any file or intent is created.
        if (fragment != null) {
            context = fragment.getContext();
        }
        if (context == null) {
            return null;
        }

        File file = new File(FileUtils.getImageDir(context), "takeImage" + System.currentTimeMillis() + ".jpg");

        Uri fileUri = FileUtils.getFileUri(context, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no app handles ACTION_IMAGE_CAPTURE; that case goes to the
        // error callback instead of throwing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                if (activity != null) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (errorCallback != null)
                    errorCallback.onError("启动相机失败，不支持拍照");
            }
        } else {
            if (errorCallback != null)
                errorCallback.onError("该设备没有相机，不支持拍照");
        }
        // The URI is returned even when the camera did not start, so a non-null result does not
        // mean a photo will be written.
        return fileUri;
    }

    /**
     * 启动相机进行拍照
     * @param activity 传入的 activity
     * @return image URI
     */
    public static Uri takePhoto(Activity activity) {
        return startCamera(activity, null, null, requestCode);
    }

    /**
     * 启动相机进行拍照
     * @param fragment 传入的 fragment
     * @return image URI
     */
    public static Uri takePhotoFromFragment(Fragment fragment) {
        return startCamera(null, fragment, null, requestCode);
    }
}
