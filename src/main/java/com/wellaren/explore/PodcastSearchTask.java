/*
 * Runs one podcast search. onPreExecute marks the fragment as loading, shows its progress dialog
 * and builds the request URL from a setting and the query text. doInBackground fetches and parses
 * the JSON off the main thread. onPostExecute refills the adapter, checks the rows whose feed is
 * already a module, and always ends loading.
 */
package com.wellaren.explore;

import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.wellaren.data.Module;
import com.wellaren.debug.ErrorLogger;
import com.wellaren.itunes.ITunesSearchResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;

/**
 * Asks the iTunes Search API for the podcasts that match the query and lists them. The API's
 * address is the setting {@link #SEARCH_URL}.
 */
final class PodcastSearchTask extends AsyncTask<Void, Void, ITunesSearchResponse> {
    static final String SEARCH_URL = "itunes_search_url";

    private final ExploreFragment fragment;
    private String address;

    PodcastSearchTask(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.loading = true;
        ExploreFragment.showProgressDialog(fragment);
        // The address is built here because views may only be read on the main thread. For the
        // query "no such podcast", Uri.encode puts no%20such%20podcast after term=.
        address = PreferenceManager.getDefaultSharedPreferences(fragment.applicationContext)
                .getString(SEARCH_URL, "https://itunes.apple.com/search")
                + "?media=podcast&term=" + Uri.encode(fragment.queryInput.getText().toString());
    }

    @Override
    protected ITunesSearchResponse doInBackground(Void... params) {
        try (Reader reader = new InputStreamReader(new URL(address).openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, ITunesSearchResponse.class);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(ITunesSearchResponse response) {
        // On failure the old list and the old map stay as they were.
        if (response != null) {
            fragment.searchResponse = response;
            // The map is rebuilt from the module list on every search, so the rows reflect modules
            // added or removed since the last search.
            fragment.moduleMap = new Hashtable<>();
            for (Module module : fragment.applicationContext.moduleManager.modules) {
                fragment.moduleMap.put(module.url, module);
            }
            fragment.podcastAdapter.clear();
            for (ITunesSearchResponse.Result result : response.results) {
                fragment.podcastAdapter.add(new ExploreItem(result.collectionName, result.artworkUrl100,
                        result.feedUrl != null && fragment.moduleMap.containsKey(result.feedUrl)));
            }
            fragment.listView.setAdapter(fragment.podcastAdapter);
        }
        ExploreFragment.dismissProgressDialog(fragment);
        fragment.loading = false;
    }
}
