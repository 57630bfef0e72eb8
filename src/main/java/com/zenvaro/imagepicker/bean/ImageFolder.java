/*
 * Describes an image folder by its path, display name and the images it holds; equality depends on
 * the path alone.
 */
package com.zenvaro.imagepicker.bean;

import java.util.List;

public class ImageFolder extends ImageInfo {
    public String name;
    public List<ImageInfo> images;

    public ImageFolder(String path, String name) {
        super(path, null);
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageFolder)) {
            return false;
        }
        ImageFolder other = (ImageFolder) o;
        // Two folders with the same path are equal even when their names or image lists differ.
        return other.path.equals(path);
    }
}
