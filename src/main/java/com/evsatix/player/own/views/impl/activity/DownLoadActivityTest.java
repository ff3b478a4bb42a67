/*
 * Test screen for downloads: an editable field prefilled with a sample address, one button that
 * queues the field's text as a download task, and one that empties the field. The activity
 * registers itself as the click listener for both buttons and routes each click by view id. The
 * download goes straight to the shared DownloadUtils instance, not through a presenter.
 */
package com.evsatix.player.own.views.impl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.DownLoadAllPresenter;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.utils.DownloadUtils;

public class DownLoadActivityTest extends BaseActivity<DownLoadAllPresenter> implements View.OnClickListener{
    @BindView(R.id.tv_path)
    EditText path;

    @BindView(R.id.tv_download)
    TextView tvdownload;

    @BindView(R.id.tv_clear)
    TextView tvClear;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_download_test);
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Gives the field a starting value so a download can be tried without typing.
        path.setText("http://203.0.113.10:9031/movie/160908095733337503.flv");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void injectDependencies() {

    }

    @Override
    protected void initData() {
        super.initData();

    }


    @Override
    protected void initListeners() {
        super.initListeners();

        tvdownload.setOnClickListener(this);
        tvClear.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The base class sees the click first. Ids other than the two buttons match no case and do
        // nothing more here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_clear:
                clearPath();
                break;

            case R.id.tv_download:
                startDownload();
                break;
        }
    }


    //清除路径
    public void clearPath(){
        path.setText("");
    }

    //开始下载
    public void startDownload(){
        // The text is taken as is, with no trimming or check, so an empty field still queues a
        // task.
        String url = path.getText().toString();
        DownloadEntity downloadEntity = new DownloadEntity();
        downloadEntity.setUrl(url);
        downloadEntity.setFileName("");

        // The entity is handed to the shared DownloadUtils instance with 0 as the second argument,
        // passed through unchanged.
        DownloadUtils.getInstance().addTask(downloadEntity, 0);
    }

}
