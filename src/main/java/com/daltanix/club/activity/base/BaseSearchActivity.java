/*
 * Provides a base search screen that subclasses fill in. onCreate places activity_search inside
 * the parent title-bar layout, binds its views, hides the title bar and opens the soft keyboard. A
 * search starts from the keyboard's search action or the search button. It goes through
 * searchEvent, which rejects blank text with a warning toast and otherwise calls the
 * addSearchKeyWord and search hooks in that order. History keywords live in historyKeyWords, are
 * persisted per key through SharePreferencesUtil by updateHistory, getHistory and
 * removeHistoryCache, and are shown as labels by loadFirstLabels; tapping a label searches its
 * text.
 */
package com.daltanix.club.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.daltanix.club.R;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.util.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class BaseSearchActivity extends BaseTitleBarActivity {
    /**
     * A result that comes back with this request code makes onActivityResult call the
     * loadHistoryList hook.
     */
    protected static final int SEARCH_REQUEST_CODE = 7;
    @BindView(R.id.search_view)
    protected EditText searchView;
    @BindView(R.id.first_label_view)
    protected LabelsView firstLabelsView;
    @BindView(R.id.first_search_title)
    protected TextView firstSearchView;
    @BindView(R.id.parent_layout)
    protected LinearLayout parentLayout;
    protected Set<String> historyKeyWords;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overridden setContentView in BaseTitleBarActivity appends this layout under its root
        // layout. It has to run before ButterKnife.bind, or the @BindView fields would find no
        // views.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSearchListener();
        // This relies on titleLayout having been looked up in BaseTitleBarActivity.onCreate, which
        // super.onCreate runs first.
        hideTitle();
        BusinessUtil.showSoftInputFromWindow(searchView, this);
    }

    private void setSearchListener() {
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchEvent();
                }
                // Returning true for every action id means the editor consumes all IME actions,
                // not only search.
                return true;
            }
        });
    }

    private void searchEvent() {
        String inputStr = searchView.getText().toString();
        // isBlank is true for null, empty and whitespace-only text such as "   ", so none of these
        // reach the hooks.
        if (StringUtils.isBlank(inputStr)) {
            RFDialogUtil.showWarningToast(this, getString(R.string.empty_notice));
        } else {
            // The keyword is recorded before the search runs. A label tap calls search directly
            // and skips this step.
            addSearchKeyWord(inputStr);
            search(inputStr);
        }
    }

    /**
     * This is an empty hook. A subclass can call updateHistory here with its own storage key.
     */
    protected void addSearchKeyWord(String inputStr) {
    }

    @OnClick(R.id.delete)
    public void deleteHistory() {
        // historyKeyWords stays null until a subclass or updateHistory sets it. Only the in-memory
        // set is cleared here; the stored entry is removed through removeHistoryCache.
        if (historyKeyWords != null) {
            historyKeyWords.clear();
        }
        // With the set now empty, loadFirstLabels passes null to the labels view, which clears the
        // shown history.
        loadFirstLabels();
    }

    @OnClick(R.id.search)
    public void search() {
        searchEvent();
    }

    protected void removeHistoryCache(String key) {
        SharePreferencesUtil.getInstance().remove(key);
    }

    protected Set<String> getHistory(String key) {
        // The stored object is returned as a Set, and null is returned when nothing is stored
        // under the key.
        Object object = SharePreferencesUtil.getInstance().getObject(key);
        if (object != null) {
            return (Set<String>) object;
        }
        return null;
    }

    /**
     * The keyword is merged into the stored set, or into a new HashSet when nothing is stored yet,
     * and the whole set is written back under the same key. A set ignores duplicates, so saving
     * "tea" twice keeps a single entry.
     */
    protected void updateHistory(String key, String keyword) {
        Object object = SharePreferencesUtil.getInstance().getObject(key);
        if (object != null) {
            historyKeyWords = (Set<String>) object;
            historyKeyWords.add(keyword);
        } else {
            historyKeyWords = new HashSet<>();
            historyKeyWords.add(keyword);
        }
        SharePreferencesUtil.getInstance().saveParam(key, historyKeyWords);
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        finish();
    }

    protected void loadFirstLabels() {
        // A null or empty set clears the labels. Otherwise the set is copied into a list in the
        // set's iteration order, which for a HashSet is not the order the keywords were added.
        firstLabelsView.setLabels(CollectionUtils.isEmpty(historyKeyWords) ? null : new ArrayList<>(historyKeyWords));
        firstLabelsView.setOnLabelClickListener(onLabelClickListener);
    }

    protected void search(String keyWord) {

    }

    protected void loadHistoryList() {

    }

    protected LabelsView.OnLabelClickListener onLabelClickListener = new LabelsView.OnLabelClickListener() {
        @Override
        public void onLabelClick(TextView label, Object data, int position) {
            // The search uses the label's displayed text, not the data argument.
            String keyParam = label.getText().toString();
            if (StringUtils.isBlank(keyParam)) {
                RFDialogUtil.showWarningToast(BaseSearchActivity.this, getString(R.string.empty_notice));
            } else {
                search(keyParam);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are passed to super and otherwise ignored.
        if (requestCode == SEARCH_REQUEST_CODE) {
            loadHistoryList();
        }
    }
}
