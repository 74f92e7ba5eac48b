/*
 * Starts a search when the search button is clicked, unless the fragment's loading flag shows that
 * one is already running.
 */
package com.wellaren.explore;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final ExploreFragment fragment;

    SearchClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.loading) {
            ExploreFragment.hideKeyboardAndSearch(fragment);
        }
    }
}
