/*
 * Hosts the photo picker: it reads the caller's limit and intent class from the launching Intent,
 * shows PhotoMainFragment in the container and returns the chosen image paths to the caller. Both
 * the title bar action and the select menu item lead to submitSelection, which collects the paths
 * from the fragment, sets the result and finishes. An AlbumFragment can be swapped in over the
 * photo fragment, and back navigation closes it first before leaving the activity.
 */
package com.evsatix.photos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.evsatix.photos.config.IntentClassHolder;
import com.evsatix.photos.fragment.AlbumFragment;
import com.evsatix.photos.fragment.PhotoMainFragment;
import com.evsatix.photos.model.ImageItemNew;
import com.evsatix.photos.util.FragmentUtils;
import com.evsatix.photos.widget.titlebar.Titlebar;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotosMainActivity extends PhotoBaseActivity {
    public static final String EXTRA_IMAGES_PATH = "extra_images_path";
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_PARAM_INTENT_CLASS = "extra_param_intent_class";
    public static final String EXTRA_PARAM_BUNDLE = "extra_param_bunld";
    public static final String EXTRA_MAX_NUM = "extra_max_num";
    public static final int REQUEST_CODE_SELECT = 2001;
    /**
     * Used when the Intent carries no EXTRA_MAX_NUM.
     */
    public static final int DEFAULT_MAX_NUM = 3;

    private int maxNum;
    private PhotoMainFragment photoFragment;
    private AlbumFragment albumFragment;


    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_3);
    }

    @Override
    protected void initViews(Bundle saveBundle) {
        readIntentExtras();
        Bundle args = new Bundle();
        // The limit reaches PhotoMainFragment through its arguments, so readIntentExtras must run
        // before this.
        args.putInt(EXTRA_MAX_NUM, maxNum);
        photoFragment = (PhotoMainFragment) FragmentUtils.createFragment(getApplicationContext(), saveBundle,
                getSupportFragmentManager(), PhotoMainFragment.class, args);
        FragmentUtils.switchFragment(null, photoFragment, getSupportFragmentManager(),
                R.id.container);
        titlebar = (Titlebar) findViewById(R.id.app_bar);

    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("请选择照片");
    }

    protected void readIntentExtras() {
        // getStringExtra yields null when the extra is absent, and that null is stored in
        // IntentClassHolder as is.
        String intentClass = getIntent().getStringExtra(EXTRA_PARAM_INTENT_CLASS);
        getIntent().getStringExtra(EXTRA_PARAM_INTENT_CLASS);
        maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, DEFAULT_MAX_NUM);
        IntentClassHolder.setIntentClass(intentClass);
    }

    public void setTitleText(String title) {
        // Null or empty titles are ignored, and every call does nothing until titlebar is
        // assigned.
        if (titlebar != null && !TextUtils.isEmpty(title)) {
            titlebar.setTitle(title);
        }
    }

    public void setHomeAsUpEnabled(boolean homeAsUpEnable) {
        if (titlebar != null) {
            titlebar.setDisplayHomeAsUpEnabled(homeAsUpEnable);
        }
    }

    public void setShowTitleEnabled(boolean showTitle) {
        if (titlebar != null) {
            titlebar.setDisplayShowTitleEnabled(showTitle);
        }
    }

    @Override
    protected void initListeners() {
        // Uses titlebar without a null check, so it relies on initViews having assigned it before
        // listeners are set.
        titlebar.setListener(new Titlebar.ActionListener() {
            @Override
            public void onAction() {
                submitSelection();
            }
        });
    }

    private void submitSelection() {
        ArrayList<String> selections = new ArrayList<>();
        // A null list from the fragment gives an empty path list in the result, not a missing
        // extra.
        List<ImageItemNew> photos = photoFragment.getPhotos();
        if (photos != null) {
            for (ImageItemNew item : photos) {
                selections.add(item.getPath());
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_IMAGES, selections);
        // REQUEST_CODE_SELECT is passed as the result code, so the caller's onActivityResult
        // receives 2001 as resultCode.
        setResult(REQUEST_CODE_SELECT, data);
        finish();
        onFinished();
    }

    public void showAlbumFragment(Bundle args) {
        // Each call builds a fresh AlbumFragment from args and replaces the stored reference,
        // which navigateBack checks later.
        albumFragment = createAlbumFragment(args);
        FragmentUtils.switchFragment(photoFragment, albumFragment, getSupportFragmentManager(), R.id.container, false);
    }

    private AlbumFragment createAlbumFragment(Bundle args) {
        return (AlbumFragment) FragmentUtils.createFragment(getApplicationContext(), savedState,
                getSupportFragmentManager(), AlbumFragment.class, args);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_select_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select_image) {
            submitSelection();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    public void navigateBack() {
        // Back first closes a visible AlbumFragment, and the switch back to the photo fragment
        // runs only when close invokes the runnable. When the photo fragment is visible instead,
        // the whole back stack is popped and the default back handling follows. If neither
        // fragment is visible, back does nothing.
        if (albumFragment != null && albumFragment.isVisible()) {
            albumFragment.close(new Runnable() {
                @Override
                public void run() {
                    FragmentUtils.switchFragment(albumFragment, photoFragment, getSupportFragmentManager(), R.id.container);
                }
            });
        } else if (photoFragment != null && photoFragment.isVisible()) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            super.onBackPressed();
        }
    }
}
