package com.com.mungiengineerspvtltd.dataholder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings and login details in its SharedPreferences. A key never written
 * reads back as "".
 */
public class DataHolder {
    private SharedPreferences mPreferences;

    public DataHolder(Context context) {
        mPreferences = context.getSharedPreferences("NuggetTestData", Context.MODE_PRIVATE);
    }

    public void addData(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        return mPreferences.getString(key, "");
    }
}
