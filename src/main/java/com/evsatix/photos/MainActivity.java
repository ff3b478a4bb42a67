/*
 * Shows the camera album's images in a three-column spannable grid and shows a date label while
 * the grid scrolls. onCreate configures the grid and registers this activity as the listener of
 * both the grid and the SmartScrollLayout. It then starts the asynchronous album load, and the
 * load's success callback installs the adapter. The scroll callbacks share handler and
 * hideDateRunnable: scrolling cancels any pending hide and shows the label, and stopping schedules
 * a fade two seconds later.
 */
package com.evsatix.photos;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.evsatix.photos.adapter.PhotoAdapter;
import com.evsatix.photos.loader.AlbumLoader;
import com.evsatix.photos.model.Album;
import com.evsatix.photos.widget.SpannableLayout.DensityUtils;
import com.evsatix.photos.widget.SpannableLayout.GridScrollCallbacks;
import com.evsatix.photos.widget.SpannableLayout.GridScrollState;
import com.evsatix.photos.widget.SpannableLayout.ObservableAsymmetricGridView;
import com.evsatix.photos.widget.SpannableLayout.SpannableGridAdapter;
import com.evsatix.photos.widget.smartscrolllayout.SmartScrollLayout;
import com.evsatix.photos.widget.smartscrolllayout.SmartScrollListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainActivity extends AppCompatActivity implements GridScrollCallbacks, SmartScrollListener {
    private TextView dateView;
    private ObservableAsymmetricGridView gridView;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper, and
     * hideDateRunnable runs there.
     */
    private Handler handler = new Handler();
    private SmartScrollLayout smartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_main);
        smartLayout = (SmartScrollLayout) findViewById(R.id.smart_layout);
        dateView = (TextView) findViewById(R.id.photo_date);
        gridView = (ObservableAsymmetricGridView) findViewById(R.id.photo_gridview);
        gridView.setScrollViewCallbacks(this);
        smartLayout.setSmartLayoutScrollListnerer(this);
        gridView.setRequestedColumnCount(3);
        gridView.setRequestedHorizontalSpacing(DensityUtils.dpToPx(this, 3.0f));
        gridView.setDebugging(false);
        gridView.setAllowReordering(true);
        gridView.applyLayoutSettings();
        this.loadAlbums();
    }

    private void loadAlbums() {
        // The loader receives the activity only through a weak reference, which doesn't keep it
        // reachable while the load runs.
        AlbumLoader.load(new WeakReference<>(this), new AlbumLoader.LoadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Album cameraAlbum, List<Album> albums) {
                // Only the camera album's images are shown. The PhotoAdapter caps the selection at
                // 3 and is wrapped by SpannableGridAdapter together with the grid view.
                gridView.setAdapter(new SpannableGridAdapter(MainActivity.this, gridView, new PhotoAdapter(MainActivity.this, cameraAlbum.getImages(), 3)));
            }

            @Override
            public void onFail(AlbumLoader.LoadCallback.LoadError error) {
                Toast.makeText(MainActivity.this, "onFail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY, int deltaY, boolean firstScroll, boolean dragging) {
        // Only a positive deltaY reveals the label. Removing the pending hide and clearing a
        // running fade keep the label from disappearing in the middle of the scroll.
        if (deltaY > 0) {
            this.handler.removeCallbacks(this.hideDateRunnable);
            this.dateView.setVisibility(View.VISIBLE);
            this.dateView.clearAnimation();
        }
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTouchUp(GridScrollState direction) {
    }

    @Override
    public void onScrollStopped() {
        // Schedules the fade for 2000 ms after the scroll stops. A new scroll with positive deltaY
        // cancels it through removeCallbacks.
        this.handler.postDelayed(this.hideDateRunnable, 2000L);
    }

    @Override
    public void onScrollReset() {
        // Hides the label at once, without the fade.
        this.dateView.setVisibility(View.GONE);
    }

    private Runnable hideDateRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades the label from fully opaque to transparent over 1000 ms.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(1000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The alpha change isn't kept after the animation ends, so the view is
                            // set GONE here; without this it would reappear at full opacity.
                            dateView.setVisibility(View.GONE);
                        }
                    });
                }
            });
            dateView.startAnimation(animation);
        }
    };
}
