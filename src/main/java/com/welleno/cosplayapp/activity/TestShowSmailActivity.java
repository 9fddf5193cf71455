/*
 * A bare Activity, not a BaseActivity, that only shows the activity_test_show_smail layout and has
 * no other logic.
 */
package com.welleno.cosplayapp.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welleno.cosplayapp.R;

public class TestShowSmailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_show_smail);
    }
}
