/*
 * Row model for the explore list: title and artwork URL are fixed, and checked is flipped when the
 * row is tapped.
 */
package com.wellaren.explore;

/**
 * One row of the explore list: a podcast found by the search.
 */
final class ExploreItem {
    final String title;
    final String iconUrl;
    boolean checked;

    ExploreItem(String title, String iconUrl, boolean checked) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.checked = checked;
    }
}
