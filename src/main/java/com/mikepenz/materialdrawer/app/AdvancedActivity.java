/*
 * Runs the diary's main screen: a side drawer with a profile header swaps fragments into one
 * container, opens the preferences and profile-picture activities, or fires email, share and
 * store-page intents. onCreate prepares the storage folders, builds the profile item from a saved
 * picture when one decodes, then builds the header, shows ViewFragment and builds the drawer, in
 * that order because each step reads what the one before it set. The static FragmentManager fm is
 * set by gotoFragment and lets other code swap fragments through the static helpers. A back press
 * closes an open drawer first; otherwise it shows an app-list dialog, whose Exit button changes
 * flag so the next back press finishes normally.
 */
package com.mikepenz.materialdrawer.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.Utility.BitmpaUtils;
import com.garsanor.utils.BaseAlbumDirFactory;
import com.garsanor.utils.DirectroryUtils;
import com.garsanor.utils.FroyoAlbumDirFactory;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.app.drawerItems.CustomPrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.almelix.mydiary.PasswordNewActivity;
import com.almelix.mydiary.Prefrencesettings;
import com.almelix.mydiary.ProfilePicActivity;
import com.almelix.mydiary.R;
import com.almelix.mydiary.fragment.AddNewFragment;
import com.almelix.mydiary.fragment.AudioFragment;
import com.almelix.mydiary.fragment.BackupDataFragment;
import com.almelix.mydiary.fragment.BackupRestoreDb;
import com.almelix.mydiary.fragment.CalenderFragment;
import com.almelix.mydiary.fragment.ChangePasswordFragment;
import com.almelix.mydiary.fragment.FavouriteFragment;
import com.almelix.mydiary.fragment.MoreAppsFragment;
import com.almelix.mydiary.fragment.PhotoFragment;
import com.almelix.mydiary.fragment.SearchFragment;
import com.almelix.mydiary.fragment.ViewFragment;
import com.almelix.mydiary.fragment.ViewReminder;
import com.almelix.secret.adapter.ShowAppAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;

public class AdvancedActivity extends AppCompatActivity {

    /**
     * Built by buildHeader and handed to the DrawerBuilder, so it must exist before the drawer is
     * built; onSaveInstanceState also writes its state.
     */
    private AccountHeader headerResult = null;
    /**
     * The built drawer; onBackPressed checks it for null before asking whether it is open.
     */
    private

    Drawer result = null;

    private static final int PROFILE_SETTING = 1;

    /**
     * Only profile is assigned and added to the header here; the other four are declared but never
     * set.
     */
    private IProfile profile, profile2, profile3, profile4, profile5;
    /**
     * Relative folder of the profile picture inside storage, chosen by InitImageData; it stays ""
     * if that method fails before assigning it.
     */
    String foldername = "";
    Storage storage;
    /**
     * Static, so it is shared by every instance and by the static helpers; it stays null until
     * gotoFragment has run once.
     */
    public static FragmentManager fm;
    Dialog dialog;
    /**
     * 1 means a back press opens the app-list dialog; the dialog's Exit button sets 2 so the next
     * back press reaches the default behaviour.
     */
    int flag = 1;
    /**
     * Static and replaced by each callAlert call, so it holds the adapter of the dialog shown most
     * recently.
     */
    public static ShowAppAdapter adp;

    @Override
    protected void onRestart() {
        super.onRestart();
        // ask for the password again when coming back to the main screen
        if (SavedSharedPrefrence.getActivityVisibleStatus(AdvancedActivity.this).equals("mainactivity")) {
            // The status is saved as "mainactivity" in onCreate, so this check passes on a return
            // to this screen unless other code has saved a different value since.
            startActivity(new Intent(AdvancedActivity.this, PasswordNewActivity.class));
        }
        // The delay argument totals 4000 (3000 + 1000), passed with the same "mainactivity" tag
        // that onCreate saves.
        AlarmUtils.startAlarm(this, 3000 + 1000, "mainactivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        // Cancels notification id 1, the same id onBackPressed cancels, before the screen records
        // itself as visible.
        AlarmUtils.CancelNotification(this, 1);
        SavedSharedPrefrence.SaveActivityVisibleStatus("mainactivity", AdvancedActivity.this);

        AssetManager manager = getAssets();

        // Probes the font asset; any failure is swallowed, so nothing here stops the next line
        // from loading the same asset.
        try {
            manager.open("MontserratRegular.ttf").close();
        } catch (Exception e) {

        }
        // One Typeface instance is reused by the profile item and every drawer item built below.
        Typeface tf = Typeface.createFromAsset(manager, "MontserratRegular.ttf");


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //set the toolbar as ActionBar to get the nice Material Design feeling
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Home");
        // Must run before the profile lookup, because it assigns storage and foldername, which the
        // next block reads.
        InitImageData();

        String name = SettingPrefrenceValue.getUserName(AdvancedActivity.this);
        // An empty name or the value "Main" falls back to the greeting, so the header never shows
        // either value.
        if (name.equals("") || name.equals("Main")) {
            name = "Welcome User";
        }

        // Every branch, including a failure, assigns profile, which buildHeader needs. If storage
        // is null because InitImageData failed early, the call on it throws and the catch still
        // sets the default icon.
        try {
            if (storage.isFileExist(foldername, "userpic")) {
                // Decodes the stored "userpic" bytes sampled for a 120 by 120 target; a null
                // bitmap drops to the default drawable on the next branch.
                Bitmap bmp = BitmpaUtils.decodeSampledBitmapFromResource(storage.readFile(foldername, "userpic"), 120, 120);
                if (bmp != null) {
                    profile = new ProfileDrawerItem().withEmail("" + name).withTypeface(tf).withIcon(bmp);
                } else {
                    profile = new ProfileDrawerItem().withEmail("" + name).withTypeface(tf).withIcon(getResources().getDrawable(R.drawable.usericonsmall));
                }
            } else {
                profile = new ProfileDrawerItem().withEmail("" + name).withTypeface(tf).withIcon(getResources().getDrawable(R.drawable.usericonsmall));
            }
        } catch (Exception e) {
            profile = new ProfileDrawerItem().withEmail("" + name).withTypeface(tf).withIcon(getResources().getDrawable(R.drawable.usericonsmall));
            e.printStackTrace();
        }

        //Create the AccountHeader
        buildHeader(false, savedInstanceState);
        // Resets the local status to "no" before showing the home list, as the Home, Search and
        // Favourite drawer clicks also do.
        SavedSharedPrefrence.savestatus_local(AdvancedActivity.this, "no");
        // Runs gotoFragment before the drawer exists, which also sets the static fm that the
        // static helpers need.
        gotoFragment(ViewFragment.newInstance());
        //Create the drawer
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult) //set the AccountHeader we created earlier for the header
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.add_new).withTypeface(tf).withIcon(R.drawable.addnew32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName(R.string.home).withIcon(R.drawable.home32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName(R.string.search).withIcon(R.drawable.search32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName(R.string.favourite).withIcon(R.drawable.favourite32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName(R.string.backup).withIcon(R.drawable.backup32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName(R.string.restore).withIcon(R.drawable.restorenew32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName(R.string.reminder).withIcon(R.drawable.remindernew32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName(R.string.calender).withIcon(R.drawable.calendernew32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName("Audio").withIcon(R.drawable.medianew32),
                        new CustomPrimaryDrawerItem().withTypeface(tf).withName("Gallery").withIcon(R.drawable.gallery32),

                        new SectionDrawerItem().withTypeface(tf).withName("Settings"),
                        new SecondaryDrawerItem().withTypeface(tf).withName(R.string.prefrences).withIcon(R.drawable.prefrencenew32),
                        new SecondaryDrawerItem().withTypeface(tf).withName(R.string.changepassword).withIcon(R.drawable.changepasswordnew32).withEnabled(true),
                        new SecondaryDrawerItem().withTypeface(tf).withName(R.string.moreapps).withIcon(R.drawable.moreappsnew32),
                        new SecondaryDrawerItem().withTypeface(tf).withName(R.string.reportbug).withSelectedIconColor(Color.RED).withIconTintingEnabled(true).withIcon(R.drawable.reportbugnew32).withTag("Bullhorn"),
                        new SecondaryDrawerItem().withTypeface(tf).withName(R.string.tellafriend).withIcon(R.drawable.tellafriendnew32).withEnabled(true),
                        new SecondaryDrawerItem().withTypeface(tf).withName(R.string.rateus).withIcon(R.drawable.rateusnew32).withEnabled(true)


                ) // add the items we want to use with our Drawer
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Positions run one past the list of items added above: 1 is Add New, 2 is
                        // Home, and so on up to 10 for Gallery. Position 11 is the "Settings"
                        // section, so it has no branch, and 12 to 17 are the settings items in
                        // order. Positions 0 and 1 both open AddNewFragment.
                        if (position == 0) {
                            getSupportActionBar().setTitle("Add New");
                            gotoFragment(AddNewFragment.newInstance());
                        } else if (position == 1) {
                            getSupportActionBar().setTitle("Add New");
                            gotoFragment(AddNewFragment.newInstance());
                        } else if (position == 2) {
                            getSupportActionBar().setTitle("Home");
                            SavedSharedPrefrence.savestatus_local(AdvancedActivity.this, "no");
                            gotoFragment(ViewFragment.newInstance());
                        } else if (position == 3) {
                            SavedSharedPrefrence.savestatus_local(AdvancedActivity.this, "no");
                            getSupportActionBar().setTitle("Search");
                            gotoFragment(SearchFragment.newInstance());
                        } else if (position == 4) {
                            SavedSharedPrefrence.savestatus_local(AdvancedActivity.this, "no");
                            getSupportActionBar().setTitle("Favourite");
                            gotoFragment(FavouriteFragment.newInstance());
                        } else if (position == 5) {
                            getSupportActionBar().setTitle("Backup");
                            gotoFragment(BackupDataFragment.newInstance());
                        } else if (position == 6) {
                            getSupportActionBar().setTitle("Restore");
                            gotoFragment(BackupRestoreDb.newInstance());
                        } else if (position == 7) {
                            getSupportActionBar().setTitle("Reminder");
                            // Only the Reminder branch resets the reminder status, and only to
                            // "no".
                            SavedSharedPrefrence.savestatus_reminder(AdvancedActivity.this, "no");
                            gotoFragment(ViewReminder.newInstance());
                        } else if (position == 8) {
                            getSupportActionBar().setTitle("Calender");
                            gotoFragment(new CalenderFragment());
                        } else if (position == 9) {
                            getSupportActionBar().setTitle("Audio");
                            gotoFragment(new AudioFragment());
                        } else if (position == 10) {

                            getSupportActionBar().setTitle("Gallery");
                            gotoFragment(new PhotoFragment());
                        } else if (position == 12) {
                            try {
                                startActivity(new Intent(AdvancedActivity.this, Prefrencesettings.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (position == 13) {
                            getSupportActionBar().setTitle("Change Password");
                            gotoFragment(new ChangePasswordFragment());
                        } else if (position == 14) { //more apps
                            getSupportActionBar().setTitle("More Apps");
                            gotoFragment(new MoreAppsFragment());
                        } else if (position == 15) //report bug
                        {
                            // ACTION_SEND with a recipient array, a subject and empty body text;
                            // the type on the next lines limits the chooser to apps that accept
                            // mail messages.
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@diary-app.example"});
                            i.putExtra(Intent.EXTRA_SUBJECT, "Secret Diary Report");
                            i.putExtra(Intent.EXTRA_TEXT, "");
                            i.setType("message/rfc822");
                            startActivity(Intent.createChooser(i, "Choose an Email client :"));
                        } else if (position == 16) //share
                        {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // This flag clears the share target from the task when the task is
                            // reset, so returning to the app later shows the diary rather than the
                            // share screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            intent.putExtra(Intent.EXTRA_SUBJECT, "About Secret Diary");
                            intent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Secret Diary app \nIt is very useful app for hiding secrets.\nYou should also try\n https://play.google.com/store/apps/details?id=com.almelix.mydiary");
                            startActivity(Intent.createChooser(intent, "Share via"));
                        } else if (position == 17) //rateus
                        {
                            // Opens the app's store page through any handler for an http view
                            // intent; nothing here checks that one exists before starting it.
                            Intent intentn = new Intent(Intent.ACTION_VIEW);
                            intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.mydiary"));
                            startActivity(intentn);
                        }

                        return false;
                    }
                }).withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
                    @Override
                    public boolean onNavigationClickListener(View clickedView) {

                        // Pressing the toolbar's navigation control finishes this activity;
                        // returning true marks the click as consumed.
                        AdvancedActivity.this.finish();
                        return true;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();


        //set the selection to the item with the identifier 2
        result.setSelection(2L);


    }

    /**
     * compact picks the header's compact style, and onCreate passes false. It reads the profile
     * field, so it must run after profile is assigned. Selecting a profile always opens
     * ProfilePicActivity and returns false.
     */
    private void buildHeader(boolean compact, Bundle savedInstanceState) {
        // Create the AccountHeader
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.profilebackground)
                .withCompactStyle(compact)
                .addProfiles(profile)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        startActivity(new Intent(AdvancedActivity.this, ProfilePicActivity.class));
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the result to the bundle
        Bundle bundle = result.saveInstanceState(outState);
        //add the values which need to be saved from the accountHeader to the bundle
        super.onSaveInstanceState(headerResult.saveInstanceState(bundle));
    }

    @Override
    public void onBackPressed() {


        // An open drawer takes the back press and nothing else happens, so the dialog only appears
        // when the drawer is closed.
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            AlarmUtils.CancelNotification(this, 1);
            // With flag at 1 the activity stays open and shows the dialog; only after Exit sets
            // flag to 2 does this call reach the default back handling.
            if (flag == 1) {
                callAlert();
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Replaces whatever is in frame_container without adding to the back stack, so back never
     * returns to the previous fragment. It refreshes the static fm on each call.
     */
    public void gotoFragment(Fragment f) {
        fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, f)
                .commit();
    }

    /**
     * Same swap as gotoFragment but through the static fm, so it needs gotoFragment to have run at
     * least once, or fm is null and this throws.
     */
    public static void gotoFragmentnew(Fragment f) {
        fm.beginTransaction()
                .replace(R.id.frame_container, f)
                .commit();
    }

    /**
     * Like gotoFragmentnew but records the swap on the back stack, so the default back handling
     * would pop to the previous fragment. Note that onBackPressed here only reaches the default
     * after flag becomes 2.
     */
    public static void gotoFragmentwithback(Fragment f) {
        fm.beginTransaction()
                .replace(R.id.frame_container, f)
                .addToBackStack(null)
                .commit();
    }

    private void InitImageData() {
        // Picks the album directory factory by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        else
            DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        // External storage gets dot-prefixed folders under one parent, and internal storage gets
        // flat names; foldername follows the same choice, so the picture lookup reads from
        // whichever storage was picked.
        try {
            if (SimpleStorage.isExternalStorageWritable()) {
                storage = SimpleStorage.getExternalStorage();
                foldername = ".Secret_Diary_Sharper/.Images";
                storage.createDirectory(".Secret_Diary_Sharper/.Images");
                storage.createDirectory(".Secret_Diary_Sharper/.Thumb_Images");
            } else {
                storage = SimpleStorage.getInternalStorage(AdvancedActivity.this);
                foldername = "Secret_Diary_Sharper_Images";
                storage.createDirectory("Secret_Diary_Sharper_Images");
                storage.createDirectory("Secret_Diary_Sharper_Thumb_Images");
            }
            // Created in both cases; any failure in this block is printed, leaving storage and
            // foldername as far as they got.
            storage.createDirectory("Secret_Diary");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void callAlert() {
        // Three parallel lists kept index-aligned: entry i in names, icons and links describes the
        // same app. Eighteen entries are added, and the adapter receives all three.
        ArrayList<String> listname = new ArrayList<>();
        ArrayList<Integer> listimage = new ArrayList<>();
        ArrayList<String> appurl = new ArrayList<>();
        listname.add("Kids Preschool");
        listimage.add(R.drawable.kidslearningicon);
        appurl.add("https://play.google.com/store/apps/details?id=com.kids.funlearning");
        listname.add("7 Minute Workout");
        listimage.add(R.drawable.appiconworkout);
        appurl.add("https://play.google.com/store/apps/details?id=com.sevenmin.workout");
        listname.add("Funny Photo Editor");
        listimage.add(R.drawable.funny_photo_icon);
        appurl.add("https://play.google.com/store/apps/details?id=com.rkst.funnyphoto");
        listname.add("Hindi Shayari 2017");
        listimage.add(R.drawable.shayari2017);
        appurl.add("https://play.google.com/store/apps/details?id=com.aimtshayari");
        listname.add("Hindi Stories");
        listimage.add(R.drawable.hindistories);
        appurl.add("https://play.google.com/store/apps/details?id=com.fun.stories");
        listname.add("Yoga And Health Tips");
        listimage.add(R.drawable.ramdev125);
        appurl.add("https://play.google.com/store/apps/details?id=com.almelix.yoga");
        listname.add("Animal Sound");
        listimage.add(R.drawable.rounded_corners125p);
        appurl.add("https://play.google.com/store/apps/details?id=com.ckids.animalsound");
        listname.add("Fruits and Veg");
        listimage.add(R.drawable.fruit125);
        appurl.add("https://play.google.com/store/apps/details?id=com.ckids.fruitvg");
        listname.add("Alphabet and Number");
        listimage.add(R.drawable.alphabet123);
        appurl.add("https://play.google.com/store/apps/details?id=com.ckids.kidsalphabet");
        listname.add("Love Messages");
        listimage.add(R.drawable.heart);
        appurl.add("https://play.google.com/store/apps/details?id=com.almelix.lovesms");
        listname.add("Health Tips 10000");
        listimage.add(R.drawable.app_icon_healthtips);
        appurl.add("https://play.google.com/store/apps/details?id=com.aimt.healthtips");

        listname.add("Notes/To Do List");
        listimage.add(R.drawable.notes_logo_125);
        appurl.add("https://play.google.com/store/apps/details?id=com.almelix.easynotes");

        listname.add("Hindi Jokes");
        listimage.add(R.drawable.jokesicon);
        appurl.add("https://play.google.com/store/apps/details?id=com.almelix.hindijokes");
        listname.add("Home Remedies");
        listimage.add(R.drawable.homeremediesicon);
        appurl.add("https://play.google.com/store/apps/details?id=com.almelix.homeremedies");

        listname.add("Ramayan");
        listimage.add(R.drawable.ramayan125);
        appurl.add("https://play.google.com/store/apps/details?id=com.aimt.ramayan");
        listname.add("Status Messages 10000");
        listimage.add(R.drawable.statusmessage);
        appurl.add("https://play.google.com/store/apps/details?id=com.aimt.statusmessage");

        listname.add("Bills Reminder");
        listimage.add(R.drawable.bills_icon_125);
        appurl.add("https://play.google.com/store/apps/details?id=com.almelix.billsreminder");

        listname.add("Jokes 2017");
        listimage.add(R.drawable.jokes_icon125);
        appurl.add("https://play.google.com/store/apps/details?id=com.fun2s.jokes");

        // Kept in a field so the button listeners below can dismiss it; each call builds and shows
        // a new dialog.
        dialog = new Dialog(this);

        dialog.setContentView(R.layout.customdialog_layout_info);
        dialog.setTitle("Rate Us");

        GridView griddd = (GridView) dialog.findViewById(R.id.griddd_show_app);

        adp = new ShowAppAdapter(this, listname, listimage, appurl);
        griddd.setAdapter(adp);

        // The "yes" control closes the dialog and opens this app's store page; it leaves flag
        // unchanged, so a later back press shows the dialog again.
        TextView buttonDialogYes = (TextView) dialog.findViewById(R.id.info_button_dialog_yesn);

        buttonDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intentn = new Intent(Intent.ACTION_VIEW);
                intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.mydiary"));
                startActivity(intentn);

            }
        });
        TextView buttonDialogNo = (TextView) dialog.findViewById(R.id.info_button_dialog_non);
        // The "no" control is relabelled Exit whatever text the layout gives it.
        buttonDialogNo.setText("Exit");

        buttonDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // let the next back press close the activity
                flag = 2;
                dialog.dismiss();
                // This call re-enters the back handling with flag at 2; unless the drawer is open
                // at that moment, it goes through to the default handling instead of showing the
                // dialog again.
                onBackPressed();
            }
        });
        dialog.show();
    }
}
