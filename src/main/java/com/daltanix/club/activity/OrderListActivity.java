/*
 * Titles the screen with the search word from the intent and hosts an OrderListRefreshFragment
 * created for the keyword search type.
 */
package com.daltanix.club.activity;

import android.os.Bundle;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.fragment.OrderListRefreshFragment;

/**
 * Orders with a line matching the "key_word" extra, opened from SearchOrderActivity.
 */
public class OrderListActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        String keyWord = getIntent().getStringExtra(Constant.BUNDLE_SEARCH_KEY_WORD);
        setTitle(keyWord);
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_list_container, OrderListRefreshFragment.getInstance(Constant.TYPE_SEARCH_KEY_WORD, keyWord))
                    .commit();
        }
    }
}
