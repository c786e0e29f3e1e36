/*
 * A PrimaryDrawerItem that can also paint a background color on its row, set by color value or
 * resource through chainable methods.
 */
package com.mikepenz.materialdrawer.app.drawerItems;

import java.util.List;

import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

/**
 * Example implementation of a very basic and simple custom view :D
 *
 */
public class CustomPrimaryDrawerItem extends PrimaryDrawerItem {

    private ColorHolder background;

    public CustomPrimaryDrawerItem withBackgroundColor(int color) {
        this.background = ColorHolder.fromColor(color);
        return this;
    }

    public CustomPrimaryDrawerItem withBackgroundRes(int res) {
        this.background = ColorHolder.fromColorRes(res);
        return this;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        // With neither setter called the row keeps the base binding's background; both setters
        // write the same field, so the last call wins.
        if (background!=null) {
            background.applyToBackground(viewHolder.itemView);
        }
    }
}
