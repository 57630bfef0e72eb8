/*
 * The Builder fills its own ImagePickerOptions and, on start, publishes it in the singleton's
 * options field. The picker screen can read it there through getInstance().getOptions(). The image
 * loader is a separate static that must be set on its own. The singleton keeps only the latest
 * session's options, so starting a second picker replaces the first one's. parseUris turns the
 * returned image list into Uris.
 */
package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zenvaro.imagepicker.activity.ImagePickerActivity;
import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import app.imagepicker.ImageProgressListener;

/**
 * Starts ImagePickerActivity with the options of a builder; the result carries the picked images
 * under "selectImages".
 */
public class FilePickerUtil {
    private static final FilePickerUtil INSTANCE = new FilePickerUtil();
    /**
     * Static and set apart from any builder, so it stays in place across picker sessions.
     */
    private static ImageProgressListener imageLoader;

    /**
     * Null until a builder first starts the picker; replaced at each start.
     */
    private ImagePickerOptions options;

    public static FilePickerUtil getInstance() {
        return INSTANCE;
    }

    public ImagePickerOptions getOptions() {
        return options;
    }

    public static void setImageLoader(ImageProgressListener loader) {
        imageLoader = loader;
    }

    public static ImageProgressListener getImageLoader() {
        return imageLoader;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Gives an empty list when the extra is missing. data itself must not be null.
     */
    public static List<Uri> parseUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ArrayList<ImageInfo> images = data.getParcelableArrayListExtra("selectImages");
        if (images != null) {
            for (ImageInfo image : images) {
                uris.add(image.uri);
            }
        }
        return uris;
    }

    public static class Builder {
        private final ImagePickerOptions options = new ImagePickerOptions();

        public Builder setMaxCount(int maxCount) {
            options.maxCount = maxCount;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            options.spanCount = spanCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            options.showCamera = showCamera;
            return this;
        }

        public Builder setOnMaxReached(Runnable onMaxReached) {
            options.onMaxReached = onMaxReached;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void startFromFragment(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(fragment.requireContext()), requestCode);
        }

        /**
         * The options are published before the Intent is built and the activity started, so they
         * are in place before the picker screen opens.
         */
        private Intent intent(Context context) {
            INSTANCE.options = options;
            return new Intent(context, ImagePickerActivity.class);
        }
    }
}
