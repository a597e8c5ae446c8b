/*
 * Sets up an activity that only inflates the lens layout, adding no views, listeners or state of
 * its own.
 */
package com.ixvato.photopiclens.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvato.photopiclens.R;

public class LensActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lens);

    }
}
