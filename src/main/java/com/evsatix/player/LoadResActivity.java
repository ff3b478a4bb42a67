/*
 * Full-screen splash that installs the app's secondary dex files on a background task. Once they
 * are installed, it asks the application to save a digest of them, then ends the process.
 */
package com.evsatix.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.Window;
import android.view.WindowManager;

import com.extramoviespro.R;
import com.evsatix.task.TaskCallback;
import com.evsatix.task.TaskManager;

public class LoadResActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Null animations replace the default transition, so the splash appears without one.
        overridePendingTransition(R.animator.anim_null, R.animator.anim_null);
        setContentView(R.layout.activity_load_res);


        TaskManager.getInstance().execute(new TaskCallback(){
            @Override
            public Object doInBackground(Object... params) {
                try {
                    // Runs off the UI thread. If the install throws, the digest is not saved.
                    MultiDex.install(getApplication());
                    ((PlayerApplication)getApplication()).saveDexDigest(getApplication());
                }catch (Exception e) {}
                return null;
            }

            @Override
            public void onPostExecute(boolean success, Object result) {
                super.onPostExecute(success, result);
                finishTask();
                // This process only loads the secondary dex files; it ends once they are installed.
                System.exit(0);
            }
        });
    }
}
