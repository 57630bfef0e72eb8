/*
 * Queries the device's shared image store through a loader, groups each returned image by the
 * directory that holds it, and passes the grouped list to a callback. loadImages starts the
 * loader, the loader framework calls onCreateLoader to build the query, and then it calls
 * onLoadFinished with the cursor. That cursor is walked once to build folder entries. The activity
 * and callback given to the constructor serve both steps.
 */
package app.imagepicker;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenvaro.imagepicker.bean.ImageFolder;
import com.zenvaro.imagepicker.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFolderLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private ImageFolderCallback callback;
    private FragmentActivity activity;

    /**
     * Column order matters: PROJECTION[0] must stay the file path column, because the non-gif
     * query builds its filter from that element.
     */
    private final String[] PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media._ID};

    public ImageFolderLoader(FragmentActivity activity, ImageFolderCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Reads the row's numeric id and appends it to the external images Uri, so id 42 yields that
     * Uri followed by "/42"; the cursor must already sit on a row.
     */
    private Uri getImageUri(Cursor data) {
        long id = data.getLong(data.getColumnIndex(MediaStore.Images.Media._ID));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than 0 or 1 leaves this null, and null is what the method returns.
        CursorLoader cursorLoader = null;
        if (id == 0) {//加载全部图片
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } else if (id == 1) {//加载除gif外的图片
            // The pattern matches ".gif" anywhere in the path, not only at its end, so any image
            // whose path contains that text is left out.
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    PROJECTION[0] + " not like '%.gif%'",
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<ImageFolder> imageFolders = new ArrayList<ImageFolder>();
        if (data == null) {
            callback.onImagesLoaded(imageFolders);
            return;
        }

        // The count guard keeps moveToFirst and the do-while from reading a row that an empty
        // cursor does not have.
        if (data.getCount() > 0) {
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                File imageFile = new File(path);
                File parentFile = imageFile.getParentFile();
                Uri imageUri = getImageUri(data);
                // A path with no parent, such as a bare file name, is grouped under the file
                // itself.
                if (parentFile == null) {
                    parentFile = imageFile;
                }
                ImageFolder tempImageFolder = new ImageFolder(parentFile.getAbsolutePath(), parentFile.getName());
                // Matching relies on how ImageFolder defines equality, and it scans the list once
                // per row. Rows /a/x.jpg, /b/y.jpg and /a/z.jpg give two folders, with /a holding
                // two images, in order of first appearance.
                if (!imageFolders.contains(tempImageFolder)) {
                    List<ImageInfo> list = new ArrayList<ImageInfo>();
                    list.add(new ImageInfo(path, imageUri));
                    tempImageFolder.images = list;
                    imageFolders.add(tempImageFolder);
                } else {
                    ImageFolder imageFolder = imageFolders.get(imageFolders.indexOf(tempImageFolder));
                    imageFolder.images.add(new ImageInfo(path, imageUri));
                }
            } while (data.moveToNext());
        }

        callback.onImagesLoaded(imageFolders);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void loadImages() {
        // Always passes id 0, so this entry point loads every image including gifs; if a loader
        // with that id already exists, it is reused rather than rebuilt.
        LoaderManager.getInstance(activity).initLoader(0, null, this);
    }

    public interface ImageFolderCallback {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
