/*
 * Carries one picked image's path and Uri between components through a Parcel. Identity rests only
 * on the path, so sets and lists treat two entries with the same path as one image whatever their
 * Uri.
 */
package com.zenvaro.imagepicker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** One picked image: its file path and its content Uri. */
public class ImageInfo implements Parcelable {
    public String path;
    public Uri uri;

    public ImageInfo(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: path first, then the Uri.
     */
    protected ImageInfo(Parcel in) {
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path is compared. When this object's path is null, the result is always false.
        return o instanceof ImageInfo && path != null && path.equals(((ImageInfo) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the path alone, matching equals, so equal images land in the same hash bucket.
        return path == null ? 0 : path.hashCode();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
