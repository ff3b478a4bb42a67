/*
 * Shows the used and free space on internal storage, an external SD card and a USB volume, and
 * lets the user pick one of them as the default save location. The choice is kept in the "config"
 * preferences as an index (0 internal, 1 card, 2 USB) with a path, a selected path and a tree URI
 * string. refreshSaveSelection reads the index back and marks the matching icon. From KitKat on,
 * picking the card or USB opens the system folder-tree picker, and onActivityResult maps the
 * picked tree onto the matching root. A media mount/eject receiver, registered at creation and
 * removed on destroy, triggers a full refresh one second later through the handler.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.provider.DocumentFile;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.utils.ByteFormatUtils;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.utils.StorageUtils;
import com.evsatix.player.widget.MProgressBar;
import com.evsatix.player.widget.modialog.MoProgressHUD;

public class StorageSettingActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.fl_inter)
    FrameLayout flInter;
    @BindView(R.id.tv_used_inter)
    TextView tvUsedInter;
    @BindView(R.id.tv_left_inter)
    TextView tvLeftInter;
    @BindView(R.id.tv_loc_inter)
    TextView tvLocInter;
    @BindView(R.id.iv_inter)
    ImageView ivInter;
    @BindView(R.id.mpb_inter)
    MProgressBar mpbInter;
    @BindView(R.id.fl_ext)
    FrameLayout flExt;
    @BindView(R.id.tv_used_ext)
    TextView tvUsedExt;
    @BindView(R.id.tv_left_ext)
    TextView tvLeftExt;
    @BindView(R.id.tv_loc_ext)
    TextView tvLocExt;
    @BindView(R.id.iv_ext)
    ImageView ivExt;
    @BindView(R.id.mpb_ext)
    MProgressBar mpbExt;
    @BindView(R.id.fl_usb)
    FrameLayout flUsb;
    @BindView(R.id.tv_used_usb)
    TextView tvUsedUsb;
    @BindView(R.id.tv_left_usb)
    TextView tvLeftUsb;
    @BindView(R.id.tv_loc_usb)
    TextView tvLocUsb;
    @BindView(R.id.iv_usb)
    ImageView ivUsb;
    @BindView(R.id.mpb_usb)
    MProgressBar mpbUsb;

    /**
     * Index last read from "save_default_save_index_" (0 internal, 1 card, 2 USB). Each click
     * handler compares against it so that tapping the current choice does nothing.
     */
    private int saveIndex;
    private String internalPath;//内部存储路径
    /**
     * Null when no card is found or its total size is not positive. The card click handler,
     * refreshSaveSelection and onActivityResult all test it before using the card.
     */
    private String extPath;//外部SD卡路径
    /**
     * Null under the same conditions as extPath, and tested in the same places for the USB option.
     */
    private String usbPath;//USB路径
    /**
     * Dialog helper that shows the path-choice prompt and also gets the first chance at key
     * presses in onKeyDown.
     */
    private MoProgressHUD progressHud;

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        progressHud = new MoProgressHUD(this);
        refreshInternalStorage();
        refreshExtStorage();
        refreshUsbStorage();
        // Must run after the three refreshes, because it reads extPath and usbPath to decide
        // whether a saved index of 1 or 2 is still valid.
        refreshSaveSelection();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Registered once here, at creation, since onDestroy unregisters it.
        initReceivers();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        flInter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotEmpty(internalPath)) {
                    // Writes only when internal storage is not already the choice. It stores index
                    // 0, clears the tree URI and writes internalPath to both path keys, then
                    // redraws the icons.
                    if (saveIndex != 0) {
                        // Both path keys always receive the same value in every branch of this
                        // class.
                        PrefsUtils.putInt(StorageSettingActivity.this, "config", "save_default_save_index_", 0);
                        PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_uri_", "");
                        PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_path_", internalPath);
                        PrefsUtils.putString(StorageSettingActivity.this, "config", "default_selected_path", internalPath);
                        refreshSaveSelection();
                    }
                }
            }
        });

        flExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotEmpty(extPath)) {
                    if (saveIndex != 1) {
                        progressHud.showChoicePath(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressHud.dismiss();
                                // From KitKat on, nothing is stored here. The system tree picker
                                // opens with request code 0, and the preferences change only if
                                // onActivityResult maps the result. A failure to start the picker
                                // is printed and swallowed, and the choice stays as it was.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                        startActivityForResult(intent, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Below KitKat, the card root is stored directly with index 1
                                    // and an empty URI.
                                    PrefsUtils.putInt(StorageSettingActivity.this, "config", "save_default_save_index_", 1);
                                    PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_uri_", "");
                                    PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_path_", extPath);
                                    PrefsUtils.putString(StorageSettingActivity.this, "config", "default_selected_path", extPath);
                                    refreshSaveSelection();
                                }
                            }
                        });
                    }
                }
            }
        });

        flUsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotEmpty(usbPath)) {
                    // Same flow as the card row, but a direct write stores index 2 and the USB
                    // path. The picker result arrives with the same request code 0 and is told
                    // apart only by the picked path.
                    if (saveIndex != 2) {
                        progressHud.showChoicePath(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressHud.dismiss();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                        startActivityForResult(intent, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    PrefsUtils.putInt(StorageSettingActivity.this, "config", "save_default_save_index_", 2);
                                    PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_uri_", "");
                                    PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_path_", usbPath);
                                    PrefsUtils.putString(StorageSettingActivity.this, "config", "default_selected_path", usbPath);
                                    refreshSaveSelection();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting_storage);
    }

    private void initReceivers() {
        // The filter adds the file data scheme because media mount and eject broadcasts carry the
        // volume as a file URI; without it, the receiver would not match them.
        IntentFilter ift = new IntentFilter();
        ift.addAction(Intent.ACTION_MEDIA_MOUNTED);
        ift.addAction(Intent.ACTION_MEDIA_EJECT);
        ift.addDataScheme("file");
        registerReceiver(mediaReceiver, ift);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreate. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mediaReceiver);
    }

    private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No work is done in the receiver itself. Each broadcast queues message 1000 one
            // second later, so several broadcasts close together each cause a full refresh.
            handler.sendEmptyMessageDelayed(1000, 1000L);
        }
    };

    // Refreshes all storage entries after a media mount/eject broadcast
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1000 is the only code handled, and it repeats initData's refresh order
                // so that the selection check sees the new volume paths.
                case 1000:
                    refreshInternalStorage();
                    refreshExtStorage();
                    refreshUsbStorage();
                    refreshSaveSelection();
                    break;
            }
        }
    };

    /**
     * 刷新USB空间数据
     */
    private void refreshUsbStorage() {
        // An empty result resets usbPath to null, so a drive removed since the last refresh clears
        // the old value.
        String usb = StorageUtils.getUsbPath();
        if (StringUtils.isNotEmpty(usb)) {
            usbPath = usb;
        } else {
            usbPath = null;
        }
        if (StringUtils.isNotEmpty(usbPath)) {
            long usbTotal = StorageUtils.getTotalSize(usbPath);
            long usbUsed = StorageUtils.getUsedSize(usbPath);
            long usbLeft = StorageUtils.getAvailableSize(usbPath);
            // A volume whose total size is not positive counts as absent: the row is hidden and
            // usbPath is set to null, so every later check treats USB as unavailable.
            if (usbTotal > 0) {
                flUsb.setVisibility(View.VISIBLE);
                tvLocUsb.setText(usbPath);
                tvUsedUsb.setText(FileSizeFormatter.formatSize(usbUsed));
                tvLeftUsb.setText(FileSizeFormatter.formatSize(usbLeft));
                // The bar takes raw byte counts, with the total as maximum and the used bytes as
                // progress. For example, 16 GB total with 4 GB used fills a quarter of the bar.
                mpbUsb.setMaxProgress(usbTotal);
                mpbUsb.setDurProgress(usbUsed);
            } else {
                flUsb.setVisibility(View.GONE);
                usbPath = null;
            }
        } else {
            flUsb.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新外置SD卡空间数据
     */
    private void refreshExtStorage() {
        // Same handling as the USB refresh: an empty result or a non-positive total hides the row
        // and leaves extPath null.
        String ext = StorageUtils.getExtSdCardPath(getApplicationContext());
        if (StringUtils.isNotEmpty(ext)) {
            extPath = ext;
        } else {
            extPath = null;
        }
        if (StringUtils.isNotEmpty(extPath)) {
            long extTotal = StorageUtils.getTotalSize(extPath);
            long extUsed = StorageUtils.getUsedSize(extPath);
            long extLeft = StorageUtils.getAvailableSize(extPath);
            if (extTotal > 0) {
                flExt.setVisibility(View.VISIBLE);
                tvLocExt.setText(extPath);
                tvUsedExt.setText(FileSizeFormatter.formatSize(extUsed));
                tvLeftExt.setText(FileSizeFormatter.formatSize(extLeft));
                mpbExt.setMaxProgress(extTotal);
                mpbExt.setDurProgress(extUsed);
            } else {
                flExt.setVisibility(View.GONE);
                extPath = null;
            }
        } else {
            flExt.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新内置存储空间数据
     */
    private void refreshInternalStorage() {
        // Internal storage is always shown, with no size check or visibility toggle, and
        // internalPath is never null after this line.
        internalPath = Environment.getExternalStorageDirectory().getPath();
        tvLocInter.setText(internalPath);
        long interTotal = StorageUtils.getTotalSize(internalPath);
        long interUsed = StorageUtils.getUsedSize(internalPath);
        long interLeft = StorageUtils.getAvailableSize(internalPath);
        tvUsedInter.setText(FileSizeFormatter.formatSize(interUsed));
        tvLeftInter.setText(FileSizeFormatter.formatSize(interLeft));
        mpbInter.setMaxProgress(interTotal);
        mpbInter.setDurProgress(interUsed);
    }

    /**
     * 设置当前下载路径
     */
    private void refreshSaveSelection() {
        saveIndex = PrefsUtils.getInt(this, "config", "save_default_save_index_");
        // All three icons are reset to unselected first, so exactly one ends up selected below.
        ivInter.setImageResource(R.drawable.download_image_nor);
        ivExt.setImageResource(R.drawable.download_image_nor);
        ivUsb.setImageResource(R.drawable.download_image_nor);

        // A saved index of 2 or 1 counts only while that volume is still present. Otherwise,
        // including when a card or drive has been removed, the method falls back to internal
        // storage and rewrites all four keys, so the stored choice follows the volumes that exist
        // now.
        if (StringUtils.isNotEmpty(usbPath) && saveIndex == 2) {
            ivUsb.setImageResource(R.drawable.download_image_sel);
        } else if (StringUtils.isNotEmpty(extPath) && saveIndex == 1) {
            ivExt.setImageResource(R.drawable.download_image_sel);
        } else {
            PrefsUtils.putInt(StorageSettingActivity.this, "config", "save_default_save_index_", 0);
            PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_uri_", "");
            PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_path_", internalPath);
            PrefsUtils.putString(StorageSettingActivity.this, "config", "default_selected_path", internalPath);
            ivInter.setImageResource(R.drawable.download_image_sel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only request code 0 with RESULT_OK is handled; a cancelled picker leaves the preferences
        // untouched.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (resultData != null) {
                try {
                    Uri uri = resultData.getData();
                    DocumentFile documentFile = DocumentFile.fromTreeUri(StorageSettingActivity.this, uri);
                    // A filesystem path is first derived from the tree URI. If that gives nothing,
                    // a second resolver is tried with the known internal and card roots.
                    String fullPath = ByteFormatUtils.getPathFromUri(Uri.parse(documentFile.getUri().toString()));
                    if (StringUtils.isEmpty(fullPath)) {
                        fullPath = ByteFormatUtils.resolveTreeUriPath(getApplicationContext(), documentFile.getUri(), internalPath, extPath);
                    }
                    // Map the picked tree onto the matching storage root
                    if (extPath != null && fullPath.contains(extPath.substring(extPath.lastIndexOf("/")))) {
                        if (uri != null) {
                            // pick is the root's last segment without its slash, and cut is
                            // fullPath up to the end of the first occurrence of pick. For example,
                            // with extPath /storage/ABCD-1234 and fullPath
                            // /mnt/media_rw/ABCD-1234/Movies, pick is ABCD-1234 (found at index
                            // 14), cut is /mnt/media_rw/ABCD-1234, and path becomes
                            // /storage/ABCD-1234/Movies.
                            String pick = extPath.substring(extPath.lastIndexOf("/") + 1);
                            int index = fullPath.indexOf(pick);
                            String cut = fullPath.substring(0, pick.length() + index);
                            String path = fullPath.replace(cut, extPath);
                            PrefsUtils.putInt(StorageSettingActivity.this, "config", "save_default_save_index_", 1);
                            // The tree URI string is stored alongside the mapped path.
                            PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_uri_", uri.toString());
                            PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_path_", path);
                            PrefsUtils.putString(StorageSettingActivity.this, "config", "default_selected_path", path);

                            refreshSaveSelection();
                        }
                    } else if (usbPath != null && fullPath.contains(usbPath.substring(usbPath.lastIndexOf("/")))) {
                        if (uri != null) {
                            String pick = usbPath.substring(usbPath.lastIndexOf("/") + 1);
                            int index = fullPath.indexOf(pick);
                            String cut = fullPath.substring(0, pick.length() + index);
                            String path = fullPath.replace(cut, usbPath);
                            PrefsUtils.putInt(StorageSettingActivity.this, "config", "save_default_save_index_", 2);
                            PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_uri_", uri.toString());
                            PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_path_", path);
                            PrefsUtils.putString(StorageSettingActivity.this, "config", "default_selected_path", path);

                            refreshSaveSelection();
                        }
                    } else {
                        // A tree on neither volume, such as one on internal storage, resets the
                        // choice to internal storage.
                        PrefsUtils.putInt(StorageSettingActivity.this, "config", "save_default_save_index_", 0);
                        PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_uri_", "");
                        PrefsUtils.putString(StorageSettingActivity.this, "config", "save_default_path_", internalPath);
                        PrefsUtils.putString(StorageSettingActivity.this, "config", "default_selected_path", internalPath);
                        refreshSaveSelection();
                    }
                } catch (Exception e) {
                    // Any exception while resolving or mapping the path is printed and swallowed,
                    // and no preference write after the throwing step happens.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dialog helper sees each key first; the default handling runs only when the helper
        // does not consume the key.
        Boolean isOverride = progressHud.onKeyDown(keyCode, event);
        return isOverride ? isOverride : super.onKeyDown(keyCode, event);
    }
}
