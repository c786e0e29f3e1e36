/*
 * Chooses the first screen at launch. It picks external storage when that is writable, else
 * internal, and creates Secret_Diary. With no saved email it goes to HomeActivity. With an email,
 * a missing Secret_Diary or both backup flags set to "yes" lead to SecondActivity; otherwise
 * CopyDatabaseActivity starts and both flags are set to "yes". Each branch finishes the splash, so
 * pressing back does not return to it.
 */
package com.almelix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.SavedSharedPrefrence;

public class SplashActivity extends Activity {
	Storage storage=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashlayout);
		try {
			if(SimpleStorage.isExternalStorageWritable())
			 storage = SimpleStorage.getExternalStorage();
			else 
				 storage = SimpleStorage.getInternalStorage(this);
			// If choosing storage or creating the folder throws, the error is only logged and
			// storage may stay null. The later isDirectoryExists call then throws inside its try
			// block, leaving sta false and routing to SecondActivity.
			storage.createDirectory("Secret_Diary");
		} catch (Exception e) {
			e.printStackTrace();
		}
		 SavedSharedPrefrence saved=new SavedSharedPrefrence();

		 						String email=saved.getEmail(SplashActivity.this);
						
								 if(email==null)
								 {startActivity(new Intent(getApplicationContext(),HomeActivity.class));
								 finish();
								 }
								 else{
					                    String backupstatus=saved.getbackupstatus(SplashActivity.this);
					                     
					                    boolean sta = false;
										try {
											sta = storage.isDirectoryExists("Secret_Diary");
										} catch (Exception e) {
											e.printStackTrace();
										}
										
					                    if(!sta)
					                    {
					                        startActivity(new Intent(getApplicationContext(),SecondActivity.class));
					                        finish();
					                    }
					                    else{
					                        // CopyDatabaseActivity runs when either backup flag is
					                        // not "yes". Both flags are written right after it
					                        // starts, so the next launch with the folder present
					                        // goes to SecondActivity.
					                        if(backupstatus.equals("yes"))
					                        {
					                            String backupstatus_img=saved.getbackupstatus_Image(SplashActivity.this);
					                            if(backupstatus_img.equals("yes"))
					                            {
					                                startActivity(new Intent(getApplicationContext(),SecondActivity.class));
					                                finish();
					                            }
					                            else{
					                                startActivity(new Intent(getApplicationContext(),CopyDatabaseActivity.class));
					                                
					                                saved.insertstartbackup(SplashActivity.this,"yes");
					                                saved.insertstartbackup_img(SplashActivity.this,"yes");

					                                finish();
					                            }
					                        }
					                        else{
					                            startActivity(new Intent(getApplicationContext(),CopyDatabaseActivity.class));
					                            saved.insertstartbackup(SplashActivity.this,"yes");
					                            saved.insertstartbackup_img(SplashActivity.this,"yes");
					                            finish();
					                        }

					
				}
		 }
	}
}
