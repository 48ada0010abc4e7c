package com.telmelia.productionitemstickerpriniting;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

/**
 * Shared by the app's screens: the header that each screen's ViewStub R.id.vsHeader inflates.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows the title; back shows a control that calls onBackPressed(), home one that opens the
     * menu.
     */
    public void setHeader(String title, boolean back, boolean home) {
        View header = ((ViewStub) findViewById(R.id.vsHeader)).inflate();
        ((TextView) header.findViewById(R.id.txtHeaderTitle)).setText(title);

        View btnBack = header.findViewById(R.id.btnHeaderBack);
        btnBack.setVisibility(back ? View.VISIBLE : View.GONE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View btnHome = header.findViewById(R.id.btnHeaderHome);
        btnHome.setVisibility(home ? View.VISIBLE : View.GONE);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
            }
        });
    }
}
