/*
 * Edits the nickname passed in by intent and sends it to the server for the profile given in
 * "profile_uid". A text watcher turns the title bar's confirm text on or off. Tapping confirm
 * calls MembershipController.modifyProfileInfo, and on success the new name goes back to the
 * caller under "nick_name" with RESULT_OK.
 */
package com.daltanix.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.net.controller.MembershipController;
import com.daltanix.club.util.BusinessUtil;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

public class ModifyNickNameActivity extends BaseTitleBarActivity {
    /**
     * Used both by the LengthFilter and by the watcher's check that enables confirm.
     */
    public static final int MAX_LENGTH = 5;
    @BindView(R.id.edit_nick_name)
    EditText editNickName;

    private String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        ButterKnife.bind(this);
        setTitle(getString(R.string.modify_name));
        uid = getIntent().getStringExtra("profile_uid");
        String name = getIntent().getStringExtra("nick_name");
        editNickName.requestFocus();
        if (StringUtils.isNotEmpty(name)) {
            editNickName.setText(name);
            editNickName.setSelection(name.length());
        }
        setRightText(getString(R.string.confirm));
        // Confirm starts enabled even when no name came in, because the watcher only re-checks
        // after the first edit.
        enableRightText();

        BusinessUtil.showSoftInputFromWindow(editNickName, this);

        // The Chinese-only filter runs together with a hard cap of MAX_LENGTH characters.
        editNickName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_LENGTH)});
        editNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is on only for 1 to MAX_LENGTH characters, so clearing the field, as
                // delete does, turns it off.
                if (StringUtils.isNotEmpty(s) && s.length() <= MAX_LENGTH) {
                    enableRightText();
                } else {
                    disableRightText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    // only Chinese characters are accepted
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A single non-Chinese character rejects the whole inserted chunk. Returning "" drops
            // the chunk, while returning null keeps the input as typed. For example, pasting
            // Chinese mixed with Latin letters inserts nothing.
            for (int i = start; i < end; i++) {
                if (!BusinessUtil.isChinese(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    protected void titleRightTextEvent() {
        // The name is read once into a final variable, so the name returned to the caller is
        // exactly the one sent, even if the field changes while the request runs.
        final String updatedName = editNickName.getText().toString();
        MembershipController.modifyProfileInfo(uid, updatedName, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.putExtra("nick_name", updatedName);
                setResult(RESULT_OK, intent);
                ModifyNickNameActivity.this.finish();
            }
        });
    }


    @OnClick(R.id.delete)
    public void delete() {
        editNickName.setText("");
    }

}
