/*
 * Shows a splash image with a skip counter, then moves on to the main screen or opens a link.
 * Intent extras read at creation give the link and how to open it. initData loads an optional
 * image from app storage, and onResume starts a one-second countdown on a Handler. The countdown,
 * the skip label and the image click each end the screen: the first two through goToMain, the
 * image through openAdLink, which sets clicked so a still-pending tick cannot start the main
 * screen afterwards.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.MainActivity;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.links.ExternalLinks;
import com.evsatix.player.widget.immerse.TitleFrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class SplashScreenActivity extends BaseActivity<BasePresenter> implements BaseView {
    /**
     * Interval between countdown ticks, in milliseconds.
     */
    private static final int DELAY_MS = 1000;

    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tf_splash_screen)
    TitleFrameLayout tfSplashScreen;

    /**
     * Seconds left on the label. Starting from 3, the label reads 3, 2 and 1 at one-second steps,
     * and the task moves on when the count reaches 0, about three seconds after onResume.
     */
    private Integer countdown = 3;
    /**
     * Set only by openAdLink before leaving. countdownTask checks it so the main screen is not
     * opened after the user has followed the link.
     */
    private boolean clicked = false;
    private String link;
    private int type;

    Handler handler = new Handler();

    // Counts the skip timer down once a second, then opens the main screen unless the link was opened.
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The count is decremented first. A value still above zero is shown and the task
            // reposts itself for the next second; zero ends the countdown.
            countdown--;
            if (countdown > 0) {
                showCountdown(countdown);
                handler.postDelayed(countdownTask, DELAY_MS);
            } else {
                if (!clicked) {
                    goToMain();
                }
            }
        }
    };


    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash_screen);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // type selects how openAdLink opens the link: 1 (also the default when the extra is
        // absent) uses ExternalLinks.openLink, and 2 uses openHotVideo. Any other value makes an
        // image click do nothing. link is null when no extra was passed.
        type = getIntent().getIntExtra("type", 1);
        link = getIntent().getStringExtra("link");
    }

    @Override
    protected void initData() {
        super.initData();
        // A null bitmap, from a missing or undecodable file, leaves the layout's own image in
        // place.
        Bitmap bitmap = loadSplashBitmap();
        if (null != bitmap) {
            bgIv.setImageBitmap(bitmap);
        }
    }

    public Bitmap loadSplashBitmap() {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory for the
            // full-screen image at the cost of transparency.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // The file is looked up by a fixed name in the app's private files directory. When it
            // does not exist, no decode is attempted and null is returned.
            String inputPath = getFilesDir().getPath() + File.separator + "splash_screen.jpg";
            File inputFile = new File(inputPath);
            if (inputFile.exists()) {
                InputStream is = new FileInputStream(inputFile);
                // decodeStream returns null for data it cannot decode. Other failures are caught
                // below and also lead to null.
                bitmap = BitmapFactory.decodeStream(is, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    protected void onResume() {
        super.onResume();
        showCountdown(countdown);
        // The first tick fires one second after the label first shows the full count.
        handler.postDelayed(countdownTask, DELAY_MS);
    }

    private void showCountdown(int count) {
        // Builds the label from the localized skip text, a line break and the seconds. For
        // example, a count of 2 gives the skip text, then a line reading " 2 s".
        String skip = String.format(getString(R.string.splash_screen_skip) + "\n"+" %d s", count);
        tvSkip.setText(skip);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both views report to this activity's onClick, which tells them apart by id.
        tvSkip.setOnClickListener(this);
        bgIv.setOnClickListener(this);
    }

    // The back key is ignored while the splash screen shows.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                goToMain();
                break;
            case R.id.bg_iv:
                openAdLink();
                break;
        }
    }

    private void goToMain() {
        // Removing the pending tick keeps the countdown from calling goToMain a second time after
        // a skip.
        handler.removeCallbacks(countdownTask);
        Intent home = new Intent(this, MainActivity.class);
        startActivity(home);
        finish();
    }

    private void openAdLink() {
        try {
            // clicked is set before the link opens, so a tick still pending after finish() sees it
            // and does not also open the main screen.
            if (type == 1) {
                clicked = true;
                ExternalLinks.openLink(this, link);
                finish();
            } else if (type == 2) {
                clicked = true;
                ExternalLinks.openHotVideo(this, link);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
