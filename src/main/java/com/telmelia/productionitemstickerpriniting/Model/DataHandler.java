package com.telmelia.productionitemstickerpriniting.Model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the device between runs, such as the printer chosen at sign-in.
 */
public class DataHandler {
    private final SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences("ProductionItemStickerPrinting", Context.MODE_PRIVATE);
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        return preferences.getString(key, "");
    }
}
