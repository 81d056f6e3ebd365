/*
 * Shows search results for the keyword passed as "key_word" by adding a search list fragment to
 * the container. The fragment is added only on first creation, and a recreated activity keeps the
 * one the fragment manager restores. Touches that reach the activity dismiss the soft keyboard.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.club.R;
import com.daltanix.club.fragment.SearchCommodityListRefreshFragment;

public class CommodityListOfSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wrap_fragment);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.container, SearchCommodityListRefreshFragment.getInstance(getIntent().getExtras().getString("key_word")))
                .commit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view holds focus, the touch is consumed by hiding the keyboard from its window,
        // and the result of hideSoftInputFromWindow is returned. Only with no focused view does
        // the default handling run.
        if(getCurrentFocus()!=null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
