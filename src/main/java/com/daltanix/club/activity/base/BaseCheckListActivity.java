/*
 * Base screen for check lists. onCreate sets the shared layout, finds the create button and the
 * list, and sends create clicks to add(). Subclasses override add(); baseCheckListAdapter is never
 * assigned here.
 */
package com.daltanix.club.activity.base;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daltanix.club.R;
import com.daltanix.club.adapter.my.BaseCheckListAdapter;

/**
 * A titled list of addresses or invoices with a button below that creates a new one.
 */
public class BaseCheckListActivity extends BaseTitleBarActivity {
    protected TextView createNew;
    protected ListView singleCheckList;
    protected BaseCheckListAdapter baseCheckListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_check_list);
        createNew = findViewById(R.id.create_new);
        singleCheckList = findViewById(R.id.single_check_list);
        // add() is called virtually, so a subclass's override runs; the base add does nothing.
        createNew.setOnClickListener(view -> add());
    }

    public void add() {
    }
}
