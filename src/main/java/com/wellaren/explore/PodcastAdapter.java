/*
 * Renders ExploreItem rows for the explore list, each with an icon, a formatted title and a
 * check-box image. Rows follow the view-holder pattern: a new row is inflated once and its child
 * views cached in its tag, while a recycled row reuses them. Because recycled rows carry the
 * previous item's state, every branch below sets the icon, title text, title color and check-box
 * image again.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.debug.ErrorLogger;
import com.wellaren.format.TextFormatter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.myanmar.car.market.R;

public final class PodcastAdapter extends ArrayAdapter<ExploreItem> {
    private Context context;
    final ExploreFragment fragment;

    public PodcastAdapter(ExploreFragment fragment, Context context) {
            // A resource id of 0 only works because getView is overridden and inflates its own row
            // layout.
            super(context, 0);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExploreItem exploreItem = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its views looked up once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.explore_podcast_row, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            viewHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon view is optional in the row layout, but title and checkbox are used without a
        // null check.
        if (viewHolder.icon != null) {
            if (exploreItem.iconUrl != null) {
                try {
                    // If parsing or loading the URI throws, the row falls back to the default feed
                    // icon, the same one used when no URL is given.
                    Uri iconUri = Uri.parse(exploreItem.iconUrl);
                    viewHolder.icon.setImageURI(iconUri);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
                }
            } else {
                viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
            }

        }

        viewHolder.title.setText(TextFormatter.format(context, exploreItem.title));

        // Uses the same exact "DARK" comparison as ExploreFragment, read again for each row.
        if (fragment.applicationContext.metadataManager.metadata.PrimaryBgColor.equals("DARK")) {
            viewHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_dark));
        } else {
            viewHolder.title.setTextColor(fragment.getResources().getColor(R.color.main_text_light));
        }

        // Both states use the same alpha of 200; checked rows get a blue tint on the filled box,
        // and unchecked rows a light gray tint on the empty box.
        if (exploreItem.checked) {
            viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
            viewHolder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
        } else {
            viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
            viewHolder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
        }

        return convertView;
    }
}
