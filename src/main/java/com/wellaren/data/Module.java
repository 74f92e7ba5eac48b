/*
 * Immutable pair of a feed's title and URL; the explore screen matches search results against the
 * URL.
 */
package com.wellaren.data;

/**
 * One of the app's modules: a feed with its title and address.
 */
public final class Module {
    public final String title;
    public final String url;

    public Module(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
