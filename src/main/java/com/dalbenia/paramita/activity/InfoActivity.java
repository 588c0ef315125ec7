/*
 * The about-us screen: a plain screen showing its title.
 */
package com.dalbenia.paramita.activity;

import android.os.Bundle;
import android.widget.TextView;

public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_plain_title);
        ((TextView) findViewById(R.id.txv_plain_title)).setText(R.string.home_title_info);
    }
}
