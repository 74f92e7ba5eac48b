/*
 * Toggles a tapped explore row between chosen and not chosen. It flips the row's checked flag and
 * adds or removes the matching Module in the app's module list and in the fragment's feed-URL map.
 * Then it redraws the list.
 */
package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;

/**
 * Adds the tapped podcast to the app's modules, or removes it when it is already there.
 */
final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
    final ExploreFragment fragment;

    ExploreItemClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // PodcastSearchTask added the adapter rows in the order of searchResponse.results, so one
        // position indexes both.
        ExploreItem item = fragment.podcastAdapter.getItem(position);
        ITunesSearchResponse.Result result = fragment.searchResponse.results.get(position);
        item.checked = !item.checked;
        if (item.checked) {
            Module module = new Module(result.collectionName, result.feedUrl);
            fragment.applicationContext.moduleManager.modules.add(module);
            fragment.moduleMap.put(result.feedUrl, module);
        } else {
            // The map returns the instance added earlier; Module has no equals, so List.remove
            // matches it by identity.
            fragment.applicationContext.moduleManager.modules.remove(fragment.moduleMap.remove(result.feedUrl));
        }
        fragment.podcastAdapter.notifyDataSetChanged();
    }
}
