// Stand-in for the TakePhoto library's TResult; written from this app's calls.
package org.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();

    private TResult(TImage image) {
        images.add(image);
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() { return images.get(0); }
    public ArrayList<TImage> getImages() { return images; }
}
