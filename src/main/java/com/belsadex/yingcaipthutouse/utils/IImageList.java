package com.belsadex.yingcaipthutouse.utils;

import android.net.Uri;

import java.util.HashMap;

/**
 * Indexed list of IImage items; getImageAt and getImageIndex share one index space, and close()
 * ends its use.
 */
public interface IImageList {
    public int getCount();
    public IImage getImageAt(int index);

    // Returns the index of the specified image.
    public int getImageIndex(IImage image);

    // Returns the image specified by the given content Uri.
    public IImage getImageForUri(Uri uri);
    public HashMap<String, String> getBucketIds();
    public boolean removeImage(IImage image);
    public boolean removeImageAt(int index);
    public boolean isEmpty();

    // Calls this method when closing the ImageList.
    public void close();
}
