/*
 * Gson maps JSON keys onto these field names exactly. results starts empty, so a reply without
 * that key lists nothing.
 */
package com.wellaren.itunes;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the iTunes Search API, read with Gson.
 */
public final class ITunesSearchResponse {
    public List<Result> results = new ArrayList<>();

    public static final class Result {
        public String collectionName;
        public String feedUrl;
        public String artworkUrl100;
    }
}
