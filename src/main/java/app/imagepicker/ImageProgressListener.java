/*
 * Declares one callback that loads an image into a view while driving a progress view.
 */
package app.imagepicker;

import android.widget.ImageView;

import com.zenvaro.imagebrowser.CircleProgressView;
import com.zenvaro.imagepicker.bean.ImageInfo;

public interface ImageProgressListener {
    void loadInto(ImageView imageView, ImageInfo imageInfo, CircleProgressView progressView);
}
