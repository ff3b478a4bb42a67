/*
 * Profile-completion screen that gathers a head image, nickname, gender and birthday and submits
 * them through its presenter. For the head image, tapping the image checks storage permission,
 * showLoading offers camera or album, and the result is cropped. The crop, request 5003, is
 * uploaded via uploadAvatar; showWarning stores a head image URL and displays it. The done button
 * submits through commitBasicInfo only after validateInput passes. Every dialog and message goes
 * through progressHud, created in initData, and the skip link closes the screen.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.utils.DateUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.account.presenter.UserBasicInfoPresenter;
import com.evsatix.player.account.presenter.AvatarUploadPresenter;
import com.evsatix.player.account.views.SexView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.utils.PhotoUtils;
import com.evsatix.player.utils.StorageUtils2;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import com.evsatix.player.widget.pickview.popwindow.DatePickerPopWin;

import java.io.File;

import javax.inject.Inject;

public class UserBasicInfoActivity extends BaseActivity<UserBasicInfoPresenter> implements SexView {

    @BindView(R.id.headimg_riv)
    ImageView headView;
    @BindView(R.id.done_btn)
    Button btnDone;
    @BindView(R.id.sex_arg)
    RadioGroup radioGroup;
    @BindView(R.id.nickname_edt)
    EditText editText;
    @BindView(R.id.birthday_tv)
    TextView tvBirthDay;

    public static final int REQUEST_CODE_CAMERA_PHOTO = 1002;
    public static final int REQUEST_CODE_ALBUM = 1003;
    public static final int REQUEST_CODE_CROP = 1004;

    /**
     * Injected by activityComponent in injectDependencies and then installed as basePresenter, so
     * every basePresenter call here goes to this object.
     */
    @Inject
    AvatarUploadPresenter avatarPresenter;

    /**
     * Set only by showWarning; validateInput refuses to submit while it is empty, and it is the
     * value sent as the head image.
     */
    private String headImageUrl;
    /**
     * Raw dateDesc string from the date picker: commitBasicInfo receives it and the picker opens
     * on it next time, while tvBirthDay shows a reformatted copy.
     */
    private String birthday;
    private DatePickerPopWin.Builder datePickerBuilder;
    /**
     * Null until initData runs, so every method here that shows or hides a dialog depends on
     * initData having run first.
     */
    private MoProgressHUD progressHud;

    /**
     * Skip link: dismissLoading hides the HUD and finishes the activity, so nothing is submitted.
     */
    @OnClick(R.id.skip_tv)
    void skin() {
        dismissLoading();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_basic_info);
    }

    @Override
    protected void initData() {
        super.initData();
        // Passes the simple class names of the three earlier sign-up screens to finishActivity
        // when this screen starts.
        finishActivity(LoginMainActivity.class.getSimpleName());
        finishActivity(PhoneRegisterActivity.class.getSimpleName());
        finishActivity(RegisterCodeActivity.class.getSimpleName());
        progressHud = new MoProgressHUD(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput has already shown an error for the failing field, so the click
                // just stops here.
                if (!validateInput()) {
                    return;
                }
                String nickName = editText.getText().toString().trim();
                // Any checked id other than male maps to "1".
                int id = radioGroup.getCheckedRadioButtonId();
                String gender;
                if (id == R.id.sex_arg_male) {
                    gender = "0";
                } else {
                    gender = "1";
                }
                basePresenter.commitBasicInfo(nickName, gender, birthday, headImageUrl == null ? "" : headImageUrl);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {


            }
        });

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is matched in onRequestPermissionsResult, which opens the chooser
                // once storage access is granted.
                if (!PermissionUtils.hasPermission(UserBasicInfoActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    // ask only once; afterwards just tell the user the permission is missing
                    if (!PermissionConfig.getFirstWriteSdPermission()) {
                        ActivityCompat.requestPermissions(UserBasicInfoActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        PermissionConfig.setFirstWriteSdPermission(true);
                    } else {
                        Toast.makeText(UserBasicInfoActivity.this, UserBasicInfoActivity.this.getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // showLoading opens the camera-or-album chooser dialog.
                    showLoading();
                }
            }
        });

        tvBirthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard the nickname field may have opened, so it does not stay up once
        // the activity leaves the foreground.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Checks fields in a fixed order and reports only the first failure: with no head image and an
     * empty nickname, only the head-image error appears. The nickname is measured after trimming,
     * so 25 characters pass and 26 fail. Gender passes only when male or female is checked; an
     * unchecked group returns -1.
     */
    private boolean validateInput() {
        boolean check = false;

        if (StringUtils.isEmpty((Object) headImageUrl)) {
            showError(getString(R.string.error_user_base_info_no_headimg));
        } else if (StringUtils.isEmpty((Object) editText.getText().toString().trim())) {
            showError(getString(R.string.error_user_base_info_no_nickname));
        } else if (editText.getText().toString().trim().length() > 25) {
            showError(getString(R.string.error_user_base_info_nickname_long));
        } else if (StringUtils.isEmpty((Object) tvBirthDay.getText().toString().trim())) {
            // The birthday check reads the displayed text, not the birthday field.
            showError(getString(R.string.error_user_base_info_no_birth));
        } else if (radioGroup.getCheckedRadioButtonId() != R.id.sex_arg_male &&
                radioGroup.getCheckedRadioButtonId() != R.id.sex_arg_female) {
            showError(getString(R.string.error_user_base_info_no_sex));
        } else {
            check = true;
        }

        return check;
    }

    private void showBirthdayPicker() {
        // A new builder is made on every call; only the preselected date carries over from an
        // earlier pick.
        datePickerBuilder = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                birthday = dateDesc;
                // dateDesc is parsed with the yyyy-MM-dd pattern and reformatted by
                // DateUtils.formatDate for display, while the unformatted string stays in
                // birthday.
                tvBirthDay.setText(DateUtils.formatDate(DateUtils.parseDate(dateDesc, "yyyy-MM-dd")));
            }

            @Override
            public void hide() {
            }
        })
                .textConfirm(getString(R.string.ok))
                .textCancel(getString(R.string.cancel))
                .btnTextSize(16)
                .viewTextSize(25);

        // When a date was picked before, the picker opens on that date instead of its default.
        if (!TextUtils.isEmpty(birthday)) {
            datePickerBuilder.dateChose(birthday);
        }
        datePickerBuilder.build().showPopWin(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // image picked from the album
            case 5002:
                // A null intent, or one without a data Uri, leaves the album result ignored.
                if (data != null) {
                    if (data.getData() == null) {
                        return;
                    } else {
                        Uri uri = data.getData();
                        PhotoUtils.cropImage(this, uri);
                    }
                }
                break;
            // photo taken with the camera
            case 5001:
                // Below API 24 the crop source is PhotoUtils.photoUri. From 24 on it is a fixed
                // file in StorageUtils2.imageDir, used only if that file exists and is not
                // empty.
                if (Build.VERSION.SDK_INT < 24) {
                    if (PhotoUtils.photoUri != null) {
                        PhotoUtils.cropImage(this, PhotoUtils.photoUri);
                    }
                } else {
                    File imageFile = new File(StorageUtils2.imageDir, "camer_zillion_player_headimg.png");
                    if (imageFile.exists() && imageFile.length() > 0) {
                        PhotoUtils.cropImage(this, imageFile);
                    }
                }
                break;
            // cropped image ready for upload
            case 5003:
                // Only a successful crop with a non-empty output path is uploaded; a cancelled
                // crop does nothing.
                if (resultCode == RESULT_OK) {
                    String imagePath = StorageUtils2.getCropImagePath();
                    if (StringUtils.isNotEmpty((Object) imagePath)) {
                        uploadHeadImage(imagePath);
                    }

                }
                break;
        }
    }

    private void uploadHeadImage(String filePath) {
        // Nothing here waits for the upload; headImageUrl changes only when showWarning is called.
        basePresenter.uploadAvatar(filePath);
    }

    @Override
    protected void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
    }

    public void loadHeadImage() {
        // An empty URL leaves the current image untouched; otherwise Glide shows the placeholder
        // until the image loads and caches the transformed result on disk.
        if (!TextUtils.isEmpty(headImageUrl)) {
            Glide.with(this)
                    .load(headImageUrl)
                    .placeholder(R.drawable.pic_load_defaut)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(headView);
        }
    }

    @Override
    protected void injectDependencies() {
        // Injection must come first: basePresenter is copied from the freshly injected
        // avatarPresenter field and would be null the other way round.
        activityComponent.inject(this);
        basePresenter = avatarPresenter;
    }

    @Override
    public void showLoading() {
        progressHud.initMultiButton();
        // Camera option: permission is requested with code 49, matched in
        // onRequestPermissionsResult, only on the first try; after that a denied state just shows
        // a toast.
        progressHud.MultiButtonAdd(getResources().getString(R.string.complete_info_tip_takephoto), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionUtils.hasPermission(UserBasicInfoActivity.this, "android.permission.CAMERA")) {
                    if (!PermissionConfig.getFirstCameraPermission()) {
                        ActivityCompat.requestPermissions(UserBasicInfoActivity.this, new String[]{"android.permission.CAMERA"}, 49);
                        PermissionConfig.setFirstCameraPermission(true);
                    } else {
                        Toast.makeText(UserBasicInfoActivity.this, UserBasicInfoActivity.this.getText(R.string.no_camera_premission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PhotoUtils.openCamera(UserBasicInfoActivity.this);
                }

                // The chooser closes whichever branch ran, including when a permission request was
                // just started.
                progressHud.dismiss();
            }
        }).MultiButtonAdd(getResources().getString(R.string.complete_info_tip_album), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album option has no permission check here and closes the chooser right after
                // launching.
                PhotoUtils.openAlbum(UserBasicInfoActivity.this);
                progressHud.dismiss();
            }
        });

        progressHud.showMultiButtonDialog();
    }


    @Override
    public void onSelectMale() {

    }

    @Override
    public void dismissLoading() {

        // onSelectFemale only dismisses the HUD; finish then closes the screen.
        onSelectFemale();

        finish();

    }


    @Override
    public void showWarning(String headimg) {
        // Closes the HUD, then stores the URL so validateInput can pass and shows the image.
        onSelectFemale();
        headImageUrl = headimg;

        loadHeadImage();
    }

    @Override
    public void onComplete() {
        progressHud.showLoading();
    }


    @Override
    public void showError(String errorMessage) {
        // Every validation error from validateInput ends up in the HUD's info display.
        progressHud.showInfo(errorMessage);
    }

    @Override
    public void onSelectFemale() {
        progressHud.dismiss();
    }

    @Override
    public void showInfo(String message) {
        progressHud.showLoading(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 49 is the camera request from the chooser and code 1 the storage request from the
        // head image; an empty grantResults array, as for an interrupted request, counts as
        // denied.
        if (requestCode == 49) {
            if (grantResults != null && grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoUtils.openCamera(this);
            } else {
                Toast.makeText(this, getText(R.string.no_camera_premission), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With storage granted, the chooser reopens so the user does not have to tap the
                // head image again.
                showLoading();

            } else {
                Toast.makeText(this,  getText(R.string.no_write_premission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HUD sees the key first; when it reports the event handled, the activity's default
        // handling, such as Back closing the screen, is skipped.
        Boolean hudEvent = progressHud.onKeyDown(keyCode, event);
        if (hudEvent) {
            return hudEvent;
        }
        return super.onKeyDown(keyCode, event);
    }
}
