/*
 * Starts a search from the keyboard's search action, skipping it while a search is already
 * loading.
 */
package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Searches when the keyboard's search action is pressed in the query field.
 */
final class QueryEditorActionListener implements TextView.OnEditorActionListener {
    final ExploreFragment fragment;

    QueryEditorActionListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves other editor actions to the field's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (!fragment.loading) {
            ExploreFragment.hideKeyboardAndSearch(fragment);
        }
        // This line is reached even while loading, so the search action is answered with
        // markSearchRequested's result either way.
        return ExploreFragment.markSearchRequested(fragment);
    }
}
