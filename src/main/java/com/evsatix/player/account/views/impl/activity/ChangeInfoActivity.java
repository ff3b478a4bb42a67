/*
 * Shows and edits the signed-in account's avatar, nickname, gender and id. loadData fills the
 * views from AccountManager's current account and decides whether the gender row responds to taps.
 * The name and gender rows open ChangeNickActivity or ChangeGenderActivity under
 * REQUEST_CODE_EDIT_INFO, and onActivityResult applies what they send back in the "data" extra. An
 * avatar change goes from the photo row through storage and camera permission checks, the chooser
 * dialog and a crop step to basePresenter.uploadAvatar. A received icon URL is written into the
 * account and the photo is reloaded.
 */
package com.evsatix.player.account.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.common.widget.CircleImageView;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.account.presenter.IUploadPresenter;
import com.evsatix.player.account.presenter.UploadPresenter;
import com.evsatix.player.account.views.IUploadView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.utils.PhotoUtils;
import com.evsatix.player.utils.StorageUtils2;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.io.File;

import javax.inject.Inject;

import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.social.AccountManager;

/**
 * @description：修改账户信息页
 */

public class ChangeInfoActivity extends BaseActivity<IUploadPresenter> implements IUploadView {

    /**
     * This presenter is injected here; injectDependencies also installs it as basePresenter, and
     * the upload calls go through basePresenter.
     */
    @Inject
    UploadPresenter accountPresenter;

    @BindView(R.id.change_photo_allayout)
    FrameLayout changePhotoLlayout;
    @BindView(R.id.change_photo_civ)
    CircleImageView changePhotoCiv;

    @BindView(R.id.change_name_allayout)
    LinearLayout changeNameAllayout;
    @BindView(R.id.change_name_tv)
    TextView changeNameTv;

    @BindView(R.id.change_id_tv)
    TextView changeIdTv;

    @BindView(R.id.change_gender_allayout)
    LinearLayout changeGenderLlayout;
    @BindView(R.id.change_gender_tv)
    TextView changeGenderTv;
    @BindView(R.id.change_gender_iv)
    ImageView changeGenderIv;

    /**
     * A single HUD serves as the photo chooser, the progress indicator and the error display, and
     * it also filters key presses. It is created in initViews, so it must exist before any of
     * those run.
     */
    private MoProgressHUD loadingHud;

    public static final int REQUEST_CODE_PHOTO_CROP = 1002;
    public static final int REQUEST_CODE_PHOTO_PICK = 1003;
    public static final int REQUEST_CODE_PHOTO_CAPTURE = 1004;
    /**
     * This request code is shared by the nickname and gender screens. The result code
     * (RESULT_GENDER_CHANGED or RESULT_NICK_CHANGED) tells onActivityResult which screen answered.
     */
    public static final int REQUEST_CODE_EDIT_INFO = 0x0011;
    public static final int RESULT_GENDER_CHANGED = 0x0012;
    public static final int REQUEST_CODE_EXTRA = 0x0013;
    public static final int RESULT_NICK_CHANGED = 0x0014;

    @OnClick(R.id.iv_return)
    void closed() {
        finish();
    }


    @Override
    protected void injectDependencies() {
        // Injection has to fill accountPresenter before it is copied, otherwise basePresenter
        // would be null.
        activityComponent.inject(this);
        basePresenter = accountPresenter;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingHud = new MoProgressHUD(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_info);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Storage permission gates the chooser. The system request is made only once:
        // PermissionConfig records it right after asking, and later taps without the permission
        // only show a toast. The answer arrives in onRequestPermissionsResult under code 65, which
        // opens the chooser when the permission is granted.
        changePhotoLlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermission(ChangeInfoActivity.this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)) {
                    if (!PermissionConfig.getFirstWriteSdPermission()) {
                        ActivityCompat.requestPermissions
                                (ChangeInfoActivity.this, new String[]{Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE}, 65);
                        PermissionConfig.setFirstWriteSdPermission(true);
                    } else {
                        Toast.makeText(ChangeInfoActivity.this, getText(R.string
                                .no_write_premission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showPhotoChooser();
                }
            }
        });
        changeNameAllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeInfoActivity.this, ChangeNickActivity.class);
                startActivityForResult(intent, REQUEST_CODE_EDIT_INFO);
            }
        });
        // Tints the name on press (ACTION_DOWN, 0) and restores black on release (ACTION_UP, 1).
        // Returning false leaves the event unconsumed, so the click listener above still fires.
        changeNameAllayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == 0) {
                    changeNameTv.setTextColor(Color.parseColor("#00c5f6"));
                } else if (event.getAction() == 1) {
                    changeNameTv.setTextColor(Color.parseColor("#000000"));
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // the gender can only be changed while the sex code is "2", "3" or "4"
        if ("2".equals(AccountManager.getInstance().getAccount().getSex())
                || "3".equals(AccountManager.getInstance().getAccount().getSex())
                || "4".equals(AccountManager.getInstance().getAccount().getSex())) {
            // Only the listed codes get the click and tint listeners. For any other code both
            // listeners are removed, so tapping the row does nothing.
            changeGenderLlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChangeInfoActivity.this, ChangeGenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_INFO);
                }
            });
            changeGenderLlayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == 0) {
                        changeGenderTv.setTextColor(Color.parseColor("#00c5f6"));
                    } else if (event.getAction() == 1) {
                        changeGenderTv.setTextColor(Color.parseColor("#000000"));
                    }
                    return false;
                }
            });
        } else {
            changeGenderLlayout.setOnClickListener(null);
            changeGenderLlayout.setOnTouchListener(null);
        }

        // The views are filled only when an account exists. An icon URL that is null or empty
        // leaves the photo view as the layout set it.
        if (AccountManager.getInstance().getAccount() != null) {
            if (null != AccountManager.getInstance().getAccount().getIconUrl() && AccountManager.getInstance().getAccount().getIconUrl()
                    .length() > 0) {
                // Glide shows the default head image while loading and caches only the transformed
                // result on disk.
                Glide.with(this).load(AccountManager.getInstance().getAccount().getIconUrl()).diskCacheStrategy
                        (DiskCacheStrategy.RESULT).placeholder(R.drawable
                        .pic_user_default_head).into(changePhotoCiv);
            }
            changeNameTv.setText(AccountManager.getInstance().getAccount().getNickName());
            // A code outside the ones checked below, for example "2", leaves the gender text and
            // icon unchanged.
            if (AccountManager.getInstance().getAccount().getSex() != null && AccountManager.getInstance().getAccount().getSex()
                    .length() > 0) {
                // "0" and "3" are shown as male, "1" and "4" as female
                if (AccountManager.getInstance().getAccount().getSex().equals("0")
                        || AccountManager.getInstance().getAccount().getSex().equals("3")) {
                    changeGenderTv.setText(getResources().getText(R.string
                            .user_base_info_sex_male));
                    changeGenderIv.setImageResource(R.drawable.icon_male);
                } else if (AccountManager.getInstance().getAccount().getSex().equals("1")
                        || AccountManager.getInstance().getAccount().getSex().equals("4")) {
                    changeGenderTv.setText(getResources().getText(R.string
                            .user_base_info_sex_female));
                    changeGenderIv.setImageResource(R.drawable.icon_famale);
                }
            }
            // The id comes from AccountManager.getUserId, not from the account bean.
            changeIdTv.setText(AccountManager.getInstance().getUserId());
        }
    }


    /**
     * Builds a two-button dialog on loadingHud: the first button opens the camera and the second
     * opens the album. initMultiButton runs before the buttons are added each time the chooser
     * opens.
     */
    private void showPhotoChooser() {
        loadingHud.initMultiButton();
        loadingHud.MultiButtonAdd(getResources().getString(R.string
                .complete_info_tip_takephoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Camera permission follows the same ask-once rule as storage; a granted answer
                // under code 49 opens the camera from onRequestPermissionsResult. The dialog is
                // dismissed in every branch, including after a denial toast.
                if (!PermissionUtils.hasPermission(ChangeInfoActivity.this, Manifest.permission
                        .CAMERA)) {
                    if (!PermissionConfig.getFirstCameraPermission()) {
                        ActivityCompat.requestPermissions
                                (ChangeInfoActivity.this, new String[]{Manifest.permission
                                        .CAMERA}, 49);
                        PermissionConfig.setFirstCameraPermission(true);
                    } else {
                        Toast.makeText(ChangeInfoActivity.this, getText(R.string
                                .no_camera_premission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PhotoUtils.openCamera(ChangeInfoActivity.this);
                }
                loadingHud.dismiss();
            }
        }).MultiButtonAdd(getResources().getString(R.string
                .complete_info_tip_album), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openAlbum(ChangeInfoActivity.this);
                loadingHud.dismiss();
            }
        });
        loadingHud.showMultiButtonDialog();
    }

    @Override
    public void onPhotoUploaded(String uploadPath) {
        // The uploaded path is passed on to the presenter's verifyToken; this screen does nothing
        // further here.
        basePresenter.verifyToken(uploadPath);
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onIconUrlReceived(String iconUrl) {
        // Writes the new URL into the shared account bean and persists it. Only on success is the
        // loading dismissed and the avatar reloaded from the account. On failure, ErrorCodeConfig
        // maps the code to a message, with the generic local-error string as the fallback, and the
        // HUD shows it.
        AccountBean accountBean = AccountManager.getInstance().getAccount();
        accountBean.setIconUrl(iconUrl);
        AccountManager.getInstance().updateAccount(accountBean, new AccountCallback() {

            @Override
            public void onSuccess(AccountBean accountBean) {
                dismissLoading();
                refreshPhoto();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                showError(ErrorCodeConfig.getErrorMessage(code, PlayerApplication.getInstance().getString(R.string
                        .error_code_other_local)));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EDIT_INFO:
                // For a gender result, "0" or "3" shows male and any other value shows female. For
                // example, "4" gives the female text and icon. Unlike loadData, an unrecognised
                // code still changes the display here. Both listeners are then removed, so the row
                // stops responding after one change.
                if (resultCode == RESULT_GENDER_CHANGED) {
                    changeGenderTv.setText((data.getStringExtra("data").equals("0")
                            || data.getStringExtra("data").equals("3")) ?
                            getResources().getText(R.string.user_base_info_sex_male) : getResources
                            ().getText(R.string.user_base_info_sex_female));
                    if (data.getStringExtra("data").equals("0") || data
                            .getStringExtra("data").equals("3")) {
                        changeGenderIv.setImageResource(R.drawable.icon_male);
                    } else {
                        changeGenderIv.setImageResource(R.drawable.icon_famale);
                    }
                    changeGenderLlayout.setOnClickListener(null);
                    changeGenderLlayout.setOnTouchListener(null);
                } else if (resultCode == RESULT_NICK_CHANGED) {
                    // Shows the name that ChangeNickActivity.saveNickName put in the "data" extra.
                    changeNameTv.setText(data.getStringExtra("data"));
                }
                break;
            // Below API 24 the image comes from PhotoUtils.photoUri. From 24 on it comes from
            // a fixed file in StorageUtils2.imageDir, which is cropped only when it exists and is
            // non-empty.
            case 5001:
                if (Build.VERSION.SDK_INT < 24) {
                    if (PhotoUtils.photoUri != null) {
                        PhotoUtils.cropImage(ChangeInfoActivity.this, PhotoUtils.photoUri);
                    }
                } else {
                    File outputImage = new File(StorageUtils2.imageDir, "camer_zillion_player_headimg.png");
                    if (outputImage.exists() && outputImage.length() > 0) {
                        PhotoUtils.cropImage(ChangeInfoActivity.this, outputImage);
                    }
                }
                break;
            case 5002:
                // For this code, the image is cropped only when the returned intent carries a URI;
                // an intent with no data, or no intent at all, is ignored.
                if (null != data && data.getData() != null) {
                    PhotoUtils.cropImage(ChangeInfoActivity.this, data.getData());
                }
                break;
            case 5003:
                // Only RESULT_OK with a non-empty crop path from StorageUtils2 starts the upload;
                // any other outcome leaves the avatar as it is.
                if (resultCode == Activity.RESULT_OK) {
                    String savePath = StorageUtils2.getCropImagePath();
                    if (StringUtils.isNotEmpty((Object) savePath)) {
                        handleCapturedPhoto(savePath);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void handleCapturedPhoto(String filename) {
        // The upload goes through the presenter that injectDependencies installed.
        basePresenter.uploadAvatar(filename);
    }

    public void refreshPhoto() {
        // Reloads from the account bean, which onIconUrlReceived has just updated; an empty URL
        // keeps the current image.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getIconUrl())) {
            Glide.with(this).load(AccountManager.getInstance().getAccount().getIconUrl()).placeholder(R.drawable
                    .pic_user_default_head).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(changePhotoCiv);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 49 and 65 match the camera and storage requests made above. A null or empty result
        // array, which is what an interrupted request returns, counts as a denial.
        if (requestCode == 49) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                PhotoUtils.openCamera(ChangeInfoActivity.this);
            } else {
                Toast.makeText(ChangeInfoActivity.this, getText(R.string.no_camera_premission),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 65) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                showPhotoChooser();
            } else {
                Toast.makeText(ChangeInfoActivity.this, getText(R.string
                        .no_write_premission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The loading, error and message callbacks all go to the single loadingHud.
     */
    @Override
    public void showLoading() {
        loadingHud.showLoading();
    }

    @Override
    public void showError(String message) {
        loadingHud.showInfo(message);
    }

    @Override
    public void dismissLoading() {
        loadingHud.dismiss();
    }

    @Override
    public void showLoadingMessage(String message) {
        loadingHud.showLoading(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD sees the key first. When it returns true the key is consumed; when it returns
        // false the default activity handling runs.
        Boolean isGoBack = loadingHud.onKeyDown(keyCode, event);
        return isGoBack ? isGoBack : super.onKeyDown(keyCode, event);
    }
}
