/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that stores and reads
 * values by key. saveParam picks the typed putter from the value's simple class name. For other
 * Serializable objects it falls back to Java serialization plus Base64, which getObject reverses.
 * Writes share one cached Editor and are committed synchronously. The typed getters return fixed
 * defaults for absent keys: an empty string, 0 or false.
 */
package com.daltanix.club.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/***
 * SharedPreferences生成xml文件
 */
public class SharePreferencesUtil {
    /**
     * Single shared instance; preferences is set once, before the instance is published.
     */
    public static volatile SharePreferencesUtil sharePreferencesUtil = null;
    /**
     * Static, and assigned inside the lock just before the instance is, so every instance method
     * relies on getInstance having run.
     */
    private static SharedPreferences preferences = null;
    /**
     * Created on the first write or clear and then reused, so all later writes go through the same
     * Editor.
     */
    private SharedPreferences.Editor editor = null;
    /**
     * Holds the last object deserialized by getObject and is shared across calls on the singleton.
     */
    private Object object;
    private static final String TYPE_STRING = "String";
    private static final String TYPE_INTEGER = "Integer";
    private static final String TYPE_BOOLEAN = "Boolean";
    private static final String TYPE_FLOAT = "Float";
    private static final String TYPE_LONG = "Long";
    /*第一次启动app*/
    private final static String KEY_IS_FIRST = "is_first";
    private final static String KEY_IS_LOGIN = "is_login";

    /**
     * Double-checked locking on the class; the volatile field makes the fully built instance
     * visible to other threads. The application context must already be available.
     */
    public static SharePreferencesUtil getInstance() {//单例模式
        if (sharePreferencesUtil == null) {
            synchronized (SharePreferencesUtil.class) {
                if (sharePreferencesUtil == null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(RedFishApplication.getContext());
                    sharePreferencesUtil = new SharePreferencesUtil();
                }
            }
        }
        return sharePreferencesUtil;
    }

    /****
     * @param key    存储键值
     * @param object 存储的数据
     *************/

    public synchronized void saveParam(String key, Object object) {
        if (editor == null) {
            editor = preferences.edit();
        }
        // Matches by simple name, so only the boxed String, Integer, Boolean, Float and Long types
        // reach the typed branches; every other type falls to the Serializable check.
        String type = object.getClass().getSimpleName();//获取类型
        if (TYPE_STRING.equals(type)) {
            editor.putString(key, (String) object);
        } else if (TYPE_INTEGER.equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if (TYPE_BOOLEAN.equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if (TYPE_FLOAT.equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if (TYPE_LONG.equals(type)) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Serializable) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                String objectBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                editor.putString(key, objectBase64);
            } catch (IOException e) {
                LogUtils.e("save key=", RedFishApplication.getContext().getString(R.string.x_space_x, key, e.toString()));
            }
        } else {
            LogUtils.e("save key=", RedFishApplication.getContext().getString(R.string.x_space_x, key, "-------------"));
            throw new IllegalArgumentException(object.getClass().getName());
        }

        // commit writes synchronously. It also runs after the IO failure branch, where nothing new
        // was put.
        editor.commit();
    }


    /**
     * @param key 获取键值为key的信息
     * @return 返回类型为指定类型的数据
     */
    public Object getObject(String key) {
        // A missing key gives the empty default and no bytes to decode. The stream constructor
        // then throws, and the method returns null, as it does for any deserialization error.
        String objectBase64 = preferences.getString(key, "");
        byte[] base64Bytes = Base64.decode(objectBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            object = objectInputStream.readObject();
        } catch (Exception e) {
            LogUtils.e("get key=", RedFishApplication.getContext().getString(R.string.x_space_x, key, e.toString()));
            return null;
        }
        return object;
    }

    /**
     * 清空系统存储
     */
    public void clearCache() {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.clear();
        // Removes every key in the default preferences, including the session token and profile.
        editor.commit();
    }

    public synchronized void remove(String key) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.remove(key);
        editor.commit();
    }

    /****
     * @param key
     * @return 返回值为String类型
     */

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * @param key
     * @return 返回值为int类型
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * @param key
     * @return 返回值为boolean
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * @param key
     * @return 返回值为float类型
     */
    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    /**
     * @param key
     * @return 返回值为long类型
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public boolean isFirst() {
        // Unlike getBoolean, this defaults to true, so a fresh install reads as a first launch.
        return preferences.getBoolean(KEY_IS_FIRST, true);
    }

    public void setFirst(Boolean isFirst) {
        saveParam(KEY_IS_FIRST, isFirst);
    }

    public boolean isLogin() {
        // Falls back to false when the flag was never set.
        return getBoolean(KEY_IS_LOGIN);
    }

    public void setLogin(Boolean isLogin) {
        saveParam(KEY_IS_LOGIN, isLogin);
    }


}
