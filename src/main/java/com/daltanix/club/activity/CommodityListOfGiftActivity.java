/*
 * Hosts the gift commodity list in a container with a visible title bar, whose back button closes
 * the screen. The list fragment is created with an empty string argument and added only on first
 * creation.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.R;
import com.daltanix.club.fragment.CommodityListOfGiftRefreshFragment;

public class CommodityListOfGiftActivity extends AppCompatActivity {

    @BindView(R.id.title_layout)
    LinearLayout titleLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wrap_fragment);

        ButterKnife.bind(this);

        // The title bar is shown explicitly here; the search screen, which uses the same layout,
        // leaves it untouched.
        titleLayout.setVisibility(View.VISIBLE);

        // A recreated screen gets its list fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CommodityListOfGiftRefreshFragment.getInstance(""))
                    .commit();
        }
    }
    @OnClick(R.id.back)
    public void back() {
        finish();
    }

}
