/*
 * Rebuilds the diary database with entry images moved into files. On creation it picks external
 * storage when writable and internal storage otherwise, creates the image folders, opens the
 * database and starts a background task. The task reads all entries and reminders into memory,
 * deletes the database, then recreates and reopens it. It writes each entry's small and large
 * images to files, adds the entry again with null image columns and the file name appended to its
 * favourite value, and adds the reminders back unchanged. mHandler shows a non-cancelable dialog
 * during the run, then opens SecondActivity and finishes this screen.
 */
package com.almelix.mydiary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.almelix.secret.adapter.ViewAllAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CopyDatabaseActivity extends AppCompatActivity {
    Storage storage;
    ArrayList<HashMap<String, String>> ShowMap;
    public static ViewAllAdapter adapter;
    ArrayList<ShowDataEntity> listentity,listentityb;
    private ProgressDialog progress_dialog=null;
    private String progress_dialog_msg="";
    DatabaseHandler databaseHandler,databaseHandlern;
    /**
     * Set in onCreate to match the chosen storage; they are null until then and must not be used
     * before it.
     */
    String foldernamelarge,foldernamesmall;
    private AsyncLoadLoadData asyncLoaddata;
    private final int LOAD_CHAPTER_NUMBER_SUCCESS = 2;
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copydba);
        // External storage uses dot-prefixed folders nested under one parent, while internal
        // storage uses flat names without the dot.
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            foldernamelarge=".Secret_Diary_Sharper/.Images";
            foldernamesmall=".Secret_Diary_Sharper/.Thumb_Images";
            storage.createDirectory(".Secret_Diary_Sharper/.Images");
            storage.createDirectory(".Secret_Diary_Sharper/.Thumb_Images");
        }
        else
        {
            storage = SimpleStorage.getInternalStorage(this);
            foldernamelarge="Secret_Diary_Sharper_Images";
            foldernamesmall="Secret_Diary_Sharper_Thumb_Images";
            storage.createDirectory("Secret_Diary_Sharper_Images");
            storage.createDirectory("Secret_Diary_Sharper_Thumb_Images");
        }


        storage.createDirectory("Secret_Diary");
        try {
            databaseHandler = new DatabaseHandler(getApplicationContext());
            // The task below is started only once the database is open: a create failure is thrown
            // as an Error and an SQLException on open is rethrown.
            databaseHandler.createdatabase();
        } catch (IOException e) {

            throw new Error("Unable to create database");
        }

        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {

            throw sqle;

        }

        loadTask();

    }

    private void loadTask() {

        // A new task starts only when none exists or the last one is not running, so a call during
        // a run does nothing; an AsyncTask cannot be executed twice, hence a fresh instance.
        if ((asyncLoaddata == null) || (asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING)) {
            asyncLoaddata = new AsyncLoadLoadData();
            asyncLoaddata.execute();


        }

    }

    class AsyncLoadLoadData extends AsyncTask<Void, Void, Void> {

        boolean flag = false;

        @Override
        protected Void doInBackground(Void... params) {
            progress_dialog_msg = "loading";
            // This runs off the main thread, so the dialog is requested through mHandler, which
            // was created with the activity on the main thread and handles the message there.
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);


            try {
                // Both lists must be read before deleteAllDatabase below, because after that they
                // are the only copy of the data. If a read throws, the database is left as it is.
                listentity= databaseHandler.ShowAllDataForBackup();
                for(int i=0;i<listentity.size();i++)
                {
                    Log.d("Ritesh", "AA " + listentity.get(i).getCategory());
                    Log.d("Ritesh1", "AA " + listentity.get(i).getContent());
                    Log.d("Ritesh2", "AA " + listentity.get(i).getDescription());


                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // On a read failure the handler is closed and the task returns, but onPostExecute
                // still runs, so the dialog hides and SecondActivity opens anyway.
                databaseHandler.close();
                return null;
            }
            try {
                listentityb= databaseHandler.ShowReminderDataForBackup();
                for(int i=0;i<listentityb.size();i++)
                {
                    Log.d("Ritesh", "AA " + listentityb.get(i).getCategory());
                    Log.d("Ritesh1", "AA " + listentityb.get(i).getContent());
                    Log.d("Ritesh2", "AA " + listentityb.get(i).getDescription());


                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                databaseHandler.close();
                return null;
            }
            databaseHandler.deleteAllDatabase();

            try {
                // A second handler recreates the database after the delete; its create and open
                // failures are thrown the same way as in onCreate.
                databaseHandlern = new DatabaseHandler(getApplicationContext());
                databaseHandlern.createdatabase();
            } catch (IOException e) {

                throw new Error("Unable to create database");
            }

            try {
                databaseHandlern.opendatabase();
            } catch (SQLException sqle) {

                throw sqle;

            }

            try{

                // images move from the database into files; the row keeps only the file name
                for (int i = 0; i < listentity.size(); i++) {
                    String fav;
                    byte[] img=listentity.get(i).getImgAry();
                    byte[] imglarge=listentity.get(i).getImgArylarge();
                    if(img!=null) {
                        // The name is a fixed prefix plus the row index, and the same name serves
                        // both folders: row 0 gives "123456780", row 12 gives "1234567812".
                        String path = "12345678" + i;
                        String pathlarge = "12345678" + i;
                        try {
                            // If the small file is written but the large write throws, the small
                            // file stays in storage while the row keeps both images.
                            storage.createFile(foldernamesmall, path, img);
                            storage.createFile(foldernamelarge, pathlarge, imglarge);
                            // The stored value becomes the favourite flag (the field before any
                            // comma), a comma, then the file name.
                            fav=listentity.get(i).getFavourite().split(",")[0]+","+path;
                            // A favourite of "1" at row 3 becomes "1,123456783", and "1,old" at
                            // the same row also becomes "1,123456783".
                            img=imglarge=null;
                        } catch (Exception e) {
                            // A failed file write keeps the images in the row and its favourite
                            // as it was.
                            e.printStackTrace();
                            fav=listentity.get(i).getFavourite();
                        }
                    }
                    else
                    {
                        // Rows without a small image keep their favourite value, and any large
                        // image bytes are written back into the row.
                        fav=listentity.get(i).getFavourite();
                    }




                    // The image columns are written as null once the bytes live in the files.
                    databaseHandlern.AddNewItem(listentity.get(i).getCategory(),listentity.get(i).getContent(),listentity.get(i).getDescription(),img,listentity.get(i).getDateid(),imglarge,listentity.get(i).getDate(),listentity.get(i).getEmoji(),listentity.get(i).getAudio(),fav);




                }




            }
            catch (Exception e)
            {
                // The try wraps the whole loop, so an exception from an insert stops the remaining
                // entries from being added; the reminder copy below still runs.
                e.printStackTrace();
            }

            try{

                for (int i = 0; i < listentityb.size(); i++) {
                // Reminders are added back field for field, images included, with no file
                // conversion.
                databaseHandlern.AddNewReminder(listentityb.get(i).getCategory(), listentityb.get(i).getContent(), listentityb.get(i).getDescription(), listentityb.get(i).getImgAry(), listentityb.get(i).getDateid(), listentityb.get(i).getImgArylarge(), listentityb.get(i).getDate(), listentityb.get(i).getDatetimeminute(), listentityb.get(i).getReminderid(), listentityb.get(i).getAudio(), listentityb.get(i).getEmoji());


                }




            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            databaseHandlern.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                // The hide message is queued before the success message and the handler takes them
                // in order, so the dialog is dismissed before SecondActivity starts.
                mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
                mHandler.sendEmptyMessage(LOAD_CHAPTER_NUMBER_SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showProgDialog() {
        progress_dialog = null;
        progress_dialog = new ProgressDialog(CopyDatabaseActivity.this);
        progress_dialog.setMessage("Restoring Data..");
        // Not cancelable, so back cannot dismiss it while the rebuild runs.
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    protected void ShowData() {
        Intent intent = new Intent(getApplicationContext(),
                SecondActivity.class);
        startActivity(intent);
        // finish removes this screen, so back from SecondActivity does not return to it.
        finish();

    }
    private void hideProgDialog() {
        // Guards against a hide when no dialog was shown or it is already gone.
        if (progress_dialog != null
                && progress_dialog.isShowing()) {
            progress_dialog.dismiss();
        }
    }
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
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


}
