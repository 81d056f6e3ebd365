/*
 * Shows a titled page hosting a HotCommodityListRefreshFragment built from the intent's "key_url"
 * extra, with the header text taken from the "title" extra and a back button that closes the
 * screen.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.R;
import com.daltanix.club.fragment.HotCommodityListRefreshFragment;

/**
 * 热销商品列表
 */
public class HotCommodityListActivity extends AppCompatActivity {
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrap_fragment);
        ButterKnife.bind(this);

        title.setText(getIntent().getStringExtra("title"));
        // The wrapper layout's title row is shown explicitly for this screen.
        titleLayout.setVisibility(View.VISIBLE);
        // The fragment is placed in the container view, and the url extra is passed to it
        // unchanged.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, HotCommodityListRefreshFragment.getInstance(getIntent().getStringExtra("key_url")))
                .commit();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
