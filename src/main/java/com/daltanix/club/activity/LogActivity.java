/*
 * Shows the lines held by LogcatHelper in a list and colours each line by its content. A clear
 * button stops capture, empties the stored log, restarts capture and closes the screen.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.util.LogcatHelper;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseTitleBarActivity {
  /**
   * Replaced in onCreate by the helper's list, so the initial empty list only matters before
   * onCreate runs.
   */
  private List<String> logList = new ArrayList<>();
  @BindView(R.id.log_list) ListView logListView;
  @BindView(R.id.clear_log) TextView clearLog;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_log);
    ButterKnife.bind(this);

    setTitle("logcat日志");

    // The adapter is built over the helper's list object itself.
    logList = LogcatHelper.getInstance(this).getLogList();

    CommonAdapter<String> adapter =
        new CommonAdapter<String>(this, logList, R.layout.log_list_item) {
          @Override
          public void convert(ViewHolder holder, String s, int position) {
            TextView textView = holder.getView(R.id.log_text);
            // The first match wins: a line containing both "REQUEST" and "RESPONSE_JSON==" is
            // shown red. Lines matching neither get the third colour.
            if (s.contains("REQUEST")) {
              textView.setTextColor(ContextCompat.getColor(LogActivity.this, R.color.theme_red));
            } else if (s.contains("RESPONSE_JSON==")) {
              textView.setTextColor(ContextCompat.getColor(LogActivity.this, R.color.common_gray));
            } else {
              textView.setTextColor(ContextCompat.getColor(LogActivity.this, R.color.ic_taobao));
            }
            textView.setText(s);
          }
        };
    logListView.setAdapter(adapter);
  }

  @OnClick(R.id.clear_log) public void clearLog() {
    // Capture is stopped before the file is cleared and started again afterwards, so logging
    // continues into an emptied store. The screen then closes instead of refreshing its list.
    LogcatHelper.getInstance(this).stop();
    LogcatHelper.getInstance(this).clearInfoForFile();
    LogcatHelper.getInstance(this).start();
    finish();
  }
}
