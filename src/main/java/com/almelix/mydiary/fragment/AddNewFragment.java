/*
 * Builds the screen for writing a new diary entry (title, body, category, date and time, emoji,
 * optional photo and optional voice clip), saves it through DatabaseHandler and then moves on to
 * ViewFragment. onActivityCreated binds views from the activity, opens the database, loads an
 * interstitial ad and wires the listeners in InItAction. Those listeners fill shared fields such
 * as emojipos, num, bitmapvalue and the image byte arrays, which the save button reads and then
 * resets. File work needs InitDirectry to have set storage and the folder names first. Permission
 * results resume the camera and gallery flows by request code.
 */
package com.almelix.mydiary.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.TransparentPanel;
import com.Utility.UtilsExtra;
import com.capricorn.RayMenu;
import com.garsanor.utils.DirectroryUtils;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.mikepenz.materialdrawer.app.AdvancedActivity;
import com.almelix.constants.Alert;
import com.almelix.mydiary.R;
import com.almelix.secret.adapter.GridAdapter;
import com.almelix.secret.adapter.WheelAdapterr;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.CalenderUtils;
import com.utils.ConstantUtils;
import com.utils.MarshMallowPermission;
import com.utils.PermissionCheckers;
import com.utils.SavedSharedPrefrence;
import com.utils.SettingPrefrenceValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

import kankan.wheel.widget.WheelView;

import me.james.biuedittext.BiuEditText;

/**
 * Implements both picker callbacks so the date and time dialogs built in InItAction report back to
 * onDateSet and onTimeSet. Those methods rewrite the header text views, and the save later reads
 * the chosen moment from them.
 */
public class AddNewFragment extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Request code for the camera intent, matched in onActivityResult. The gallery pick uses the
     * literal 0 and voice input uses REQUEST_CODE.
     */
    private static final int ACTION_TAKE_PHOTO_B = 1;
    /**
     * Permission request codes 35 to 39. onRequestPermissionsResult routes each one to the step
     * that was waiting on it; for example, 39 resumes the camera capture once storage is granted.
     */
    public static final int AUDIO_PERMISSION = 37;
    public static final int CAMERA_PERMISSION = 36;
    public static final String DATEPICKER_TAG = "datepicker";
    private static final String JPEG_FILE_PREFIX = "IMG_";
    /**
     * Request code for the speech recogniser; its result fills the title field.
     */
    private static final int REQUEST_CODE = 1234;
    private static final int REQUEST_WRITE_STORAGE = 2;
    public static final int STORAGE_PERMISSION = 35;
    public static final int STORAGE_PERMISSION_CAMERA = 39;
    public static final int STORAGE_PERMISSION_GALLERY = 38;
    public static final String TIMEPICKER_TAG = "timepicker";
    public static String TAG = AddNewFragment.class.getName();
    /**
     * Floating menu icons, in the order initFloatMenu maps to bold, italic and normal.
     */
    private static final int[] ITEM_DRAWABLES = {R.drawable.bold_text, R.drawable.italina_text, R.drawable.normal_text};
    private Animation animHide;
    private Animation animShow;
    Button audioplay;
    private Bitmap bitma;
    Bitmap bitmap;
    private Bitmap btmset;
    Button btn_add_image;
    ImageView btn_add_similey;
    Button btn_addcat;
    Button btn_camera_img;
    Button btn_cancel_cat;
    Button btn_cancel_img;
    Button btn_gallery_img;
    Button btn_ok_cat;
    Button btn_ok_mainlayout;
    Button buttonimgdel;
    File cacheDir;
    String[] cat_namen;
    private WheelView cat_wheel;
    String catname;
    String content;
    DatabaseHandler databaseHandler;
    String dayname;
    String description;
    Dialog dialog;
    EditText edttxt_addcat;
    private BiuEditText edttxt_content_description;
    EditText edttxt_content_mainlayout_simple;
    EditText edttxt_title_mainlayout;
    File file;
    File filep;
    String foldernamelarge;
    String foldernamesmall;
    ImageView img_Big;
    /**
     * JPEG bytes of the attached photo at quality 70 (imgarray) and 100 (imgarraybig), filled by
     * setPic. The save writes them to the thumbnail and full-size folders. Both are null again
     * after each save or image delete.
     */
    byte[] imgarray;
    byte[] imgarraybig;
    ImageView imggooglevoice;
    ImageView imgrecorderadd;
    ImageView imgremoved_audiodialog;
    Bitmap large;
    ArrayList<String> list;
    ArrayList<ShowDataEntity> listentity;
    /**
     * Path of the file the camera is asked to write. It is null when no capture is pending or the
     * file could not be made, and in that case handleBigCameraPhoto does nothing.
     */
    String mCurrentPhotoPath;
    PublisherInterstitialAd mPublisherInterstitialAd;
    MediaRecorder mRecorder;
    MarshMallowPermission marshMallowPermission;
    String picturePath;
    private TransparentPanel popup;
    int position;
    RelativeLayout relative_tab_1;
    RelativeLayout relative_tab_2;
    Button start;
    Button stop;
    Typeface tf;
    TextView txt_addcat;
    TextView txt_addimg;
    private TextView txt_barcodevalue;
    private TextView txt_category;
    TextView txt_date;
    TextView txt_dateclick;
    private TextView txt_day;
    private TextView txt_done;
    private TextView txt_month;
    private TextView txt_tym;
    private TextView txt_year;
    /**
     * Screen width plus 50 pixels; heightsize holds the height plus 50. Both are set by
     * initHeightWidth and used by setPic as the decode target.
     */
    int widthsize;
    boolean camera_click = false;
    String str_edttxt = "";
    /**
     * Flag for an attached image: empty means none, and "bitmap" means a picked or captured image
     * is pending, so the save writes image files. A decode failure or a confirmed delete clears
     * it.
     */
    String bitmapvalue = "";
    File photoFile = null;
    /**
     * Index into ConstantUtils.imgAry of the chosen emoji, 0 by default. The emoji pages set it
     * and the save passes it to AddNewItem.
     */
    int emojipos = 0;
    int heightsize = 0;
    String[] cat_name = new String[]{"Dreams", "Family", "Friends", "Home", "Ideas", "Love", "Other", "Pets", "Cars", "Relaxation", "Study", "Work", "God"};
    String timestatus = "am";
    /**
     * Null until InitDirectry runs; every file read or write in this class goes through it.
     */
    Storage storage = null;
    /**
     * Number in the saved audio file name "a" + num, where 0 means no clip. The save stores it as
     * text and then resets it to 0.
     */
    int num = 0;
    /**
     * Recording state of the audio dialog: 0 before Start, 1 while recording, 2 after Stop. The
     * close icon saves the clip only in state 1.
     */
    int flagclosedialog = 0;
    RelativeLayout layout_img;

    /**
     * Static, as the support library adds no other fragments; the emoji pages reach the
     * AddNewFragment shown in frame_container.
     */
    @SuppressLint({"ValidFragment"})
    public static class Secondfragment extends Fragment {
        public static final String ID_BUNDLE = "bundle";
        int id;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.similey, container, false);
            GridView grid_similey = (GridView) v.findViewById(R.id.grid1);
            // The second emoji page: a tap at grid position p selects imgAry[p + 53], so the first
            // cell gives emojipos 53.
            grid_similey.setAdapter(new GridAdapter(getActivity(), 53, 31));
            grid_similey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogFragment df;
                    // showTheDialog added the picker under FragmentDialog.TAG, so looking it up by
                    // that tag and dismissing it closes the whole picker.
                    Fragment prev = Secondfragment.this.getActivity().getSupportFragmentManager().findFragmentByTag(FragmentDialog.TAG);
                    if (prev != null) {
                        df = (DialogFragment) prev;
                        df.dismiss();
                    }
                    // The host is found by container id, so this cast holds only while an
                    // AddNewFragment is the fragment in frame_container.
                    AddNewFragment host = (AddNewFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
                    host.emojipos = position + 53;
                    host.btn_add_similey.setBackgroundResource(ConstantUtils.imgAry[host.emojipos]);
                }
            });
            return v;
        }
    }

    /**
     * The first emoji page. Its grid positions index imgAry directly, so position 0 is the same
     * emoji the button shows at start and emojipos 0 means the same picture.
     */
    @SuppressLint({"ValidFragment"})
    public static class SimpleFragment extends Fragment {
        public static final String ID_BUNDLE = "bundle";
        int id;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.similey, container, false);
            GridView grid_similey = (GridView) v.findViewById(R.id.grid1);
            grid_similey.setAdapter(new GridAdapter(getActivity(), 0, 52));
            grid_similey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogFragment df;
                    Fragment prev = SimpleFragment.this.getActivity().getSupportFragmentManager().findFragmentByTag(FragmentDialog.TAG);
                    if (prev != null) {
                        df = (DialogFragment) prev;
                        df.dismiss();
                    }
                    AddNewFragment host = (AddNewFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
                    host.emojipos = position;
                    host.btn_add_similey.setBackgroundResource(ConstantUtils.imgAry[position]);
                }
            });
            return v;
        }
    }

    /**
     * Dialog holding a two-page pager of emoji grids. showTheDialog shows it, and the page that
     * receives a tap closes it.
     */
    @SuppressLint({"ValidFragment"})
    public static class FragmentDialog extends DialogFragment {
        public static final String TAG = "fragment_dialog";
        final int[] images = new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher};

        public class MyFragmentAdapter extends FragmentPagerAdapter {
            public MyFragmentAdapter(FragmentManager fm) {
                super(fm);
            }

            /**
             * Position 0 gives the first page and 1 the second. getCount of 2 keeps the pager from
             * asking for any other position, so the null return is not reached.
             */
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new SimpleFragment();
                }
                if (position == 1) {
                    return new Secondfragment();
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }

            /**
             * Titles for the two pages; any other position gives null.
             */
            @Override
            public CharSequence getPageTitle(int position) {
                CharSequence s = null;
                switch (position) {
                    case 0:
                        s = "First";
                        break;
                    case 1:
                        s = "Second";
                        break;
                }
                return s;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.simple_tabs, container);
            getDialog().setTitle("Select Emoji");
            // The height is a fixed 250 px.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 250);
            ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
            // The pages are held by this dialog's child fragment manager, so they go away along
            // with the dialog.
            pager.setAdapter(new MyFragmentAdapter(getChildFragmentManager()));
            return view;
        }

        // Closes through the Dialog object itself; the emoji pages instead call
        // DialogFragment.dismiss after finding this fragment by tag.
        public void Dismiss() {
            getDialog().dismiss();
        }
    }

    /**
     * Only inflates the layout. The views are looked up later, in inItUi, once onActivityCreated
     * runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.addnewsecret, container, false);
    }

    /**
     * The call order matters. The ad object must exist before initAd loads it. inItUi must bind
     * views before initRecogniser can hide the voice icon and before InItAction attaches
     * listeners. Without storage permission, the folders are prepared later in
     * onRequestPermissionsResult.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mPublisherInterstitialAd = new PublisherInterstitialAd(getActivity());
        this.mPublisherInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        setHasOptionsMenu(true);
        initHeightWidth();
        inItUi();
        initAd();
        initRecogniser();
        initDatabase();
        initFloatMenu();
        // Loaded from the app assets and used only by showDialog; the other screens take their
        // typeface from SettingPrefrenceValue.
        this.tf = Typeface.createFromAsset(getActivity().getAssets(), "MontserratRegular.ttf");
        this.marshMallowPermission = new MarshMallowPermission(getActivity());
        if (this.marshMallowPermission.checkPermissionForExternalStorage()) {
            InitDirectry();
        } else {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, STORAGE_PERMISSION);
        }
        InItAction();
    }

    /**
     * Adds one floating-menu item per drawable and gives each its own click listener. Each tap
     * restyles the whole body field that inItUi bound for this SDK level, then shows a toast
     * naming the style.
     */
    private void initFloatMenu() {
        RayMenu rayMenu = (RayMenu) getActivity().findViewById(R.id.ray_menu);
        int itemCount = ITEM_DRAWABLES.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getActivity());
            item.setImageResource(ITEM_DRAWABLES[i]);
            // Java lets an inner class capture only final or effectively final locals, and the
            // loop variable changes, so each pass copies its index into position.
            final int position = i;
            rayMenu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            // From HONEYCOMB up the BiuEditText body field is used, below it the
                            // plain EditText, mirroring inItUi. Passing a null typeface makes the
                            // view use the default family in that style, replacing the typeface
                            // set in inItUi.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                AddNewFragment.this.edttxt_content_description.setTypeface(null, Typeface.BOLD);
                            } else {
                                AddNewFragment.this.edttxt_content_mainlayout_simple.setTypeface(null, Typeface.BOLD);
                            }
                            Toast.makeText(AddNewFragment.this.getActivity(), "Bold", Toast.LENGTH_SHORT).show();
                            return;
                        case 1:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                AddNewFragment.this.edttxt_content_description.setTypeface(null, Typeface.ITALIC);
                            } else {
                                AddNewFragment.this.edttxt_content_mainlayout_simple.setTypeface(null, Typeface.ITALIC);
                            }
                            Toast.makeText(AddNewFragment.this.getActivity(), "Italic", Toast.LENGTH_SHORT).show();
                            return;
                        case 2:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                AddNewFragment.this.edttxt_content_description.setTypeface(null, Typeface.NORMAL);
                            } else {
                                AddNewFragment.this.edttxt_content_mainlayout_simple.setTypeface(null, Typeface.NORMAL);
                            }
                            Toast.makeText(AddNewFragment.this.getActivity(), "Normal", Toast.LENGTH_SHORT).show();
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    /**
     * Creates the database and then opens it. An IOException from creation is turned into an Error
     * that stops the screen, and an SQLException from opening is rethrown unchanged.
     */
    private void initDatabase() {
        try {
            this.databaseHandler = new DatabaseHandler(getActivity());
            this.databaseHandler.createdatabase();
            try {
                this.databaseHandler.opendatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }

    /**
     * Asks the package manager for activities that handle speech recognition. When none exist, the
     * voice icon is hidden, so startVoiceRecognitionActivity cannot be reached, and a toast tells
     * the user.
     */
    private void initRecogniser() {
        if (getActivity().getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() == 0) {
            this.imggooglevoice.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Recognizer Not Found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds 50 pixels to each side of the screen. For example, 1080 x 1920 gives 1130 x 1970, which
     * setPic uses as the target size.
     */
    private void initHeightWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        this.widthsize = width + 50;
        this.heightsize = height + 50;
        Log.d("width height", "AA  " + width + "    " + height);
    }

    /**
     * Creates the date and time pickers once, seeded with the current moment, fills the header
     * fields with that moment, and attaches the button listeners. The save reads these same text
     * fields back, so they are the only record of the chosen date and time.
     */
    private void InItAction() {
        Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), isVibrate());
        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
        // MONTH is 0-based, hence +1.
        this.txt_day.setText(CalenderUtils.SetWeekDay(calendar.get(Calendar.DAY_OF_WEEK)));
        this.txt_date.setText(setpading("" + calendar.get(Calendar.DAY_OF_MONTH)));
        this.txt_month.setText(setpading("" + (calendar.get(Calendar.MONTH) + 1)));
        this.txt_year.setText(setpading("" + calendar.get(Calendar.YEAR)));
        // Time is shown in 24-hour form from HOUR_OF_DAY, with each part padded; 9 and 5 give
        // "09:05".
        this.txt_tym.setText(setpading("" + calendar.get(Calendar.HOUR_OF_DAY)) + ":" + setpading("" + calendar.get(Calendar.MINUTE)));
        // Hides the keyboard, reloads the categories from the database into list and shows them on
        // the wheel inside the popup panel. The category field stays disabled until Done, so its
        // click cannot fire again while the popup is open.
        this.txt_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    ((InputMethodManager) AddNewFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(AddNewFragment.this.getView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AddNewFragment.this.list = AddNewFragment.this.databaseHandler.getAllCategories();
                for (int i = 0; i < AddNewFragment.this.list.size(); i++) {
                    Log.d("Item  " + i, AddNewFragment.this.list.get(i));
                }
                // The adapter is rebuilt from the fresh list on every opening, so categories added
                // since the last opening appear; the wheel always starts at the first entry.
                AddNewFragment.this.cat_wheel.setVisibleItems(3);
                AddNewFragment.this.cat_wheel.setWheelBackground(R.drawable.wheel_bg_holo);
                AddNewFragment.this.cat_wheel.setWheelForeground(R.drawable.wheel_val_holo);
                AddNewFragment.this.cat_wheel.setShadowColor(Color.BLACK, 0x88000000, 0);
                AddNewFragment.this.cat_wheel.setViewAdapter(new WheelAdapterr(AddNewFragment.this.getActivity(), AddNewFragment.this.list));
                AddNewFragment.this.cat_wheel.setCurrentItem(0);
                AddNewFragment.this.popup.setVisibility(View.VISIBLE);
                AddNewFragment.this.popup.startAnimation(AddNewFragment.this.animShow);
                AddNewFragment.this.txt_category.setEnabled(false);
            }
        });
        // Done reads the wheel position against the list loaded by the category click, which only
        // that click fills. The chosen name becomes the text the save reads as catname.
        this.txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewFragment.this.popup.startAnimation(AddNewFragment.this.animHide);
                AddNewFragment.this.txt_category.setEnabled(true);
                AddNewFragment.this.popup.setVisibility(View.GONE);
                AddNewFragment.this.txt_category.setText(AddNewFragment.this.list.get(AddNewFragment.this.cat_wheel.getCurrentItem()));
            }
        });
        this.imggooglevoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewFragment.this.startVoiceRecognitionActivity();
            }
        });
        // Record permission is checked first, then storage. A missing one is requested and the tap
        // ends, so the user taps again after granting. With both granted, it prepares the folders
        // and opens a non-cancelable dialog that closes only through the close icon, Stop, or the
        // end of playback.
        this.imgrecorderadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AddNewFragment.this.marshMallowPermission.checkPermissionForRecord()) {
                    AddNewFragment.this.marshMallowPermission.requestPermissionForRecord();
                } else if (AddNewFragment.this.marshMallowPermission.checkPermissionForExternalStorage()) {
                    AddNewFragment.this.InitDirectry();
                    AddNewFragment.this.flagclosedialog = 0;
                    AddNewFragment.this.dialog = new Dialog(AddNewFragment.this.getActivity());
                    // FEATURE_NO_TITLE has to be requested before setContentView.
                    AddNewFragment.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    AddNewFragment.this.dialog.setContentView(R.layout.audio_dialog);
                    AddNewFragment.this.dialog.setCancelable(false);
                    AddNewFragment.this.dialog.show();
                    AddNewFragment.this.stop = (Button) AddNewFragment.this.dialog.findViewById(R.id.audiostop);
                    AddNewFragment.this.start = (Button) AddNewFragment.this.dialog.findViewById(R.id.audiostart);
                    AddNewFragment.this.audioplay = (Button) AddNewFragment.this.dialog.findViewById(R.id.audioplay);
                    TextView txt_record = (TextView) AddNewFragment.this.dialog.findViewById(R.id.txt_recordaudiooo);
                    txt_record.setTypeface(SettingPrefrenceValue.SettypeFace(AddNewFragment.this.getActivity()));
                    AddNewFragment.this.imgremoved_audiodialog = (ImageView) AddNewFragment.this.dialog.findViewById(R.id.imgremoved_audiodialog);
                    // The play button and timer start hidden, and Play and Stop start disabled.
                    // Start later shows the timer and enables Stop.
                    AddNewFragment.this.audioplay.setVisibility(View.GONE);
                    final Chronometer crnometern = (Chronometer) AddNewFragment.this.dialog.findViewById(R.id.crnometern);
                    crnometern.setVisibility(View.GONE);
                    AddNewFragment.this.audioplay.setEnabled(false);
                    AddNewFragment.this.stop.setEnabled(false);
                    // Always dismisses the dialog. In state 1 it first stops the recorder and
                    // keeps the clip the same way Stop does. In states 0 and 2 nothing else
                    // happens, so a clip already saved by Stop keeps its num.
                    AddNewFragment.this.imgremoved_audiodialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddNewFragment.this.dialog.dismiss();
                            if (AddNewFragment.this.flagclosedialog == 1) {
                                AddNewFragment.this.audioplay.setEnabled(true);
                                AddNewFragment.this.start.setEnabled(true);
                                crnometern.stop();
                                AddNewFragment.this.stopRecording();
                                // The recorder wrote into this fixed temporary file. Its bytes are
                                // copied into a file named "a" + num, and the temporary file is
                                // then deleted.
                                AddNewFragment.this.file = AddNewFragment.this.storage.getFile("Secret_Diary", "audiofilen.mp3");
                                ByteArrayOutputStream bos = null;
                                try {
                                    FileInputStream fis = new FileInputStream(AddNewFragment.this.file);
                                    bos = new ByteArrayOutputStream();
                                    // Reads in 1024-byte chunks until read returns -1, so a
                                    // 2500-byte recording takes reads of 1024, 1024 and 452 bytes.
                                    byte[] buf = new byte[1024];
                                    while (true) {
                                        int readNum = fis.read(buf);
                                        if (readNum == -1) {
                                            break;
                                        }
                                        bos.write(buf, 0, readNum);
                                        System.out.println("read " + readNum + " bytes,");
                                    }
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                byte[] bytes = bos.toByteArray();
                                Random random = new Random();
                                // nextInt(999999) yields 0 to 999998, so num ranges from 1 to
                                // 999999 and is never the 0 that means no clip.
                                AddNewFragment.this.num = random.nextInt(999999) + 1;
                                AddNewFragment.this.storage.createFile("Secret_Diary", "a" + AddNewFragment.this.num, bytes);
                                AddNewFragment.this.file.delete();
                                AddNewFragment.this.dialog.dismiss();
                            }
                        }
                    });
                    // Reads back the clip stored under "a" + num and plays it.
                    AddNewFragment.this.audioplay.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            byte[] bytes = AddNewFragment.this.storage.readFile("Secret_Diary", "a" + AddNewFragment.this.num);
                            playMp3(bytes);
                        }

                        // MediaPlayer is given a file descriptor, so the bytes are first written
                        // to a second temporary file in the same folder. When playback completes,
                        // the dialog is dismissed and that file deleted.
                        private void playMp3(byte[] mp3SoundByteArray) {
                            try {
                                AddNewFragment.this.filep = AddNewFragment.this.storage.getFile("Secret_Diary", "audio.mp3");
                                FileOutputStream fos = new FileOutputStream(AddNewFragment.this.filep);
                                fos.write(mp3SoundByteArray);
                                fos.close();
                                FileInputStream fis = new FileInputStream(AddNewFragment.this.filep);
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(fis.getFD());
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        AddNewFragment.this.dialog.dismiss();
                                        AddNewFragment.this.filep.delete();
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    // Moves to state 1, starts the timer and records into the temporary file.
                    // Start is disabled and Stop enabled, so Stop runs only after a recorder
                    // exists.
                    AddNewFragment.this.start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddNewFragment.this.flagclosedialog = 1;
                            crnometern.setVisibility(View.VISIBLE);
                            crnometern.start();
                            AddNewFragment.this.start.setEnabled(false);
                            AddNewFragment.this.stop.setEnabled(true);
                            File path = AddNewFragment.this.storage.getFile("Secret_Diary", "audiofilen.mp3");
                            AddNewFragment.this.startRecording(path.getAbsolutePath());
                        }
                    });
                    // Stops the recorder and copies the recording into a new "a" + num file with a
                    // fresh random num. It then deletes the temporary file and closes the dialog.
                    // A later recording replaces num, so the save links only the last clip.
                    AddNewFragment.this.stop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            crnometern.stop();
                            AddNewFragment.this.flagclosedialog = 2;
                            AddNewFragment.this.audioplay.setEnabled(true);
                            AddNewFragment.this.start.setEnabled(true);
                            AddNewFragment.this.stopRecording();
                            AddNewFragment.this.file = AddNewFragment.this.storage.getFile("Secret_Diary", "audiofilen.mp3");
                            ByteArrayOutputStream bos = null;
                            try {
                                FileInputStream fis = new FileInputStream(AddNewFragment.this.file);
                                bos = new ByteArrayOutputStream();
                                byte[] buf = new byte[1024];
                                while (true) {
                                    int readNum = fis.read(buf);
                                    if (readNum == -1) {
                                        break;
                                    }
                                    bos.write(buf, 0, readNum);
                                    System.out.println("read " + readNum + " bytes,");
                                }
                                fis.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            byte[] bytes = bos.toByteArray();
                            Random random = new Random();
                            AddNewFragment.this.num = random.nextInt(999999) + 1;
                            AddNewFragment.this.storage.createFile("Secret_Diary", "a" + AddNewFragment.this.num, bytes);
                            AddNewFragment.this.file.delete();
                            AddNewFragment.this.dialog.dismiss();
                        }
                    });
                } else {
                    AddNewFragment.this.marshMallowPermission.requestPermissionForExternalStorage();
                }
            }
        });
        // Asks for confirmation before removing the attached image.
        this.buttonimgdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewFragment.this.ShowAlertSure();
            }
        });
        // Requires storage permission, then reads title, body and category, and saves only when
        // all three are non-empty; otherwise the tap has no visible effect. The two branches
        // differ only in which body field they read, matching the one inItUi bound for the SDK
        // level.
        this.btn_ok_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc;
                String content = AddNewFragment.this.edttxt_title_mainlayout.getText().toString();
                if (!AddNewFragment.this.marshMallowPermission.checkPermissionForExternalStorage()) {
                    AddNewFragment.this.marshMallowPermission.requestPermissionForExternalStorage();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    AddNewFragment.this.InitDirectry();
                    desc = AddNewFragment.this.edttxt_content_description.getText().toString();
                    AddNewFragment.this.catname = AddNewFragment.this.txt_category.getText().toString();
                    // Records "mainactivity" as the visible status. The camera and gallery paths
                    // record "other" before leaving the app.
                    SavedSharedPrefrence.SaveActivityVisibleStatus("mainactivity", AddNewFragment.this.getActivity());
                    if (!content.equals("") && !desc.equals("") && !AddNewFragment.this.catname.equals("")) {
                        // The creation time in the default locale's date-time format, kept apart
                        // from the user-chosen date in setdate.
                        String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                        // Comma-joined day, month, year and time exactly as shown, with the
                        // weekday appended below. Day 7, month 11 and time 09:05 give "07,11,"
                        // then the year, then ",09:05," and the weekday name.
                        String setdate = AddNewFragment.this.txt_date.getText().toString() + "," + AddNewFragment.this.txt_month.getText().toString() + "," + AddNewFragment.this.txt_year.getText().toString() + "," + AddNewFragment.this.txt_tym.getText().toString();
                        Log.d("Setdate", "AAA " + setdate);
                        // The padded texts parse back to numbers ("07" gives 7). The month drops
                        // by 1 because GregorianCalendar counts months from 0, so the weekday is
                        // computed for the chosen date rather than taken from txt_day.
                        int date = Integer.parseInt(AddNewFragment.this.txt_date.getText().toString());
                        int month = Integer.parseInt(AddNewFragment.this.txt_month.getText().toString()) - 1;
                        int year = Integer.parseInt(AddNewFragment.this.txt_year.getText().toString());
                        int reslut = new GregorianCalendar(year, month, date).get(Calendar.DAY_OF_WEEK);
                        AddNewFragment.this.dayname = CalenderUtils.SetWeekDay(reslut);
                        setdate = setdate + "," + AddNewFragment.this.dayname;
                        Log.d("dayname", "AA " + AddNewFragment.this.dayname + "   " + setdate);
                        // Without an image, both byte arrays are cleared and the last argument is
                        // "0".
                        if (AddNewFragment.this.bitmapvalue.equals("")) {
                            AddNewFragment.this.imgarray = null;
                            AddNewFragment.this.imgarraybig = null;
                            AddNewFragment.this.databaseHandler.AddNewItem(AddNewFragment.this.catname, content, desc, AddNewFragment.this.imgarray, mydate, AddNewFragment.this.imgarraybig, setdate, AddNewFragment.this.emojipos, "" + AddNewFragment.this.num, "0");
                            AddNewFragment.this.num = 0;
                            AddNewFragment.this.ShowIfAlert("Item Added Successfully");
                        } else {
                            // The file name is "IMG_", a seconds-precision timestamp and "_", and
                            // both copies use it. The quality-100 bytes go to the full-size folder
                            // and the quality-70 bytes to the thumbnail folder.
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
                            String favourite = "0";
                            try {
                                AddNewFragment.this.storage.createFile(AddNewFragment.this.foldernamelarge, imageFileName, AddNewFragment.this.imgarraybig);
                                AddNewFragment.this.storage.createFile(AddNewFragment.this.foldernamesmall, imageFileName, AddNewFragment.this.imgarray);
                                // The last argument becomes "0," plus that name only after both
                                // writes succeed. If either throws, it stays "0" and the entry is
                                // saved without an image reference.
                                favourite = "0," + imageFileName;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The arrays are nulled before AddNewItem, so the database receives
                            // null image blobs. The pictures are reached through the file name in
                            // the last argument.
                            AddNewFragment.this.imgarray = null;
                            AddNewFragment.this.imgarraybig = null;
                            AddNewFragment.this.databaseHandler.AddNewItem(AddNewFragment.this.catname, content, desc, AddNewFragment.this.imgarray, mydate, AddNewFragment.this.imgarraybig, setdate, AddNewFragment.this.emojipos, "" + AddNewFragment.this.num, favourite);
                            // Resets num so the next entry starts without a clip.
                            AddNewFragment.this.num = 0;
                            AddNewFragment.this.ShowIfAlert("Item Added Successfully");
                        }
                    }
                } else {
                    AddNewFragment.this.InitDirectry();
                    // Same steps as the branch above, reading the plain EditText body field
                    // instead.
                    desc = AddNewFragment.this.edttxt_content_mainlayout_simple.getText().toString();
                    AddNewFragment.this.catname = AddNewFragment.this.txt_category.getText().toString();
                    SavedSharedPrefrence.SaveActivityVisibleStatus("mainactivity", AddNewFragment.this.getActivity());
                    if (!content.equals("") && !desc.equals("") && !AddNewFragment.this.catname.equals("")) {
                        String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                        String setdate = AddNewFragment.this.txt_date.getText().toString() + "," + AddNewFragment.this.txt_month.getText().toString() + "," + AddNewFragment.this.txt_year.getText().toString() + "," + AddNewFragment.this.txt_tym.getText().toString();
                        Log.d("Setdate", "AAA " + setdate);
                        int date = Integer.parseInt(AddNewFragment.this.txt_date.getText().toString());
                        int month = Integer.parseInt(AddNewFragment.this.txt_month.getText().toString()) - 1;
                        int year = Integer.parseInt(AddNewFragment.this.txt_year.getText().toString());
                        int reslut = new GregorianCalendar(year, month, date).get(Calendar.DAY_OF_WEEK);
                        AddNewFragment.this.dayname = CalenderUtils.SetWeekDay(reslut);
                        setdate = setdate + "," + AddNewFragment.this.dayname;
                        Log.d("dayname", "AA " + AddNewFragment.this.dayname + "   " + setdate);
                        if (AddNewFragment.this.bitmapvalue.equals("")) {
                            AddNewFragment.this.imgarray = null;
                            AddNewFragment.this.imgarraybig = null;
                            AddNewFragment.this.databaseHandler.AddNewItem(AddNewFragment.this.catname, content, desc, AddNewFragment.this.imgarray, mydate, AddNewFragment.this.imgarraybig, setdate, AddNewFragment.this.emojipos, "" + AddNewFragment.this.num, "0");
                            AddNewFragment.this.num = 0;
                            AddNewFragment.this.ShowIfAlert("Item Added Successfully");
                        } else {
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
                            String favourite = "0";
                            try {
                                AddNewFragment.this.storage.createFile(AddNewFragment.this.foldernamelarge, imageFileName, AddNewFragment.this.imgarraybig);
                                AddNewFragment.this.storage.createFile(AddNewFragment.this.foldernamesmall, imageFileName, AddNewFragment.this.imgarray);
                                favourite = "0," + imageFileName;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AddNewFragment.this.imgarray = null;
                            AddNewFragment.this.imgarraybig = null;
                            AddNewFragment.this.databaseHandler.AddNewItem(AddNewFragment.this.catname, content, desc, AddNewFragment.this.imgarray, mydate, AddNewFragment.this.imgarraybig, setdate, AddNewFragment.this.emojipos, "" + AddNewFragment.this.num, favourite);
                            AddNewFragment.this.num = 0;
                            AddNewFragment.this.ShowIfAlert("Item Added Successfully");
                        }
                    }
                }
            }
        });
        // Opens the emoji picker; any exception while adding the dialog is only logged.
        this.btn_add_similey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    AddNewFragment.this.showTheDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Offers years 1985 through 2028 and sets vibration each time the picker opens. The choice
        // arrives in onDateSet.
        this.txt_dateclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.setVibrate(AddNewFragment.this.isVibrate());
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.show(AddNewFragment.this.getChildFragmentManager(), DATEPICKER_TAG);
            }
        });
        // The choice arrives in onTimeSet, and the picker closes after a minute is tapped because
        // isCloseOnSingleTapMinute returns true.
        this.txt_tym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerDialog.setVibrate(AddNewFragment.this.isVibrate());
                timePickerDialog.setCloseOnSingleTapMinute(AddNewFragment.this.isCloseOnSingleTapMinute());
                timePickerDialog.show(AddNewFragment.this.getChildFragmentManager(), TIMEPICKER_TAG);
            }
        });
        // Opens a cancelable dialog for a new category. OK closes it first, then either shows an
        // alert for an empty name or stores the name. The wheel reloads from the database on its
        // next opening, so the new category appears there.
        this.btn_addcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewFragment.this.dialog = new Dialog(AddNewFragment.this.getActivity());
                AddNewFragment.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AddNewFragment.this.dialog.setContentView(R.layout.custom_addcat_layout);
                AddNewFragment.this.dialog.setCancelable(true);
                AddNewFragment.this.dialog.show();
                AddNewFragment.this.edttxt_addcat = (EditText) AddNewFragment.this.dialog.findViewById(R.id.edt_cat_alertlayout);
                AddNewFragment.this.btn_ok_cat = (Button) AddNewFragment.this.dialog.findViewById(R.id.btn_ok_alertlayout);
                AddNewFragment.this.btn_cancel_cat = (Button) AddNewFragment.this.dialog.findViewById(R.id.btn_cancel_alertlayout);
                TextView txt_addcat = (TextView) AddNewFragment.this.dialog.findViewById(R.id.txt_cat_alertlayout);
                Typeface tf = SettingPrefrenceValue.SettypeFace(AddNewFragment.this.getActivity());
                txt_addcat.setTypeface(tf);
                AddNewFragment.this.edttxt_addcat.setTypeface(tf);
                AddNewFragment.this.btn_ok_cat.setTypeface(tf);
                AddNewFragment.this.btn_cancel_cat.setTypeface(tf);
                AddNewFragment.this.btn_ok_cat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddNewFragment.this.dialog.dismiss();
                        AddNewFragment.this.str_edttxt = AddNewFragment.this.edttxt_addcat.getText().toString();
                        if (AddNewFragment.this.str_edttxt.equals("")) {
                            Alert mAlert = new Alert();
                            Toast.makeText(AddNewFragment.this.getActivity(), "Please Enter Cat", Toast.LENGTH_LONG).show();
                            mAlert.alertOneBtn(AddNewFragment.this.getActivity(), "Error!!", "Please enter the category name");
                            return;
                        }
                        Log.e("Str", ">>" + AddNewFragment.this.str_edttxt);
                        Toast.makeText(AddNewFragment.this.getActivity(), "Cat: " + AddNewFragment.this.str_edttxt, Toast.LENGTH_LONG).show();
                        // The empty check runs on the untrimmed text, so "  Work " passes and is
                        // stored as "Work".
                        AddNewFragment.this.databaseHandler.AddCategories(AddNewFragment.this.str_edttxt.trim());
                    }
                });
                AddNewFragment.this.btn_cancel_cat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddNewFragment.this.dialog.dismiss();
                    }
                });
            }
        });
        // Offers camera, gallery and cancel, and each choice first dismisses this dialog. Camera
        // needs camera and then storage permission, gallery needs only storage. A missing
        // permission is requested with a code whose result handler resumes the same action.
        this.btn_add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewFragment.this.dialog = new Dialog(AddNewFragment.this.getActivity());
                AddNewFragment.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AddNewFragment.this.dialog.setContentView(R.layout.custom_image_layout);
                AddNewFragment.this.dialog.setCancelable(true);
                AddNewFragment.this.dialog.show();
                TextView txt_addimg = (TextView) AddNewFragment.this.dialog.findViewById(R.id.txt_img_imgalertlayout);
                AddNewFragment.this.btn_camera_img = (Button) AddNewFragment.this.dialog.findViewById(R.id.btn_camera_imgalertlayout);
                AddNewFragment.this.btn_gallery_img = (Button) AddNewFragment.this.dialog.findViewById(R.id.btn_gallery_imgalertlayout);
                AddNewFragment.this.btn_cancel_img = (Button) AddNewFragment.this.dialog.findViewById(R.id.btn_cancel_imgalertlayout);
                Typeface tf = SettingPrefrenceValue.SettypeFace(AddNewFragment.this.getActivity());
                txt_addimg.setTypeface(tf);
                AddNewFragment.this.btn_cancel_img.setTypeface(tf);
                AddNewFragment.this.btn_gallery_img.setTypeface(tf);
                AddNewFragment.this.btn_camera_img.setTypeface(tf);
                AddNewFragment.this.btn_camera_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddNewFragment.this.dialog.dismiss();
                        if (!AddNewFragment.this.marshMallowPermission.checkPermissionForCamera()) {
                            AddNewFragment.this.requestPermissions(new String[]{"android.permission.CAMERA"}, AddNewFragment.CAMERA_PERMISSION);
                        } else if (AddNewFragment.this.marshMallowPermission.checkPermissionForExternalStorage()) {
                            AddNewFragment.this.InitDirectry();
                            // The same preparation as the gallery path and the permission
                            // handlers: cancel notification 1 and record the "other" status.
                            AlarmUtils.CancelNotification(AddNewFragment.this.getActivity(), 1);
                            SavedSharedPrefrence.SaveActivityVisibleStatus("other", AddNewFragment.this.getActivity());
                            AddNewFragment.this.dispatchTakePictureIntent(ACTION_TAKE_PHOTO_B);
                        } else {
                            AddNewFragment.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, AddNewFragment.STORAGE_PERMISSION_CAMERA);
                        }
                    }
                });
                AddNewFragment.this.btn_gallery_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddNewFragment.this.dialog.dismiss();
                        if (AddNewFragment.this.marshMallowPermission.checkPermissionForExternalStorage()) {
                            AddNewFragment.this.InitDirectry();
                            AlarmUtils.CancelNotification(AddNewFragment.this.getActivity(), 1);
                            SavedSharedPrefrence.SaveActivityVisibleStatus("other", AddNewFragment.this.getActivity());
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 0 marks a gallery pick in onActivityResult.
                            AddNewFragment.this.startActivityForResult(i, 0);
                        } else {
                            AddNewFragment.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, AddNewFragment.STORAGE_PERMISSION_GALLERY);
                        }
                    }
                });
                AddNewFragment.this.btn_cancel_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddNewFragment.this.dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Yes clears both byte arrays, the kept bitmaps, the preview and the image flag, and hides the
     * photo area, so the next save writes no image files. No only closes the dialog.
     */
    @SuppressLint({"NewApi"})
    protected void ShowAlertSure() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage("Are you sure to delete this image?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                AddNewFragment.this.imgarray = null;
                AddNewFragment.this.imgarraybig = null;
                AddNewFragment.this.btmset = null;
                AddNewFragment.this.large = null;
                AddNewFragment.this.img_Big.setImageBitmap(null);
                AddNewFragment.this.layout_img.setVisibility(View.GONE);
                AddNewFragment.this.bitmapvalue = "";
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * Pads one-digit numbers with a leading zero: "7" gives "07" and "12" stays as it is. The
     * input must be numeric, since parseInt throws otherwise.
     */
    private String setpading(String string) {
        if (Integer.parseInt(string) < 10) {
            return "0" + string;
        }
        return string;
    }

    /**
     * Looks views up from the activity's window, which by now includes this fragment's layout. The
     * popup and photo area start hidden, and the emoji button shows imgAry[0] to match emojipos 0.
     * Only one body field is bound, BiuEditText from HONEYCOMB up and the plain EditText below it;
     * the other field stays null.
     */
    private void inItUi() {
        this.popup = (TransparentPanel) getActivity().findViewById(R.id.panel_searchlayout);
        this.txt_done = (TextView) getActivity().findViewById(R.id.txt_done_searchlayout);
        this.txt_dateclick = (TextView) getActivity().findViewById(R.id.date_clickkk);
        this.animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_show);
        this.animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_hide);
        this.popup.setVisibility(View.GONE);
        this.cat_wheel = (WheelView) getActivity().findViewById(R.id.city);
        this.txt_category = (TextView) getActivity().findViewById(R.id.txt_catvalue_mainlayout);
        this.txt_day = (TextView) getActivity().findViewById(R.id.txt_day_mainlayout);
        this.txt_date = (TextView) getActivity().findViewById(R.id.txt_date_mainlayout);
        this.txt_tym = (TextView) getActivity().findViewById(R.id.txt_tym_mainlayout);
        this.txt_date = (TextView) getActivity().findViewById(R.id.txt_date_mainlayout);
        this.txt_month = (TextView) getActivity().findViewById(R.id.txt_month_mainlayout);
        this.txt_year = (TextView) getActivity().findViewById(R.id.txt_year_mainlayout);
        TextView txt_selectcat = (TextView) getActivity().findViewById(R.id.txt_select_cat_mainlayout);
        this.btn_addcat = (Button) getActivity().findViewById(R.id.btn_addmore_mainlayout);
        this.layout_img = (RelativeLayout) getActivity().findViewById(R.id.layout_photo_mainlayout);
        this.layout_img.setVisibility(View.GONE);
        this.btn_add_image = (Button) getActivity().findViewById(R.id.btn_camera_mainlayout);
        this.btn_ok_mainlayout = (Button) getActivity().findViewById(R.id.btn_ok_mainlayout);
        this.buttonimgdel = (Button) getActivity().findViewById(R.id.delete_img_mainlayoutnn);
        this.btn_add_similey = (ImageView) getActivity().findViewById(R.id.btn_emoji_newsecret);
        this.btn_add_similey.setBackgroundResource(ConstantUtils.imgAry[0]);
        this.imgrecorderadd = (ImageView) getActivity().findViewById(R.id.imgrecorderadd);
        this.imgrecorderadd.setVisibility(View.VISIBLE);
        this.imggooglevoice = (ImageView) getActivity().findViewById(R.id.imggooglevoice);
        this.img_Big = (ImageView) getActivity().findViewById(R.id.img_addimg_mainlayout);
        this.edttxt_title_mainlayout = (EditText) getActivity().findViewById(R.id.edttxt_title_mainlayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.edttxt_content_description = (BiuEditText) getActivity().findViewById(R.id.edttxt_content_mainlayout);
            this.edttxt_content_description.setVisibility(View.VISIBLE);
            this.edttxt_content_description.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
        } else {
            this.edttxt_content_mainlayout_simple = (EditText) getActivity().findViewById(R.id.edttxt_content_mainlayout_simple);
            this.edttxt_content_mainlayout_simple.setVisibility(View.VISIBLE);
            this.edttxt_content_mainlayout_simple.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
        }
        TextView txt_selectCategory = (TextView) getActivity().findViewById(R.id.txt_choosestate_searchlayout);
        Typeface tf = SettingPrefrenceValue.SettypeFace(getActivity());
        txt_selectCategory.setTypeface(tf);
        txt_selectcat.setTypeface(tf);
        this.txt_done.setTypeface(tf);
        this.txt_dateclick.setTypeface(tf);
        this.txt_category.setTypeface(tf);
        this.txt_day.setTypeface(tf);
        this.txt_date.setTypeface(tf);
        this.txt_tym.setTypeface(tf);
        this.txt_month.setTypeface(tf);
        this.txt_year.setTypeface(tf);
        this.edttxt_title_mainlayout.setTypeface(tf);
    }

    /**
     * Always true; passed to both pickers each time they open.
     */
    private boolean isVibrate() {
        return true;
    }

    private boolean isCloseOnSingleTapDay() {
        return true;
    }

    /**
     * Always true, so the time picker closes after a minute is picked.
     */
    private boolean isCloseOnSingleTapMinute() {
        return true;
    }

    /**
     * Writes the chosen time, padded: 14 and 3 give "14:03". The save reads it back from this
     * field.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        this.txt_tym.setText(setpading("" + hourOfDay) + ":" + setpading("" + minute));
    }

    /**
     * The picker's month counts from 0, so 10 is shown as "11". The weekday is recomputed with
     * GregorianCalendar from the same 0-based month.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        this.txt_date.setText(setpading("" + day));
        this.txt_month.setText(setpading("" + (month + 1)));
        this.txt_year.setText(setpading("" + year));
        int reslut = new GregorianCalendar(year, month, day).get(Calendar.DAY_OF_WEEK);
        this.txt_day.setText(CalenderUtils.SetWeekDay(reslut));
    }

    /**
     * Routes by request code: 0 for a gallery pick, ACTION_TAKE_PHOTO_B for a capture,
     * REQUEST_CODE for voice input. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A cancelled pick returns with nothing changed.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    // The DATA column holds the file path. setPic needs a
                    // path, not a content Uri.
                    String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    // Only the first row is read, and the column index comes from the DATA name
                    // requested above.
                    cursor.moveToFirst();
                    String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    cursor.close();
                    // The flag and the photo area are set before decoding; a decode failure clears
                    // only the flag.
                    this.bitmapvalue = "bitmap";
                    this.layout_img.setVisibility(View.VISIBLE);
                    try {
                        setPic(picturePath);
                        return;
                    } catch (Exception e) {
                        this.bitmapvalue = "";
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case ACTION_TAKE_PHOTO_B:
                // Both the cancel path and setPic call AlarmUtils.startAlarm
                // with "mainactivity", which pairs with the "other" status saved before the camera
                // or gallery was opened.
                if (resultCode == Activity.RESULT_CANCELED) {
                    AlarmUtils.startAlarm(getActivity(), 4000, "mainactivity");
                    Toast.makeText(getActivity(), "Camera Cancelled", Toast.LENGTH_LONG).show();
                    return;
                } else if (resultCode == Activity.RESULT_OK) {
                    this.bitmapvalue = "bitmap";
                    this.layout_img.setVisibility(View.VISIBLE);
                    handleBigCameraPhoto();
                    return;
                } else {
                    return;
                }
            case REQUEST_CODE:
                try {
                    // The recogniser orders its results by confidence, so the first one replaces
                    // the title. A cancelled result has null data and ends in the catch.
                    this.edttxt_title_mainlayout.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Non-cancelable success dialog. OK shows the interstitial only if it has finished loading,
     * then replaces this screen with ViewFragment through AdvancedActivity.
     */
    @SuppressLint({"NewApi"})
    protected void ShowIfAlert(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Success!!");
        alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (AddNewFragment.this.mPublisherInterstitialAd.isLoaded()) {
                    AddNewFragment.this.mPublisherInterstitialAd.show();
                }
                AdvancedActivity.gotoFragmentnew(ViewFragment.newInstance());
            }
        });
        alertDialogBuilder.create().show();
    }

    public static Fragment newInstance() {
        return new AddNewFragment();
    }

    /**
     * Recycles the kept bitmaps, if any, to free their pixel memory, and drops the references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("destroy", "AA");
        try {
            if (this.btmset != null) {
                this.btmset.recycle();
                this.btmset = null;
            }
            if (this.large != null) {
                this.large.recycle();
                this.large = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow startRecording. It stops and releases the recorder and nulls the field, so each
     * recording builds a new MediaRecorder.
     */
    private void stopRecording() {
        this.mRecorder.stop();
        this.mRecorder.release();
        this.mRecorder = null;
    }

    /**
     * Uses the free-form language model with a short prompt; the result returns under
     * REQUEST_CODE.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Only ACTION_TAKE_PHOTO_B prepares an output file. If making it fails, the path is null and
     * the camera still opens without EXTRA_OUTPUT, so handleBigCameraPhoto later skips the result.
     */
    private void dispatchTakePictureIntent(int actionCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        switch (actionCode) {
            case ACTION_TAKE_PHOTO_B:
                try {
                    File f = setUpPhotoFile();
                    this.mCurrentPhotoPath = f.getAbsolutePath();
                    // With EXTRA_OUTPUT the camera writes the full
                    // image to the prepared file, and that path is what handleBigCameraPhoto
                    // reads.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    this.mCurrentPhotoPath = null;
                    break;
                }
        }
        startActivityForResult(takePictureIntent, actionCode);
    }

    /**
     * The file comes from UtilsExtra.createImageFile, and its path is stored for
     * handleBigCameraPhoto.
     */
    private File setUpPhotoFile() throws IOException {
        File f = UtilsExtra.createImageFile(getActivity());
        this.mCurrentPhotoPath = f.getAbsolutePath();
        return f;
    }

    /**
     * Decodes the image in two passes, first only its bounds and then its pixels at a reduced
     * sample size. The bitmap is compressed to JPEG at quality 100 and 70 for the two byte arrays
     * and then recycled. The preview uses a separate 150 x 150 resize.
     */
    private void setPic(String picturePath) {
        AlarmUtils.startAlarm(getActivity(), 4000, "mainactivity");
        Log.d("picturepath", "AA  " + picturePath);
        int targetW = this.widthsize;
        int targetH = this.heightsize;
        Log.d("firstorderr", "AA  ");
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, bmOptions);
        // The sample size is the smaller of the width and height ratios. A 4000 x 3000 photo
        // against 1130 x 1970 gives min(3, 1) = 1, a full-size decode. Ratios of 0 also decode at
        // full size, since values below 1 count as 1. The decoder rounds other values down to a
        // power of two, so 3 acts as 2.
        int scaleFactor = Math.min(bmOptions.outWidth / targetW, bmOptions.outHeight / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
        this.img_Big.setImageBitmap(DirectroryUtils.getResizeImage(picturePath, 150, 150));
        if (this.btmset != null) {
            this.btmset.recycle();
        }
        ByteArrayOutputStream baon = new ByteArrayOutputStream();
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baon);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bao);
        // Recycled once both arrays are written; the preview does not use this bitmap.
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.imgarray = bao.toByteArray();
        this.imgarraybig = baon.toByteArray();
    }

    /**
     * Adds the emoji dialog through the activity's fragment manager under FragmentDialog.TAG, the
     * tag the emoji pages look up to dismiss it.
     */
    protected void showTheDialog() {
        FragmentDialog f = new FragmentDialog();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(f, FragmentDialog.TAG);
        ft.commit();
    }

    /**
     * Registers the photo with the gallery, decodes it into the byte arrays and clears the path,
     * so the same capture is not processed twice. A decode failure clears the image flag.
     */
    private void handleBigCameraPhoto() {
        if (this.mCurrentPhotoPath != null) {
            UtilsExtra.galleryAddPic(this.mCurrentPhotoPath, getActivity());
            try {
                setPic(this.mCurrentPhotoPath);
            } catch (Exception e) {
                this.bitmapvalue = "";
                e.printStackTrace();
            }
            this.mCurrentPhotoPath = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides menu items 1 to 5. From M up, the settings item is shown only when CheckAllPermission
     * reports a missing permission, as a way into showDialog; below M it stays hidden.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionCheckers.CheckAllPermission(getActivity())) {
                menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true);
            } else {
                menu.findItem(R.id.action_settings).setIcon(R.drawable.ic_action_settings).setTitle("App Permission Settings").setVisible(true).setEnabled(true);
            }
        } else {
            menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true);
        }
    }

    /**
     * Builds a new recorder for each take that records the microphone into filepath; stopRecording
     * releases it.
     */
    private void startRecording(String filepath) {
        this.mRecorder = new MediaRecorder();
        // setOutputFile must come after setOutputFormat and before prepare.
        this.mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        this.mRecorder.setOutputFile(filepath);
        this.mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            this.mRecorder.prepare();
        } catch (Exception e) {
            Log.e("preparetag", "prepare() failed");
        }
        this.mRecorder.start();
    }

    /**
     * menu_1 opens the emoji dialog and action_settings opens the permission help dialog. Both
     * then fall through to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_1:
                showTheDialog();
                break;
            case R.id.action_settings:
                showDialog(getActivity());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-cancelable help dialog whose texts use tf from onActivityCreated. OK opens this app's
     * system details page. That page is started from the activity with code 10, so its result goes
     * to the activity, not to onActivityResult here.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_settings);
        TextView textView2_info = (TextView) dialog.findViewById(R.id.textView2_info);
        TextView textView2_inf_camera = (TextView) dialog.findViewById(R.id.textView2_inf_camera);
        TextView text2_microfone = (TextView) dialog.findViewById(R.id.text2_microfone);
        TextView text2_storage = (TextView) dialog.findViewById(R.id.text2_storage);
        textView2_info.setTypeface(this.tf);
        textView2_inf_camera.setTypeface(this.tf);
        text2_microfone.setTypeface(this.tf);
        text2_storage.setTypeface(this.tf);
        TextView textView2_step1 = (TextView) dialog.findViewById(R.id.textView2_step1);
        TextView textView_howtodo = (TextView) dialog.findViewById(R.id.textView_howtodo);
        TextView textView2_step2 = (TextView) dialog.findViewById(R.id.textView2_step2);
        textView2_step1.setTypeface(this.tf);
        textView_howtodo.setTypeface(this.tf);
        textView2_step2.setTypeface(this.tf);
        TextView info_ok_settings = (TextView) dialog.findViewById(R.id.info_ok_settings);
        TextView info_cancel = (TextView) dialog.findViewById(R.id.info_cancel);
        info_ok_settings.setTypeface(this.tf);
        info_cancel.setTypeface(this.tf);
        ((TextView) dialog.findViewById(R.id.textView_dl_main)).setTypeface(this.tf);
        info_ok_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI carrying this package name selects the app on the details page.
                intent.setData(Uri.fromParts("package", AddNewFragment.this.getActivity().getPackageName(), null));
                AddNewFragment.this.getActivity().startActivityForResult(intent, 10);
            }
        });
        info_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses external storage when it is writable, with dot-prefixed folders under
     * ".Secret_Diary_Sharper"; otherwise it uses internal storage with flat folder names. Either
     * way it sets storage and the two image folder names, and creates the "Secret_Diary" audio
     * folder. It runs before each file use, so the folder names match the current storage.
     */
    public void InitDirectry() {
        if (SimpleStorage.isExternalStorageWritable()) {
            this.storage = SimpleStorage.getExternalStorage();
            this.foldernamelarge = ".Secret_Diary_Sharper/.Images";
            this.foldernamesmall = ".Secret_Diary_Sharper/.Thumb_Images";
            this.storage.createDirectory(this.foldernamelarge);
            this.storage.createDirectory(this.foldernamesmall);
        } else {
            this.storage = SimpleStorage.getInternalStorage(getActivity());
            this.foldernamelarge = "Secret_Diary_Sharper_Images";
            this.foldernamesmall = "Secret_Diary_Sharper_Thumb_Images";
            this.storage.createDirectory(this.foldernamelarge);
            this.storage.createDirectory(this.foldernamesmall);
        }
        this.storage.createDirectory("Secret_Diary");
    }

    /**
     * Only grantResults[0] is checked, since each request here asks for one permission; a denial
     * or an empty result does nothing. Storage and audio grants only prepare the folders. A camera
     * grant continues to the capture, asking for storage first if it is still missing. The two
     * action-specific storage codes resume the gallery pick or the capture.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    InitDirectry();
                    return;
                }
                return;
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (this.marshMallowPermission.checkPermissionForExternalStorage()) {
                        InitDirectry();
                        AlarmUtils.CancelNotification(getActivity(), 1);
                        SavedSharedPrefrence.SaveActivityVisibleStatus("other", getActivity());
                        dispatchTakePictureIntent(ACTION_TAKE_PHOTO_B);
                        return;
                    }
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, STORAGE_PERMISSION_CAMERA);
                    return;
                }
                return;
            case AUDIO_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    InitDirectry();
                    return;
                }
                return;
            case STORAGE_PERMISSION_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    InitDirectry();
                    AlarmUtils.CancelNotification(getActivity(), 1);
                    SavedSharedPrefrence.SaveActivityVisibleStatus("other", getActivity());
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
                    return;
                }
                return;
            case STORAGE_PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    InitDirectry();
                    AlarmUtils.CancelNotification(getActivity(), 1);
                    SavedSharedPrefrence.SaveActivityVisibleStatus("other", getActivity());
                    dispatchTakePictureIntent(ACTION_TAKE_PHOTO_B);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Loads the first interstitial and loads a new one whenever one is closed, so a later save can
     * show another.
     */
    private void initAd() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        this.mPublisherInterstitialAd.loadAd(adRequest);
        this.mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                AddNewFragment.this.mPublisherInterstitialAd.loadAd(adRequest);
            }
        });
    }
}
