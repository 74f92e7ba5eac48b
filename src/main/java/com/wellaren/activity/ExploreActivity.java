/*
 * Hosts an ExploreFragment as the whole content view; that fragment does all of the searching and
 * listing.
 */
package com.wellaren.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.wellaren.explore.ExploreFragment;

/**
 * Shows the explore screen.
 */
public final class ExploreActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ExploreFragment()).commit();
        }
    }
}
