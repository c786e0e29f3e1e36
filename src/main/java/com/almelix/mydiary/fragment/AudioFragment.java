/*
 * Shows the diary's audio recordings in a list and plays them in a slide-up panel with play/pause,
 * seek, skip and next/previous controls. After the views are bound, setup waits for the external
 * storage permission. Once it is granted, storage and the database are opened, and an AsyncTask
 * loads the recordings off the main thread. That task posts messages to mHandler, which shows and
 * hides a progress dialog and then fills the list. Tapping a row opens the panel and calls
 * PlayAudio, which copies the stored bytes into a cache temp file and opens a stream on it; the
 * play button then hands that stream to the single MediaPlayer in playMp3. pos_new, clickflag and
 * isplaying are shared by the row taps, panel buttons and completion listener, and mHandler also
 * runs a task that refreshes the time labels and seek bar every 100 ms.
 */
package com.almelix.mydiary.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.constants.Utilities;
import com.almelix.mydiary.R;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.MarshMallowPermission;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the list, the playback panel and one MediaPlayer; views are found through
 * getActivity().findViewById, which works from onActivityCreated because by then the layout
 * inflated in onCreateView is part of the activity's hierarchy.
 */
public class AudioFragment extends Fragment {

    public static String TAG = AudioFragment.class.getName();

    private TextView txt_novalueall;

    private Animation animHide, animShow;

    private ProgressDialog progress_dialog;

    /**
     * Recordings loaded by AsyncLoadLoadData; stays null until that task has run, and the adapter
     * shares this same list instance.
     */
    ArrayList<ShowDataEntity> listentity;

    DatabaseHandler databaseHandler;

    private String progress_dialog_msg = "";

    ListView list;

    /**
     * Message code for a finished load; its value 2 must stay distinct from SHOW_PROG_DIALOG (0)
     * and HIDE_PROG_DIALOG (1), since all three share mHandler's switch.
     */
    private final int LOAD_CHAPTER_NUMBER_SUCCESS = 2;

    private AsyncLoadLoadData asyncLoaddata;

    ImageView img_cancel;

    /**
     * Index into listentity of the recording in the panel; set by a row tap and moved by next,
     * previous and the completion listener, which undo the step when it would leave 0..size-1.
     */
    int pos_new;

    RelativeLayout layout_panel;

    RelativeLayout viewsc_novaluerl_aud;

    Storage storage;

    RelativeLayout rl_adsdsfsd;

    /**
     * The cache copy of the current recording and its open stream, written by PlayAudio and read
     * by playMp3; both are replaced together on each track change.
     */
    File tempMp3 = null;
    FileInputStream fis;
    /**
     * True once playMp3 has prepared and started the current track, so the play button resumes
     * with start() instead of preparing again; cleared when the panel is closed.
     */
    boolean isplaying = false;

    /**
     * One player reused for every track; created before the permission check so onDestroy has a
     * player to release even when permission was refused.
     */
    MediaPlayer mp;
    /**
     * Request code that routes the storage permission result back to onRequestPermissionsResult.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 81;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // inItUi must run before inItAction, because Init_Media_Player attaches a listener to
        // img_cancel, which is found there.
        inItUi();
        // Needed for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        // Ad loading is wrapped so that a missing ad view or a load error only prints a stack
        // trace.
        try {

            AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
            AdRequest adRequestn = new AdRequest.Builder().build();
            adView.loadAd(adRequestn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mp = new MediaPlayer();

        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
        // Without the permission, setup is deferred: inItAction runs from
        // onRequestPermissionsResult only on a grant, so until then the list stays empty and the
        // panel controls have no listeners.
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        } else {
            inItAction();
        }

    }

    private void inItAction() {

        // Recordings are read from external storage when it is writable, otherwise from
        // app-internal storage.
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
        } else {
            storage = SimpleStorage.getInternalStorage(getActivity());
        }
        try {
            // A failure to create the database aborts with an Error; an SQLException on open is
            // rethrown unchanged.
            databaseHandler = new DatabaseHandler(getActivity());
            databaseHandler.createdatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // Loading is asynchronous, so listentity may still be null while the controls are bound;
        // they sit in a panel that stays hidden until a row of the loaded list is tapped.
        loadTask();

        Init_Media_Player();
    }

    private ImageButton btn_playpause, btnForward, btnBackward, btnNext, btnPrevious;
    private SeekBar seekbar_recorddialog;
    private TextView songTitleLabel, txt_startingtym_datetym, txt_totaltym_datetym;

    // Media Player
    Utilities utils = new Utilities();
    /**
     * Step in milliseconds for the forward and backward buttons.
     */
    private int seekForwardTime = 5000; // 5000 milliseconds
    private int seekBackwardTime = 5000; // 5000 milliseconds
    private int currentSongIndex = 0;
    private boolean isShuffle = false;
    private boolean isRepeat = false;
    private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

    /**
     * Binds the panel's controls and attaches all their listeners; expects inItUi to have set
     * img_cancel, layout_panel and rl_adsdsfsd.
     */
    private void Init_Media_Player() {

        btn_playpause = (ImageButton) getActivity().findViewById(R.id.btnPlay);
        btnForward = (ImageButton) getActivity().findViewById(R.id.btnForward);
        btnBackward = (ImageButton) getActivity().findViewById(R.id.btnBackward);
        btnNext = (ImageButton) getActivity().findViewById(R.id.btnNext);
        btnPrevious = (ImageButton) getActivity().findViewById(R.id.btnPrevious);
        seekbar_recorddialog = (SeekBar) getActivity().findViewById(R.id.songProgressBar);
        songTitleLabel = (TextView) getActivity().findViewById(R.id.songTitle);
        txt_startingtym_datetym = (TextView) getActivity().findViewById(R.id.songCurrentDurationLabel);
        txt_totaltym_datetym = (TextView) getActivity().findViewById(R.id.songTotalDurationLabel);

        songTitleLabel.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
        txt_startingtym_datetym.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
        txt_totaltym_datetym.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));

        // Closing the panel stops the track, re-enables row taps through clickflag and clears
        // isplaying, so the next play press prepares the track again.
        img_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                layout_panel.setVisibility(View.GONE);
                layout_panel.startAnimation(animHide);
                rl_adsdsfsd.setVisibility(View.VISIBLE);
                clickflag = true;
                try {
                    btn_playpause.setImageResource(R.drawable.btn_pausee);
                    mp.stop();
                    isplaying = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Listeners
        seekbar_recorddialog.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The refresh loop stays stopped while dragging so it cannot move the thumb; on
                // release the 0–100 progress is turned into a track position by utils, the player
                // seeks there and the loop restarts.
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = mp.getDuration();
                int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

                // forward or backward to certain seconds
                mp.seekTo(currentPosition);

                // update timer progress again
                updateProgressBar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        btn_playpause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Three cases: a playing track is paused and the play icon shown; a track already
                // started by playMp3 resumes with start(); otherwise the title is set and playMp3
                // plays the stream PlayAudio opened for pos_new.
                if (mp.isPlaying()) {
                    Log.d("kkk00000", "jjjj");
                    if (mp != null) {
                        mp.pause();

                        Log.d("kkk", "jjjj");
                        // Changing button image to play button
                        btn_playpause.setImageResource(R.drawable.btn_playy);
                    }
                } else {
                    btn_playpause.setImageResource(R.drawable.btn_pausee);
                    // Resume song
                    if (isplaying) {
                        mp.start();
                    } else {
                        songTitleLabel.setText("" + listentity.get(pos_new).getContent());
                        playMp3();
                    }


                }

            }
        });

        btnForward.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mp.getDuration()) {
                    // forward song
                    mp.seekTo(currentPosition + seekForwardTime);
                } else {
                    // forward to end position
                    mp.seekTo(mp.getDuration());
                }
            }
        });

        btnBackward.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // get current song position
                int currentPosition = mp.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // rewind song
                    mp.seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    mp.seekTo(0);
                }
            }
        });

        btnNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The index is advanced first and stepped back if it passed the end; with 3
                // recordings and pos_new 2 it becomes 3, fails the check and returns to 2, leaving
                // playback unchanged.
                pos_new = pos_new + 1;
                if (pos_new < listentity.size()) {

                    Log.d("nextt", "nnnn");
                    try {
                        // The old copy is removed here; PlayAudio then closes its stream and
                        // writes the next recording's copy before playMp3 starts it.
                        tempMp3.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    songTitleLabel.setText("" + listentity.get(pos_new).getContent());
                    btn_playpause.setImageResource(R.drawable.btn_pausee);
                    PlayAudio(pos_new);
                    playMp3();
                } else {
                    pos_new = pos_new - 1;
                }

            }
        });

        btnPrevious.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Mirror of next: at pos_new 0 the index drops to -1, fails the check and is
                // restored to 0.
                pos_new = pos_new - 1;
                if (pos_new >= 0) {

                    Log.d("prevvvvv", "nnnn");

                    try {
                        tempMp3.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    songTitleLabel.setText("" + listentity.get(pos_new).getContent());

                    btn_playpause.setImageResource(R.drawable.btn_pausee);
                    PlayAudio(pos_new);
                    playMp3();
                    // play previous song
                } else {
                    pos_new = pos_new + 1;
                }

            }
        });

    }

    /**
     * Prepares and starts the player on the stream in fis, so PlayAudio must have run for the
     * current pos_new first.
     */
    private void playMp3() {
        try {

            // reset() returns the player to its idle state, which setDataSource requires after an
            // earlier track was played or stopped.
            mp.reset();
            mp.setDataSource(fis.getFD());
            // prepare() is synchronous, so start() can follow directly.
            mp.prepare();
            mp.start();

            seekbar_recorddialog.setProgress(0);
            // The seek bar works on a 0–100 scale, which the refresh task fills from
            // utils.getProgressPercentage.
            seekbar_recorddialog.setMax(100);
            updateProgressBar();

            isplaying = true;

            // Advance to the next recording when this one finishes
            mp.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    btn_playpause.setImageResource(R.drawable.btn_pausee);
                    // Same bounds check as next: after the last recording the index is restored
                    // and playback ends there; otherwise the next copy is made and played, and
                    // playMp3 registers this listener again.
                    pos_new = pos_new + 1;

                    if (pos_new < listentity.size()) {

                        Log.d("nextt", "nnnn");

                        try {
                            tempMp3.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        songTitleLabel.setText("" + listentity.get(pos_new).getContent());

                        PlayAudio(pos_new);
                        playMp3();
                    } else {
                        pos_new = pos_new - 1;
                    }

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure, including a null fis after a failed copy, the play icon is shown;
            // isplaying is still false, so another press tries playMp3 again.
            btn_playpause.setImageResource(R.drawable.btn_playy);
        }
    }

    /**
     * Update timer on seekbar
     */
    protected void updateProgressBar() {
        // Schedules the first refresh 100 ms ahead on mHandler; the task then reschedules itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Periodically refreshes the time labels and the seek bar
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Reads duration and position from the player on each tick; the loop ends only through
            // removeCallbacks, done on seek-bar touch and in onDestroy.
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();

            // Displaying Total Duration time
            txt_totaltym_datetym.setText("" + utils.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            txt_startingtym_datetym.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            seekbar_recorddialog.setProgress(progress);

            // Running this again after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Finds the list, empty-state view, panel and ad container on the activity and loads the
     * panel's show and hide animations; the panel starts hidden.
     */
    private void inItUi() {
        txt_novalueall = (TextView) getActivity().findViewById(R.id.txt_novalueall_aud);
        txt_novalueall.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
        list = (ListView) getActivity().findViewById(R.id.list_audiolayout);
        viewsc_novaluerl_aud = (RelativeLayout) getActivity().findViewById(R.id.viewsc_novaluerl_aud);
        layout_panel = (RelativeLayout) getActivity().findViewById(R.id.layout_panel_audiolayout);
        rl_adsdsfsd = (RelativeLayout) getActivity().findViewById(R.id.rl_adsdsfsd);




        layout_panel.setVisibility(View.GONE);
        animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_show);
        animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_hide);
        img_cancel = (ImageView) getActivity().findViewById(R.id.img_cancel_audiolayout);

    }

    private void loadTask() {
        // A new load starts only when no earlier task is still running, so a call made during a
        // load is ignored.
        if (asyncLoaddata == null || asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
            asyncLoaddata = new AsyncLoadLoadData();
            asyncLoaddata.execute();
        }
    }

    private void hideProgDialog() {
        if (progress_dialog != null && progress_dialog.isShowing())
            progress_dialog.dismiss();
    }

    /**
     * Runs on the main thread from mHandler; an empty result shows the no-value view and leaves
     * the list without an adapter.
     */
    protected void ShowData() {
        if (listentity.size() == 0) {
            viewsc_novaluerl_aud.setVisibility(View.VISIBLE);
        } else {
            viewsc_novaluerl_aud.setVisibility(View.GONE);
            list.setAdapter(new AudioAdapter(getActivity(), listentity));

        }
    }

    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;

    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread, so
     * messages sent from doInBackground are handled there; the same handler also runs
     * mUpdateTimeTask.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROG_DIALOG:
                    showProgDialog();
                    break;
                case HIDE_PROG_DIALOG:
                    hideProgDialog();
                    break;
                case LOAD_CHAPTER_NUMBER_SUCCESS:
                    try {
                        ShowData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage, which is
            // not overridden here.
            return false;
        }
    });

    /**
     * Builds a fresh dialog each time, Holo light themed on Honeycomb and later; it cannot be
     * cancelled, so it stays up until HIDE_PROG_DIALOG arrives.
     */
    private void showProgDialog() {
        progress_dialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            progress_dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        else
            progress_dialog = new ProgressDialog(getActivity());

        progress_dialog.setMessage(progress_dialog_msg);
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    /**
     * Loads all audio rows from the database off the main thread and talks to the UI only through
     * mHandler messages.
     */
    class AsyncLoadLoadData extends AsyncTask<Void, Void, Void> {
        boolean flag = false;

        @Override
        protected Void doInBackground(Void... params) {
            // The message is set before SHOW_PROG_DIALOG is posted because showProgDialog reads it
            // when the message is handled.
            progress_dialog_msg = "loading";
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
            listentity = databaseHandler.ShowAllDataAudio();
            for (int i = 0; i < listentity.size(); i++) {
                Log.d("Devan", "AA " + listentity.get(i).getCategory());
                Log.d("Devan1", "AA " + listentity.get(i).getContent());
                Log.d("Devan2", "AA " + listentity.get(i).getDescription());

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Messages are handled in order, so the dialog is dismissed before ShowData fills
                // the list.
                mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
                mHandler.sendEmptyMessage(LOAD_CHAPTER_NUMBER_SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adapter over the same list instance as listentity; each row shows a recording's content as
     * its title and its date id below it.
     */
    public class AudioAdapter extends BaseAdapter {
        private ViewHolder holder;
        private String cat_id;
        private String name;
        private Activity activity;
        private LayoutInflater mLayoutInflater = null;
        ArrayList<ShowDataEntity> Show = new ArrayList<ShowDataEntity>();
        boolean get = true;
        int i = 0;
        Dialog dialog;
        int start;
        int total;
        List<File> files;
        List<File> fileslarge;
        Storage storage;

        public AudioAdapter(FragmentActivity activity, ArrayList<ShowDataEntity> entities) {

            Show = entities;

            this.activity = activity;
            mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return Show.size();
        }

        @Override
        public Object getItem(int position) {
            return Show.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view and ViewHolder are built only when none is passed in,
            // otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.audio_listitem, null);
                holder = new ViewHolder();
                holder.lnCover = (RelativeLayout) convertView.findViewById(R.id.layout_cover_audiolistitemlayout);
                holder.imgg = (ImageView) convertView.findViewById(R.id.img_audiolistitemlayout);
                holder.tvName = (TextView) convertView.findViewById(R.id.txt_title_audiolistitemlayout);
                holder.tvDate = (TextView) convertView.findViewById(R.id.txt_tym_audiolistitemlayout);
                holder.btn_play_audiolistitemlayout = (Button) convertView
                        .findViewById(R.id.btn_play_audiolistitemlayout);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.tvName.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
            holder.tvDate.setTypeface(SettingPrefrenceValue.SettypeFace(getActivity()));
            holder.tvName.setText(Show.get(position).getContent());
            holder.tvDate.setText(Show.get(position).getDateid());

            // Listeners are attached again on every bind so that a recycled row acts on its
            // current position.
            holder.btn_play_audiolistitemlayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the panel is open a tap does nothing. Otherwise it opens the panel,
                    // stops the player, resets the seek bar and copies the tapped recording
                    // through PlayAudio, then shows the play icon so playback starts from the play
                    // button. isplaying is false here, because clickflag is true only at start or
                    // after the close button cleared both.
                    if (clickflag) {
                        layout_panel.setVisibility(View.VISIBLE);
                        layout_panel.startAnimation(animShow);
                        pos_new = position;
                        clickflag = false;

                        mp.stop();
                        seekbar_recorddialog.setProgress(0);
                        PlayAudio(position);

                        btn_playpause.setImageResource(R.drawable.btn_playy);
                        rl_adsdsfsd.setVisibility(View.GONE);

                    }

                }
            });

            // Tapping the row's cover behaves exactly like the row's play button.
            holder.lnCover.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickflag) {
                        layout_panel.setVisibility(View.VISIBLE);
                        layout_panel.startAnimation(animShow);
                        pos_new = position;
                        clickflag = false;

                        mp.stop();
                        seekbar_recorddialog.setProgress(0);
                        PlayAudio(position);

                        btn_playpause.setImageResource(R.drawable.btn_playy);
                        rl_adsdsfsd.setVisibility(View.GONE);

                    }

                }
            });

            return convertView;

        }

        private class ViewHolder {
            public TextView tvName;
            public TextView tvDate;
            public ImageView imgg;
            public RelativeLayout lnCover;
            Button btn_play_audiolistitemlayout;
        }
    }

    /**
     * True while the panel is closed; row taps clear it and the panel's close button sets it
     * again.
     */
    boolean clickflag = true;

    /**
     * Copies the stored recording into a cache temp file and opens it, because playMp3 feeds
     * MediaPlayer a file descriptor. The previous recording's stream is closed and its temp copy
     * deleted first. On any failure the exception is printed and fis stays null, so playMp3 plays
     * nothing.
     */
    protected void PlayAudio(int pos) {
        try {
            if (fis != null) {
                fis.close();
                fis = null;
                tempMp3.delete();
            }
            String name = listentity.get(pos).getAudio();
            Log.d("name", "A " + (name) + "m");

            // The stored file name is the entity's audio name with an "a" prefix, read from the
            // Secret_Diary folder of the storage chosen in inItAction.
            byte[] bytes = storage.readFile("Secret_Diary", "a" + name);


            Log.d("byte", "A " + (bytes));


            Log.d("byte", "A " + (bytes));


            // createTempFile appends the suffix as given, so the names end in "mp3" without a dot.
            tempMp3 = File.createTempFile("zelmora", "mp3", getActivity().getCacheDir());
            // The last copy is deleted in onDestroy.
            tempMp3.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempMp3);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }

            fis = new FileInputStream(tempMp3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the screen stops the refresh task and releases the player, the last recording's
     * stream and its temp copy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mUpdateTimeTask);
        // After release() the player cannot be used again, which is why the refresh task is
        // removed first.
        mp.release();
        try {
            if (fis != null) {
                fis.close();
                tempMp3.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Hides and disables the activity's menu entries while this screen is shown.
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(false);
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(false);
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(false);
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(false);
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(false);
        menu.findItem(R.id.action_settings).setIcon(R.drawable.expand).setVisible(false).setEnabled(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            // The toast appears for any result; only a grant of the first requested permission
            // continues with inItAction.
            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
                Toast.makeText(getActivity(), "Permission", Toast.LENGTH_SHORT).show();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    inItAction();
                }
                break;

            default:
                break;
        }

    }

}
