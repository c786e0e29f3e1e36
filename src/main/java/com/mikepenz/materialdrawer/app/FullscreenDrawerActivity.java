/*
 * Shows a toolbar drawn as a translucent black bar and a fullscreen navigation drawer built from a
 * fixed list of primary, secondary and section items. Only the first item gets an identifier (1),
 * and the help item is disabled. The drawer is kept in result, which onCreate builds and
 * onSaveInstanceState and onBackPressed then use, so both depend on onCreate having run. The
 * toolbar home button calls onBackPressed, which closes an open drawer first and otherwise leaves
 * the activity.
 */
package com.mikepenz.materialdrawer.app;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.almelix.mydiary.R;

/**
 * Demo activity showing a fullscreen drawer below a translucent toolbar
 */
public class FullscreenDrawerActivity extends AppCompatActivity {

    // save our header or result
    private Drawer result = null;

    //identifier id
    private static final int PROFILE_SETTING = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_fullscreen_dark_toolbar);

        // Handle Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar here, so the getSupportActionBar calls below act on
        // it.
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(Color.BLACK);
        // Alpha runs from 0 to 255, so 90 leaves the black background about 35 percent opaque and
        // the content shows through.
        toolbar.getBackground().setAlpha(90);

        getSupportActionBar().setTitle(R.string.drawer_item_fullscreen_drawer);

        // Create the drawer
        result = new DrawerBuilder()
                .withActivity(this)
                .withFullscreen(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.drawer_item_home).withIcon(FontAwesome.Icon.faw_home).withIdentifier(1),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_free_play).withIcon(FontAwesome.Icon.faw_gamepad),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye),
                        new SectionDrawerItem().withName(R.string.drawer_item_section_header),
                        new SecondaryDrawerItem().withName(R.string.drawer_item_settings).withIcon(FontAwesome.Icon.faw_cog),
                        new SecondaryDrawerItem().withName(R.string.drawer_item_help).withIcon(FontAwesome.Icon.faw_question).withEnabled(false),
                        new SecondaryDrawerItem().withName(R.string.drawer_item_open_source).withIcon(FontAwesome.Icon.faw_github),
                        new SecondaryDrawerItem().withName(R.string.drawer_item_contact).withIcon(FontAwesome.Icon.faw_bullhorn),
                        new SectionDrawerItem().withName(R.string.drawer_item_section_header),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_custom).withIcon(FontAwesome.Icon.faw_eye)
                ) // add the items we want to use with our Drawer
                .withSavedInstance(savedInstanceState)
                .build();

        // handle ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With display home as up set just above, the arrow is shown and its clicks arrive in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(false);

        //on KitKat and above let the drawer layout draw behind the system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result.getDrawerLayout().setFitsSystemWindows(false);
        }
    }

    /**
     * The drawer writes its state into the same bundle before the framework saves its own, and
     * withSavedInstance in onCreate reads it back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        super.onSaveInstanceState(result.saveInstanceState(outState));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home returns true to mark the event handled; other items fall through to the default
            // handling.
            case android.R.id.home:
                onBackPressed();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        //handle the back press :D close the drawer first and if the drawer is closed close the activity
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            // With the drawer closed, the default back behavior finishes the activity.
            super.onBackPressed();
        }
    }
}
