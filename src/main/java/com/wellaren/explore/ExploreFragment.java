/*
 * Hosts a search screen: a query box, a search button and a result list. onCreate loads the
 * application context, initializes AppManager and reads the selected module. onViewCreated then
 * binds the views, picks text colors from the theme metadata, attaches listeners and builds a
 * PodcastAdapter. The fields are package-private and the static helpers take the fragment as an
 * argument, so the listener and task classes in this package can reach the fragment's state
 * without holding their own copy.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.debug.ErrorLogger;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.manager.AppManager;
import com.myanmar.car.market.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {
    ApplicationContext applicationContext;
    ListView listView;
    ProgressDialog progressDialog;
    PodcastAdapter podcastAdapter;
    ITunesSearchResponse searchResponse;
    Hashtable<String, Module> moduleMap;
    /**
     * Set to true by markSearchRequested; nothing in this class sets it back to false.
     */
    boolean searchRequested = false;

    private TextView emptyView;
    private ProgressBar progressBar;

    private FButton searchButton;
    AutoCompleteTextView queryInput;

    private List<Module> modules = null;
    private Module selectedModule = null;
    /**
     * Built at field initialization, so the listener holds this fragment before onCreate runs; it
     * is attached to the list in onViewCreated.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);

    boolean loading = false;

    /**
     * Always returns true, whatever the flag held before.
     */
    static boolean markSearchRequested(ExploreFragment fragment) {
        fragment.searchRequested = true;
        return true;
    }

    // Hides the soft keyboard and starts the search task.
    static void hideKeyboardAndSearch(ExploreFragment fragment) {
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        // The task receives the fragment itself, so it works through the fragment's
        // package-private fields and helpers.
        new PodcastSearchTask(fragment).execute();
    }

    static void dismissProgressDialog(ExploreFragment fragment) {
        try {
            // The null check covers a call made before any dialog was shown; other failures, such
            // as a window that is already gone, are logged rather than thrown.
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    static void showProgressDialog(ExploreFragment fragment) {
        try {
            // Each call creates a new dialog and overwrites the field, so dismissProgressDialog
            // only reaches the most recently shown one.
            fragment.progressDialog = new ProgressDialog(fragment.getActivity());
            fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back can cancel the dialog, but a tap outside it does not.
            fragment.progressDialog.setCancelable(true);
            fragment.progressDialog.setIndeterminate(true);
            fragment.progressDialog.setCanceledOnTouchOutside(false);
            fragment.progressDialog.setMessage(fragment.getString(R.string.progress_title));
            fragment.progressDialog.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The cast requires the app's Application class to be ApplicationContext; any other class
        // throws ClassCastException here.
        applicationContext = (ApplicationContext) getActivity().getApplicationContext();
        AppManager.init(applicationContext);

        // Read once per creation, so a module selected later is not seen until the fragment is
        // created again.
        selectedModule = applicationContext.moduleManager.getSelectedModule();

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout_ attributes on the layout's root element are not applied.
        return inflater.inflate(R.layout.explore_feed, null);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.emptyView = (TextView) view.findViewById(R.id.empty);
        this.listView = (ListView) view.findViewById(R.id.list);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        this.searchButton = (FButton) view.findViewById(R.id.search);
        this.queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);

        // Only the exact string "DARK" picks light-on-dark colors; "dark" or any other value falls
        // to the dark-on-light branch, and a null value throws.
        if (applicationContext.metadataManager.metadata.PrimaryBgColor.equals("DARK")) {
            this.queryInput.setTextColor(getActivity().getResources().getColor(R.color.white));
            this.queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.gray));
        } else {
            this.queryInput.setTextColor(getActivity().getResources().getColor(R.color.black));
            this.queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.dark_gray));
        }

        // The button and the keyboard's editor action each get their own listener, and both hold
        // this fragment.
        this.searchButton.setOnClickListener(new SearchClickListener(this));

        this.queryInput.setOnEditorActionListener(new QueryEditorActionListener(this));

        // A transparent cache hint keeps list rows from flashing a solid color while scrolling
        // over a themed background.
        listView.setCacheColorHint(Color.TRANSPARENT);
        // The adapter reads fragment.applicationContext in getView, which onCreate has already set
        // by this point.
        podcastAdapter = new PodcastAdapter(this, applicationContext);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);

        // Runs on every view creation, so recreating the view records another page view.
        applicationContext.analyticsManager.trackPageView("ExploreSource");
    }
}
