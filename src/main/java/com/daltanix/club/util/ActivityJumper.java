/*
 * Fluent wrapper around a single Intent for starting activities. Create it with a context, chain
 * to(), add(), addBundle() and setFlag() in any order, then finish with jump() or jumpForResult().
 * Every builder method mutates the same Intent and returns this, so extras from earlier calls
 * persist if the jumper is reused.
 */
package com.daltanix.club.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityJumper {

    private Context context;
    private Intent intent;


    public ActivityJumper(Context context) {
        this.context = context;
        intent = new Intent();
    }

    /**
     * to() can come before or after the extras, since it sets only the target component on the
     * same Intent.
     */
    public ActivityJumper to(Class<?> clazz) {
        intent.setClass(context, clazz);
        return this;
    }

    public ActivityJumper addBundle(Bundle bundle) {
        intent.putExtras(bundle);
        return this;
    }

    public ActivityJumper add(String key, Boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper add(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper add(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper add(String key, ArrayList<String> value) {
        intent.putStringArrayListExtra(key, value);
        return this;
    }

    public ActivityJumper add(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityJumper setFlag(int flag) {
        // setFlags replaces all existing flags, so a second setFlag call discards the first.
        // Combine flags with | in a single call.
        intent.setFlags(flag);
        return this;
    }

    public void jump() {
        // When the context is not an Activity, Android expects FLAG_ACTIVITY_NEW_TASK to be set
        // through setFlag first.
        context.startActivity(intent);
    }

    /**
     * The context passed to the constructor must be an Activity here. The result comes back to
     * that activity's onActivityResult with this requestCode.
     */
    public void jumpForResult(int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

}
