/*
 * Lets the user choose a destination folder for a list of PlayFolder items passed in the launch
 * intent. onActivityCreate reads the items, parent id, folder tag, folder type and show type from
 * the intent. initViews asks the presenter for that show type's folders, and the presenter's
 * results come back through showFolders, showEmptyState and showLoadingIndicator. A folder click,
 * the move-out row or a confirmed new-folder name sends a request to basePresenter, which
 * injectDependencies points at the injected PlayFolderPresenter2. initListeners uses the dialog,
 * adapter and HUD that initViews creates, so initViews must run first.
 */
package com.evsatix.player.player.views.impl.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.presenter2.MoveFolderPresenter;
import com.evsatix.player.player.presenter.PlayFolderPresenter2;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.views.FolderListView;
import com.evsatix.player.player.views.adapter.PlayFolderAdapter3;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.dialog.PlayFolderDialog;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.List;

import javax.inject.Inject;

public class MoveActivity extends BaseActivity<MoveFolderPresenter> implements FolderListView {
    @BindView(R.id.er_all_folder)
    EmptyRecyclerView allFolder;

    @BindView(R.id.ll_new_folder)
    LinearLayout llNewFolder;

    @BindView(R.id.ll_move_out)
    LinearLayout llMoveOut;

    @BindView(R.id.iv_return)
    ImageView returnIv;

    /**
     * Intent extra keys: EXTRA_DATA carries the items to move as a Parcelable list,
     * EXTRA_PARENT_ID a string, and the rest ints, all read in onActivityCreate.
     */
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_FOLDER_TAG = "extra_folder_tag";
    public static final String EXTRA_PARENT_ID = "extra_parent_id";
    public static final String EXTRA_SHOW_TYPE = "extra_show_type";
    public final static String RESULT_DATA = "result_data";

    public final static String EXTRA_FOLDER_TYPE = "extra_folder_type";

    /**
     * Used as folderType when the intent has no EXTRA_FOLDER_TYPE.
     */
    public final static int FOLDER_TYPE_DEFAULT = 1003;

    /**
     * 系统folder
     */
    public final static int FOLDER_TYPE_SYSTEM = 1005;

    /**
     * Show-type codes; SHOW_TYPE_PRIVATE is also compared with a target folder's getType() in
     * onFolderClick.
     */
    public static final int SHOW_TYPE_PRIVATE = 1001;

    public static final int SHOW_TYPE_PUBLIC = 1002;

    public static final int SHOW_TYPE_SELECT = 1004;

    /**
     * Set through MoveActivityMembersInjector, then copied into basePresenter in
     * injectDependencies.
     */
    @Inject
    PlayFolderPresenter2 presenter;

    PlayFolderAdapter3 folderAdapter;

    /**
     * 创建文件夹对话框
     */
    private PlayFolderDialog newFolderDialog;

    private int folderType;

    /**
     * 看自己的folder 还是 共享的folder
     */
    private int showType;

    /**
     * 要移动的目录
     */
    private List<PlayFolder> folders;

    private String parentId;

    private int folderTag;

    private MoProgressHUD progressHud;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_move);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Missing extras fall back to FOLDER_TYPE_DEFAULT, tag 0 and SHOW_TYPE_PRIVATE, while
        // folders and parentId stay null.
        folders = getIntent().getParcelableArrayListExtra(EXTRA_DATA);
        folderType = getIntent().getIntExtra(EXTRA_FOLDER_TYPE, FOLDER_TYPE_DEFAULT);
        parentId = getIntent().getStringExtra(EXTRA_PARENT_ID);
        folderTag = getIntent().getIntExtra(EXTRA_FOLDER_TAG,0);
        showType  = getIntent().getIntExtra(EXTRA_SHOW_TYPE , SHOW_TYPE_PRIVATE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        folderAdapter = new PlayFolderAdapter3();
        allFolder.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        allFolder.setAdapter(folderAdapter);
        // The request is made before the dialog and HUD exist; the folder list reaches the adapter
        // later, through showFolders.
        basePresenter.loadFolders(showType);
        newFolderDialog = PlayFolderDialog.newInstance();
        progressHud = new MoProgressHUD(this);
        // The move-out row appears only when a parent id was given; a null or empty id hides it.
        llMoveOut.setVisibility(TextUtils.isEmpty(parentId) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llNewFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After showing the dialog its name field is cleared, so an earlier entry does not
                // carry over.
                newFolderDialog.show(1001, 0, getSupportFragmentManager());
                newFolderDialog.setName("");
            }
        });


        newFolderDialog.setNewFolderListener(new PlayFolderDialog.NewFolderListener() {
            @Override
            public void opeart(EditText etFolderName, int position, int id, String folderName) {
                // The emptiness check trims the field's text, but createFolder receives folderName
                // exactly as the dialog passed it.
                if (TextUtils.isEmpty(etFolderName.getText().toString().trim())) {
                    Toast.makeText(MoveActivity.this, getText(R.string.playfolder_none), Toast.LENGTH_SHORT).show();
                } else {
                    basePresenter.createFolder(showType , folderName);
                    // The keyboard is hidden through the field's window token, then the dialog is
                    // dismissed.
                    hideKeyboard(etFolderName);
                    newFolderDialog.dismiss();
                }
            }

            @Override
            public void onCancel(EditText etFolderName) {

            }
        });

        folderAdapter.setListener(new PlayFolderAdapter3.OnPlayFolderClickListener() {
            @Override
            public void onFolderClick(int pos) {
                final PlayFolder folder = folderAdapter.getFolder(pos);
                // With a private show type the move always goes through moveFolder. Otherwise a
                // private target needs confirmation in the HUD before moveFolder, and any other
                // target goes to moveFolderToScope, which takes no folderType.
                if (showType == SHOW_TYPE_PRIVATE) {
                    basePresenter.moveFolder(folderTag, parentId, folderType, folder, folders);
                } else {
                    if (folder.getType() == SHOW_TYPE_PRIVATE) {
                        // Cancel only dismisses the HUD; OK calls moveFolder and leaves the HUD
                        // open here.
                        progressHud.showTwoButton(getString(R.string.confirm_to_move_out_the_private_folder) , getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressHud.dismiss();
                            }
                        }, getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                basePresenter.moveFolder(folderTag, parentId, folderType, folder, folders);
                            }
                        });
                    } else {
                        basePresenter.moveFolderToScope(folderTag, parentId, folder, folders);
                    }
                }
            }
        });

        llMoveOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the passed items out of parentId, using the same folderTag as the other
                // move calls.
                basePresenter.moveFoldersOutOfDetail(folderTag, parentId, folders);
            }
        });
    }

    private void hideKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    @Override
    protected void injectDependencies() {
        activityComponent.inject(this);
        // Assigned right after injection, so every basePresenter call in this class reaches the
        // injected PlayFolderPresenter2; this must happen before initViews calls loadFolders.
        basePresenter = presenter;
    }

    @Override
    public void showFolders(List<PlayFolder> folders) {
        folderAdapter.setFolders(folders);
    }

    @Override
    public void showEmptyState() {
        // An empty or duplicate result is reported as a short playfolder_repeat toast, and the
        // list is left unchanged.
        Toast.makeText(this, getString(R.string.playfolder_repeat), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingIndicator() {
        // Despite the callback's name it dismisses the HUD, so calling it also closes an open move
        // confirmation.
        progressHud.dismiss();
    }

}
