// Stand-in for the TakePhoto library's picker; written from this app's calls.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gallery: ACTION_PICK on images (ACTION_GET_CONTENT image/* when nothing handles it); a content Uri
 * result is copied to a cache file. Camera: ACTION_IMAGE_CAPTURE writing to the file, handed over
 * through the FileProvider "<package>.fileprovider" when the app declares one, else as a file Uri.
 */
public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_PICK = 0x7e01;
    public static final int REQUEST_CAPTURE = 0x7e02;
    private static final String KEY_CAPTURE = "takephoto.capture_path";

    private final Activity activity;
    private final TakeResultListener listener;
    private File captureFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The library returns early from both pick methods while a camera or storage permission
     * request is pending, but these start the gallery or camera at once.
     */
    @Override
    public void onPickFromGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            start(get, REQUEST_PICK);
        }
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        File file = outPutUri != null && "file".equals(outPutUri.getScheme()) && outPutUri.getPath() != null
                ? new File(outPutUri.getPath()) : new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        captureFile = file;
        Uri out;
        try {
            out = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException noProvider) {
            out = Uri.fromFile(file);
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(capture, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {   // no app for it, or a file Uri refused by the system
            listener.takeFail(null, "cannot start " + intent.getAction() + ": " + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String path = savedInstanceState == null ? null : savedInstanceState.getString(KEY_CAPTURE);
        if (path != null) captureFile = new File(path);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (captureFile != null) outState.putString(KEY_CAPTURE, captureFile.getAbsolutePath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        String path;
        TImage.FromType from;
        if (requestCode == REQUEST_CAPTURE) {
            from = TImage.FromType.CAMERA;
            path = captureFile != null && captureFile.length() > 0 ? captureFile.getAbsolutePath() : null;
        } else {
            from = TImage.FromType.OTHER;
            path = data == null || data.getData() == null ? null : toPath(data.getData());
        }
        TResult result = TResult.of(TImage.of(path, from));
        if (path != null) listener.takeSuccess(result);
        else listener.takeFail(result, "no picture was returned");
    }

    /** The file path of uri: the path itself for a file Uri, else a cache copy of its content (null on failure). */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File out = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("no stream for " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            out.delete();
            return null;
        }
    }
}
