package picker;

import com.zenvaro.imagepicker.bean.ImageInfo;

import java.util.ArrayList;

/** Settings of one picker session, held by FilePickerUtil while ImagePickerActivity runs. */
public class ImagePickerOptions {
    public int maxCount = 1;
    public int spanCount = 4;
    public boolean showCamera;
    public boolean showPreview = true;
    public Runnable onMaxReached;
    public Runnable emptyCallback;
    public ArrayList<ImageInfo> selectedImages;

    public boolean isSingleSelect() {
        return maxCount <= 1;
    }
}
