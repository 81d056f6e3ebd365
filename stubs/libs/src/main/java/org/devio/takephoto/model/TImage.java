// Stand-in for the TakePhoto library's TImage; written from this app's calls.
package org.devio.takephoto.model;

import java.io.Serializable;

/** One picked or taken picture. No compression is done, so the compress path is the original path. */
public class TImage implements Serializable {
    public enum FromType { CAMERA, OTHER }

    private final String originalPath;
    private String compressPath;
    private final FromType fromType;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.compressPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() { return originalPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public FromType getFromType() { return fromType; }
}
