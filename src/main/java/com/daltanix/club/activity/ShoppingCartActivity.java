/*
 * Hosts ShoppingCartRefreshFragment in the shared wrapper layout and exposes the receive_gift view
 * as a public field.
 */
package com.daltanix.club.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.R;
import com.daltanix.club.fragment.ShoppingCartRefreshFragment;
import com.daltanix.club.view.UpgradeOrReceiveGiftView;

public class ShoppingCartActivity extends AppCompatActivity {

  @BindView(R.id.receive_gift)
  public UpgradeOrReceiveGiftView upgradeMembershipView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wrap_fragment);
    ButterKnife.bind(this);
    // After a recreation the fragment manager restores the fragment, so adding it only on a fresh
    // start avoids a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.container, new ShoppingCartRefreshFragment()).commit();
    }
  }
}
