/*
 * Order search screen with the same flow as the commodity search, except that its history lives
 * under history_order and a keyword opens the order list.
 */
package com.daltanix.club.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseSearchActivity;
import com.daltanix.club.util.ActivityJumper;

public class SearchOrderActivity extends BaseSearchActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadHistoryList();
    searchView.setHint(getString(R.string.input_order_key_word));
  }

  @Override
  protected void loadHistoryList() {
    // Reading from history_order keeps order keywords apart from commodity ones.
    historyKeyWords =  getHistory("history_order");
    loadFirstLabels();
  }

  @Override
  protected void search(String label) {
    // SEARCH_REQUEST_CODE is also used by SearchCommodityActivity's search.
    new ActivityJumper(this).to(OrderListActivity.class).add("key_word", label).jumpForResult(SEARCH_REQUEST_CODE);
  }

  @Override
  public void deleteHistory() {
    // Clears the base history first, then the stored copy under history_order.
    super.deleteHistory();
    removeHistoryCache("history_order");
  }

  @Override
  protected void addSearchKeyWord(String keyWord) {
    // Each searched keyword is written back under the same key that loadHistoryList reads.
    updateHistory("history_order", keyWord);
  }
}
