// Stand-in for the lib_zxing library's CaptureActivity; written from this app's calls.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** No camera scanner here: the activity finishes at once with RESULT_CANCELED and a failed result type. */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
        data.putExtra(CodeUtils.RESULT_STRING, "");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
