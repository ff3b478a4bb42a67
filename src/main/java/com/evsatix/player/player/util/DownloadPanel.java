package com.evsatix.player.player.util;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.extramoviespro.R;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.bean.SearchVideoDownloadBean;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.player.views.adapter.SearchVideoDownloadAdapter;
import com.evsatix.player.utils.DownloadUtils;

/**
 * In-player side panel listing an online video's download variants (source, SD, HD). A tap queues
 * that variant in the download manager, unless a task for it exists already, and closes the panel.
 * The callers check the storage permission and that the video has download URLs.
 */
public class DownloadPanel {

    private FrameLayout container;
    private LinearLayout panelLayout;

    public void show(final Activity activity, final SearchVideoBean videoBean, FrameLayout container) {
        this.container = container;
        View view = View.inflate(activity, R.layout.player_download, container);
        panelLayout = (LinearLayout) view.findViewById(R.id.player_seting);
        view.findViewById(R.id.content_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        RecyclerView list = (RecyclerView) view.findViewById(R.id.download_choice_rv);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new SearchVideoDownloadAdapter(videoBean.getDownloadUrl(), new SearchVideoDownloadAdapter.OnItemClickListener() {
            @Override
            public void itemClick(SearchVideoDownloadBean bean) {
                if (!DownloadUtils.isTaskExist(bean.getDestFileId(), true)) {
                    DownloadEntity entity = new DownloadEntity();
                    entity.setUrl(bean.getUrl());
                    entity.setFileName(bean.getDestFileName());
                    entity.setFileSize(bean.getFileSize());
                    entity.setDestFileId(bean.getDestFileId());
                    entity.setFileId(videoBean.getFileId());
                    entity.setImgUrl(videoBean.getImgUrl());
                    DownloadUtils.getInstance().addTask(entity, 0);
                }
                Toast.makeText(activity, R.string.downloading, Toast.LENGTH_SHORT).show();
                hide();
            }
        }));
        panelLayout.startAnimation(AnimationFactory.createShowAnimation(null));
    }

    public void hide() {
        panelLayout.startAnimation(AnimationFactory.createHideAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.removeAllViews();
                container.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }));
    }
}
