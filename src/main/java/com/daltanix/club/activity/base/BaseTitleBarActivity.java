/*
 * Provides a title bar for subclass activities. onCreate sets activity_base_title as the real
 * content, looks up the title-bar views and routes clicks on the left icon, right icon and right
 * text to overridable hooks. A layout passed to setContentView(int) is inflated and appended into
 * root_layout to fill it, so it only appears when super.onCreate has already run. Helper methods
 * set the title, switch the right slot between an icon and text, enable or disable that text, and
 * hide the bar. Touches that reach the activity close the soft keyboard while a view has focus.
 */
package com.daltanix.club.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.club.R;
import com.daltanix.club.util.RFDialogUtil;

public class BaseTitleBarActivity extends AppCompatActivity {
    protected ImageView leftIcon;
    protected LinearLayout rootLayout;
    protected TextView title;
    protected TextView rightText;
    protected ImageView rightIcon;
    protected LinearLayout titleLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This calls super.setContentView and so bypasses the override below, which adds into
        // rootLayout and would find it still null at this point.
        super.setContentView(R.layout.activity_base_title);
        rootLayout = findViewById(R.id.root_layout);
        titleLayout = findViewById(R.id.title_layout);
        leftIcon = findViewById(R.id.left_icon);
        title = findViewById(R.id.title_text);
        rightText = findViewById(R.id.right_text);
        rightIcon = findViewById(R.id.right_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backEvent();
            }
        });
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleRightIconEvent();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleRightTextEvent();
            }
        });
    }

    /**
     * By default the back icon closes the activity; subclasses can override this.
     */
    protected void backEvent() {
        finish();
    }

    /**
     * This is an empty hook for taps on the right text, left for subclasses.
     */
    protected void titleRightTextEvent() {
    }

    protected void titleRightIconEvent() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Because the view is inflated with no parent, the layout_ attributes on the root of the
        // XML are not applied. The MATCH_PARENT params below take their place.
        View view = getLayoutInflater().inflate(layoutResID, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // If this is called before onCreate has found rootLayout, the view is not added at all.
        if (rootLayout != null) {
            rootLayout.addView(view,layoutParams);
        }
    }

    protected void setTitleLeftIcon(int iconId){
        leftIcon.setBackgroundResource(iconId);
    }

    /**
     * This takes a String, so a String argument resolves here rather than to
     * Activity.setTitle(CharSequence), and only the title TextView changes.
     */
    protected void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    /**
     * The right icon and right text are shown one at a time; setRightIcon does the reverse swap.
     */
    protected void setRightText(String rightTextStr){
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(rightTextStr);
    }

    protected void disableRightText(){
        rightText.setEnabled(false);
    }

    protected void enableRightText(){
        rightText.setEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed. While a view has
        // focus, the event does not reach super, and the return value comes from hiding the
        // keyboard.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    protected void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    protected void setRightIcon(int rIconId){
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightIcon.setBackgroundResource(rIconId);
    }

    public void showProgressDialog() {
        RFDialogUtil.showProgressDialog(this);
    }

    public void hideProgressDialog() {
        RFDialogUtil.hideProgressDialog();
    }
}
