// Stand-in for the TakePhoto library's TakePhoto interface; written from this app's calls.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.model.TResult;

/** Starts the system gallery or camera and turns their result into a TResult for the listener. */
public interface TakePhoto {
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    void onPickFromGallery();

    /** Takes a picture into outPutUri (a file Uri; a directory gets a new file in it, null the cache dir). */
    void onPickFromCapture(Uri outPutUri);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
