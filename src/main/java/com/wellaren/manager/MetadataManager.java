/*
 * Loads the app's look settings once at startup, keeping the built-in defaults when the asset
 * cannot be read.
 */
package com.wellaren.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.wellaren.debug.ErrorLogger;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the app's metadata from assets/metadata.json.
 */
public final class MetadataManager {
    /**
     * Public and mutable; ExploreTest changes it to check the dark theme.
     */
    public Metadata metadata = new Metadata();

    public static final class Metadata {
        /** "DARK" for a dark background; anything else is light. */
        public String PrimaryBgColor = "LIGHT";
    }

    MetadataManager(Context context) {
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("metadata.json"), "UTF-8")) {
            // Gson creates Metadata through its no-arg constructor, so a file without
            // PrimaryBgColor keeps "LIGHT".
            metadata = new Gson().fromJson(reader, Metadata.class);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }
}
