/*
 * Opens the two sticker lists from buttons without finishing itself, so back from either list
 * returns here.
 */
package com.telmelia.productionitemstickerpriniting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the list of entries still to print or the list of printed stickers.
 */
public class MenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Neither header control is shown, since this is the first screen after sign-in and home
        // would only open another menu.
        setHeader("Menu", false, false);

        findViewById(R.id.btnStickerPrinting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), StickerPrnitingActivity.class));
            }
        });
        findViewById(R.id.btnRePrint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RePrintStickersActivity.class));
            }
        });
    }
}
