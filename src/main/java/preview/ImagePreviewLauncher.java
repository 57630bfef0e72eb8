/*
 * Holds an image list and an index set in a chain. start opens the image at that index with
 * ACTION_VIEW and grants the viewer read access to its uri.
 */
package preview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.ArrayList;

/** Shows one of the given images in the system image viewer. */
public class ImagePreviewLauncher {
    private ArrayList<ImageInfo> images = new ArrayList<>();
    private int position;

    public static ImagePreviewLauncher builder() {
        return new ImagePreviewLauncher();
    }

    public ImagePreviewLauncher setImages(ArrayList<ImageInfo> images) {
        this.images = images;
        return this;
    }

    public ImagePreviewLauncher setPosition(int position) {
        this.position = position;
        return this;
    }

    public void start(Activity activity) {
        // An index out of range opens nothing; on an empty list that is every index, including the
        // default 0.
        if (position < 0 || position >= images.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(images.get(position).uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without an app that handles the intent, startActivity throws; the exception is caught
        // and logged, so the call just returns.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startWithTransition(Activity activity, View view) {
        start(activity);
    }
}
