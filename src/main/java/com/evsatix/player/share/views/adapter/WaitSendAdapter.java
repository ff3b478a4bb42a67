/*
 * Renders the list of outgoing file-share tasks and keeps each row in step with transfer
 * callbacks, button presses and status reports from the peer. bindItem draws a row from the
 * model's status byte and wires resume, pause and cancel buttons. Those buttons change the model
 * and send UDP control packets to the current neighbor. The constructor registers the adapter with
 * SenderCallbackHub, whose callbacks find a model by id, change its status and redraw it through
 * updateIfChanged. Models live in the inherited datas list and are mirrored in an md5-keyed map
 * that applyStatuses reads on a worker thread under a lock, while sending progress and completion
 * also show as system notifications keyed by the hash of the task id.
 */
package com.evsatix.player.share.views.adapter;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.hwangjr.rxbus.RxBus;
import com.safewaychina.rxsynctask.RxAysnTask;
import com.safewaychina.rxsynctask.RxAysnTaskManger;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DateUtils;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.data.SendHistoryStore;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.SendTaskModel;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.encode.CancelSendPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.PauseSendPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.fileshare.protocol.v2.encode.SenderRequestContiuePayloadEncode;
import com.evsatix.fileshare.sender.SendProgressEvent;
import com.evsatix.fileshare.sender.ShareSenderManager;
import com.evsatix.fileshare.sender.SpeedMonitor;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.core.UdpSender;
import com.evsatix.fileshare.transfer.SendRecordStore;
import com.evsatix.fileshare.transfer.SendStatusStore;
import com.evsatix.fileshare.transfer.SenderCallbackHub;
import com.evsatix.fileshare.transfer.StatusChecker;
import com.evsatix.fileshare.util.FileHelper;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.player.bean.EventSend;
import com.evsatix.player.bean.SenderStatusResult;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.views.impl.activity.ShareHistoryActivity;
import com.evsatix.player.share.views.impl.activity.ShareWaitSendActivity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.Progressbar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 等待发送适配器
 */
public class WaitSendAdapter extends BaseListAdapter<SendTaskModel> implements SenderCallbackHub.SenderListener {

    /**
     * The builder and notification are created on the first progress notification and then reused,
     * so later progress calls only change the title and text; titleViewId and contentViewId hold
     * the platform view ids looked up at that time and stay -1 until then.
     */
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    private int titleViewId = -1;
    private int contentViewId = -1;
    private NotificationManager notificationManager;
    /**
     * Index from md5 to model that applyStatuses uses to match incoming Status entries; it is
     * filled by cacheModels, setModelAt and replaceModel, so when two models share an md5 only the
     * last one written is kept.
     */
    private Map<String, SendTaskModel> modelsByMd5 = new HashMap<>();
    /**
     * Guards the loop in applyStatuses that reads modelsByMd5 and changes models off the main
     * thread.
     */
    private Object lock = new Object();
    /**
     * Held weakly so the adapter does not keep the activity alive; the resume button asks it for
     * the storage permission check only while it still exists.
     */
    private WeakReference<ShareWaitSendActivity> activityRef;

    /**
     * The base list operations are routed to the methods below so that additions, replacements and
     * updates also keep modelsByMd5 current; add refreshes an existing equal model in place
     * instead of appending it a second time.
     */
    @Override
    public void add(SendTaskModel data) {
        addOrRefresh(data);
    }

    @Override
    protected void convert(int position, ViewHolder holder, SendTaskModel model) {
        bindItem(position, holder, model);
    }

    @Override
    public void set(int index, SendTaskModel model) {
        setModelAt(index, model);
    }

    @Override
    public void set(SendTaskModel newModel, SendTaskModel modifyModel) {
        replaceModel(newModel, modifyModel);
    }

    @Override
    public boolean update(SendTaskModel model) {
        return updateIfChanged(model);
    }

    /**
     * Registering with SenderCallbackHub is what makes the onProgress, onSend and onReceiver
     * methods below run, and the initial list is indexed by md5 so a later status check can look
     * its models up.
     */
    public WaitSendAdapter(List<SendTaskModel> datas,WeakReference<ShareWaitSendActivity> activity) {
        super(PlayerApplication.getAppContext(), R.layout.view_waiting_sending_item, datas);
        SenderCallbackHub.getInstance().register(this);
        this.notificationManager = (NotificationManager) PlayerApplication.getAppContext().getSystemService(PlayerApplication.getAppContext().NOTIFICATION_SERVICE);
        cacheModels(datas);
        this.activityRef=activity;
    }

    /**
     * Puts each model under its md5, replacing any earlier model with the same md5; null or empty
     * input leaves the map unchanged.
     */
    public void cacheModels(Collection<? extends SendTaskModel> datas) {

        if (datas == null || datas.isEmpty()) {
            return;
        }

        for (SendTaskModel model : datas) {
            modelsByMd5.put(model.getMd5(), model);
        }
    }

    /**
     * The status area is drawn before the buttons are bound, so the click handlers capture the
     * same model the row shows; the log line records the holder position with the file name.
     */
    protected void bindItem(final int position, final ViewHolder holder, final SendTaskModel model) {
        this.updateStatusView(holder, model);
        this.bindButtons(holder, model);
        Log.i("WaitSendAdapter",holder.getPosition()+":"+model.getFileName());
    }

    /**
     * 加载文件缩略图
     */
    private void loadThumbnail(ViewHolder holder, SendTaskModel model) {
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        LinearLayout ll_image = (LinearLayout) holder.getView(R.id.ll_image);

        // The model type picks the image: type 1 loads the APK icon asynchronously, types 2 and 4
        // load the file at the model's path, types 3, 5 and 6 load fixed bundled icons, and any
        // other type shows the loading placeholder. Type 4 sets no placeholder, so the view keeps
        // its previous image until the load finishes.
        switch (model.getType()) {
            case 1:
                loadApkIcon(model.getPath(), ll_image, iv_icon);
                break;
            case 2:
                Glide.with(context).load(model.getPath()).
                        centerCrop().placeholder(R.drawable.img_share_image_loadingimg)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(iv_icon);
                break;
            case 5:
                Glide.with(context).load(R.drawable.icon_roud_contact_small)
                        .centerCrop().placeholder(R.drawable.img_share_image_loadingimg)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(iv_icon);
                break;
            case 6:
                Glide.with(context).load(R.drawable.icon_roud_files_small)
                        .centerCrop().placeholder(R.drawable.img_share_image_loadingimg)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(iv_icon);
                break;
            case 3:
                Glide.with(context).load(R.drawable.icon_roud_music_small)
                        .centerCrop().placeholder(R.drawable.img_share_image_loadingimg)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(iv_icon);
                break;
            case 4:
                Glide.with(context).load(model.getPath()).
                        centerCrop().
                        diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(iv_icon);
                break;
            default:
                iv_icon.setImageResource(R.drawable.img_share_image_loadingimg);
                break;
        }
    }

    /**
     * 加载Apk图标
     */
    public void loadApkIcon(final String path, final LinearLayout layout, final ImageView imageView) {

        // Runs as an async task: onBefore sizes the container and the image view, runInBackground
        // reads the icon through loadIcon, and onResult hands the drawable to applyIcon. Both
        // views become squares one fifth of the screen width, for example 216 px on a 1080 px wide
        // screen.
        RxAysnTaskManger.getInstance().publishTask(new RxAysnTask<Object, Object, Drawable>() {
            @Override
            public void onBefore() {
                super.onBefore();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();

                // When the container has no layout params yet, new ones are made; the casts expect
                // the container to sit in a RelativeLayout and the image view in a LinearLayout.
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5);
                }
                layoutParams.width = DensityUtils.getScreenWidth() / 5;
                layoutParams.height = DensityUtils.getScreenWidth() / 5;


                layout.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                if (layoutParams1 == null) {
                    layoutParams1 = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5);
                }

                layoutParams1.height = DensityUtils.getScreenWidth() / 5;
                layoutParams1.width = DensityUtils.getScreenWidth() / 5;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(layoutParams1);
            }

            public Drawable loadIcon(Object... param) {
                PackageManager pm = PlayerApplication.getAppContext().getPackageManager();

                // The archive at path is parsed without installing it, and sourceDir and
                // publicSourceDir are set to that path so the icon is read from the file itself. A
                // file that is not a readable APK gives null info and therefore a null drawable.
                PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    try {
                        Drawable drawable = appInfo.loadIcon(pm);
                        return drawable;
                    } catch (OutOfMemoryError e) {
                        Log.e("ApkIconLoader", e.toString());
                    }
                }
                return null;

            }

            // Only a non-null icon changes the views: the container size is applied again and the
            // drawable is set, while the image view's params are edited here but not reassigned.
            public void applyIcon(boolean success, Drawable icon) {
                super.onResult(success, icon);
                if (null != icon) {

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();

                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5);
                    }
                    layoutParams.width = DensityUtils.getScreenWidth() / 5;
                    layoutParams.height = DensityUtils.getScreenWidth() / 5;


                    layout.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                    if (layoutParams1 == null) {
                        layoutParams1 = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5);
                    }

                    layoutParams1.height = DensityUtils.getScreenWidth() / 5;
                    layoutParams1.width = DensityUtils.getScreenWidth() / 5;
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageDrawable(icon);
                }
            }

            @Override
            public Drawable runInBackground(Object[] param) {
                return loadIcon(param);
            }

            @Override
            public void onResult(boolean success, Drawable icon) {
                applyIcon(success, icon);
            }
        });
    }

    /**
     * 根据发送状态刷新条目
     */
    private void updateStatusView(ViewHolder holder, final SendTaskModel model) {
        // Fills the thumbnail, name, progress bar and finished/total size text, then sets the
        // status text, its color and the visibility of the resume, pause and cancel buttons from
        // the status byte. The file path is stored as the status view's tag.
        this.loadThumbnail(holder, model);
        holder.setText(R.id.tv_file_name, model.getFileName());
        Progressbar bar = (Progressbar) holder.getView(R.id.pb);
        holder.getView(R.id.tv_file_status).setTag(model.getPath());
        bar.setMax(model.getLength());
        bar.setProgress(model.getFinished());


        // fileMd5 holds the model's session id; it is compared with the sender manager's current
        // session to tell whether a waiting or running row belongs to the live session.
        String fileMd5 = model.getSesssionId();
        String currSessionId = ShareSenderManager.getInstance().getSessionId();
        holder.setText(R.id.tv_size, FileSizeFormatter.formatSize(model.getFinished()) + "/" + FileSizeFormatter.formatSize(model.getLength()));
        PrefsUtils.getBoolean(context, "config", "notifi_close", true);
        // Statuses 1, 2 and 5 show the waiting text and 3 shows the speed. Statuses -1, -6 and -2
        // show the fail, cancel and pause texts and clear the task's notification, and -3 and -7
        // show the over and success texts. Any other value, such as -5 from onReceiverEnd, falls
        // to the default and leaves the status views as they were.
        switch (model.getStatus()) {
            case 1:
            case 2:
            case 5:
                // A row from another session, or one with either session id empty, becomes a
                // cancelled row during binding. Its status becomes -6 and it takes the current
                // session id. The history store then records it with its finished count, and the
                // list entry at this holder position is overwritten.
                if (TextUtils.isEmpty(fileMd5) || TextUtils.isEmpty(currSessionId) || !TextUtils.equals(currSessionId, fileMd5)) {
                    holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                    holder.setText(R.id.tv_file_status, context.getString(R.string.share_cancel));
                    holder.setVisible(R.id.is_start_resume, false);
                    holder.setVisible(R.id.is_start_pause, false);
                    holder.setVisible(R.id.is_start_canel, false);
                    holder.setVisible(R.id.pb, false);
                    model.setStatus((byte) -6);
                    model.setSesssionId(ShareSenderManager.getInstance().getSessionId());
                    SendHistoryStore.getInstance().saveTask(model, model.getFinished());
                    datas.set(holder.getPosition(), model);

                } else {

                    holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.theme_color_2));
                    holder.setVisible(R.id.is_start_resume, false);
                    holder.setVisible(R.id.is_start_pause, true);
                    holder.setVisible(R.id.is_start_canel, true);
                    holder.setVisible(R.id.pb, true);
                    holder.setText(R.id.tv_file_status, context.getString(R.string.share_wait_sending));
                }
                break;
            case 3:
                // Same session check as above, except that the model keeps its old session id when
                // it is marked cancelled.
                if (TextUtils.isEmpty(fileMd5) || TextUtils.isEmpty(currSessionId) || !TextUtils.equals(currSessionId, fileMd5)) {
                    holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                    holder.setText(R.id.tv_file_status, context.getString(R.string.share_cancel));
                    holder.setVisible(R.id.is_start_resume, false);
                    holder.setVisible(R.id.is_start_pause, false);
                    holder.setVisible(R.id.is_start_canel, false);
                    holder.setVisible(R.id.pb, false);
                    model.setStatus((byte) -6);
                    SendHistoryStore.getInstance().saveTask(model, model.getFinished());
                    datas.set(holder.getPosition(), model);
                } else {
                    holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.share_progress_color));
                    holder.setVisible(R.id.pb, true);
                    // The speed is multiplied by 1024 before formatting, so a stored speed of 512
                    // is formatted from 524288 and shown with a trailing /s.
                    holder.setText(R.id.tv_file_status, FileSizeFormatter.formatSize(model.getSpeed() * 1024) + "/s");
                    holder.setVisible(R.id.is_start_resume, false);
                    holder.setVisible(R.id.is_start_pause, true);
                    holder.setVisible(R.id.is_start_canel, true);
                }
                break;
            case -1:
                holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_fail));
                holder.setVisible(R.id.is_start_resume, false);
                holder.setVisible(R.id.is_start_pause, false);
                holder.setVisible(R.id.is_start_canel, false);
                holder.setVisible(R.id.pb, false);
                cancelNotification(model);
                break;
            case -6:
                holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_cancel));
                holder.setVisible(R.id.is_start_resume, false);
                holder.setVisible(R.id.is_start_pause, false);
                holder.setVisible(R.id.is_start_canel, false);
                holder.setVisible(R.id.pb, false);
                cancelNotification(model);
                break;
            case -2:
                holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_pause));

                // Only a paused row offers the resume button; pause, cancel and the progress bar
                // are hidden.
                holder.setVisible(R.id.is_start_resume, true);
                holder.setVisible(R.id.is_start_pause, false);
                holder.setVisible(R.id.is_start_canel, false);
                holder.setVisible(R.id.pb, false);
                cancelNotification(model);
                break;
            case -3:

                holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.theme_color_2));
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_over));
                holder.setVisible(R.id.is_start_resume, false);
                holder.setVisible(R.id.is_start_pause, false);
                holder.setVisible(R.id.is_start_canel, false);
                holder.setVisible(R.id.pb, false);

                break;

            case -7:
                holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.theme_color_2));
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_success));
                holder.setVisible(R.id.is_start_resume, false);
                holder.setVisible(R.id.is_start_pause, false);
                holder.setVisible(R.id.is_start_canel, false);
                holder.setVisible(R.id.pb, false);
                break;

            default:
                break;
        }
    }

    /**
     * 绑定按钮
     */
    private void bindButtons(final ViewHolder holder, final SendTaskModel model) {

        // Resume has three gates. First, if the activity is still alive, it must pass its storage
        // permission check; failing that returns silently. Second, the path must name an existing
        // file that is not a directory. Third, there must be a current neighbor whose pid equals
        // the model's imei. Failing either of the last two shows a toast and does not start a
        // send.
        holder.setOnClickListener(R.id.is_start_resume, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(activityRef!=null){
                    ShareWaitSendActivity activity=activityRef.get();
                    if(activity!=null){
                       if(!activity.checkStoragePermission()){
                           return;
                       }
                    }
                }

                String path=model.getPath();

                if(TextUtils.isEmpty(path)||!new File(path).exists()||new File(path).isDirectory()){
                    Toast.makeText(FileShareContext.getContext(), FileShareContext.getContext().getString(R.string
                            .app_share_not_in_network), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The button label is set before the neighbor check, so it reads as resume even
                // when that check then fails.
                holder.setText(R.id.is_start_resume, context.getString(R.string.resume));

                String imei = model.getImei();
                Neighbor neighbor = ShareSenderManager.getInstance().getNeighbor();

                if (neighbor == null || !TextUtils.equals(neighbor.getPid(), model.getImei())) {
                    Toast.makeText(FileShareContext.getContext(), FileShareContext.getContext().getString(R.string
                            .app_share_not_in_network), Toast.LENGTH_SHORT).show();
                } else {
                    holder.setText(R.id.tv_file_status, context.getString(R.string.share_wait_sending));
                    // The model at the holder's current position is marked 1 and written back. The
                    // file is then queued through SenderCallbackHub, SendStatusStore marks it
                    // resumed, and a resume request goes to the receiver, in that order.
                    SendTaskModel sendTaskModel = datas.get(holder.getPosition());
                    if (sendTaskModel != null) {
                        sendTaskModel.setStatus((byte) 1);
                        datas.set(holder.getPosition(), sendTaskModel);
                    }
                    SenderCallbackHub.getInstance().sendFile(sendTaskModel.getImei(), sendTaskModel.getPath(), sendTaskModel.getFileName(), sendTaskModel.getType());
                    SendStatusStore.getInstance().resume(sendTaskModel.getImei(), model.getMd5());

                    sendResumeRequest(model);

                    holder.setVisible(R.id.is_start_pause, true);
                    holder.setVisible(R.id.is_start_resume, false);
                }
            }
        });
        // Pause swaps the pause button for resume and sends the message-type 21 pause packet. It
        // then marks the row -2 in the list and records the pause in SendStatusStore under this
        // device's pid.
        holder.setOnClickListener(R.id.is_start_pause, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.setVisible(R.id.is_start_pause, false);
                holder.setVisible(R.id.is_start_resume, true);
                sendPausePacket(model);
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_pause));
                SendTaskModel sendTaskModel = datas.get(holder.getPosition());
                if (sendTaskModel != null) {
                    sendTaskModel.setStatus((byte) -2);
                    datas.set(holder.getPosition(), sendTaskModel);
                }
                SendStatusStore.getInstance().pause(FileShareContext.getPid(), model.getMd5());
            }
        });
        // Cancel hides all three buttons so the row offers no further action, sends the
        // message-type 16 cancel packet, and marks the row -6 in the list and in SendStatusStore.
        holder.setOnClickListener(R.id.is_start_canel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.setVisible(R.id.is_start_pause, false);
                holder.setVisible(R.id.is_start_resume, false);
                holder.setVisible(R.id.is_start_canel, false);
                sendCancelPacket(model);
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_cancel));
                SendTaskModel sendTaskModel = datas.get(holder.getPosition());
                if (sendTaskModel != null) {
                    sendTaskModel.setStatus((byte) -6);
                    datas.set(holder.getPosition(), sendTaskModel);
                }
                SendStatusStore.getInstance().cancel(FileShareContext.getPid(), model.getMd5());
            }
        });
    }


    /**
     * Each callback below scans datas for the first model whose id equals the event id, changes it
     * and stops; an event with no matching row is ignored. Progress sets status 3, the finished
     * count and the speed, and refreshes the sending notification when the notifi_close preference
     * is true, which is also its default.
     */
    @Override
    public void onProgress(SendProgressEvent event, long value, long max) {

        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                data.setStatus((byte) 3);
                data.setFinished(value);
                data.setSpeed(event.getSpeed());
                updateIfChanged(data);
                if (PrefsUtils.getBoolean(context, "config", "notifi_close", true)) {
                    showSendingNotification(ShareSenderManager.getInstance().getNeighbor(), FileShareContext.getContext(), event, data);
                }
                break;
            }
        }
    }

    /**
     * Success stores a history record and swaps the sending notification for a completion one, but
     * leaves the row's status as it is; onSendEnd is where the row becomes -3.
     */
    @Override
    public void onSendSuccess(SendProgressEvent event) {

        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                saveSentRecord(data);
                if (PrefsUtils.getBoolean(context, "config", "notifi_close", true)) {
                    cancelNotification(data);
                    showSendCompleteNotification(data.getId(), data.getFileName());
                }
                break;
            }
        }
    }

    @Override
    public void onSendEnd(SendProgressEvent event) {

        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {

                // A row already at -7 is left alone, so a late end event does not replace that
                // state. Any other row becomes -3 with finished set to its full length, for
                // example 2048 of 2048, which fills the bar.
                if (data.getStatus() != -7) {
                    data.setStatus((byte) -3);
                    data.setFinished(data.getLength());
                    updateIfChanged(data);
                    if (PrefsUtils.getBoolean(context, "config", "notifi_close", true)) {
                        cancelNotification(data);
                        showSendCompleteNotification(data.getId(), data.getFileName());
                    }
                }
                break;
            }
        }
    }

    /**
     * A pause event sets -2 and takes the finished count from the event, so the row records where
     * sending stopped.
     */
    @Override
    public void onPause(SendProgressEvent event) {

        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                data.setStatus((byte) -2);
                data.setFinished(event.getFinished());
                updateIfChanged(data);
                cancelNotification(data);
                break;
            }
        }
    }

    /**
     * An error only sets -1, redraws and clears the notification; the throwable itself is not
     * used.
     */
    @Override
    public void onError(SendProgressEvent event, Throwable e) {
        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                data.setStatus((byte) -1);
                updateIfChanged(data);
                cancelNotification(data);
                break;
            }
        }
    }

    /**
     * The receiver callbacks map peer events onto local statuses: end becomes -5, start 5, pause
     * 2, restart 1 and cancel -6. Status -5 has no case in updateStatusView, so such a row keeps
     * its previous look.
     */
    @Override
    public void onReceiverEnd(SendProgressEvent event) {

        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                data.setStatus((byte) -5);
                updateIfChanged(data);
                break;
            }
        }
    }

    @Override
    public void onReceiverStart(SendProgressEvent event) {

        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                data.setStatus((byte) 5);
                updateIfChanged(data);
                break;
            }

        }
    }

    @Override
    public void onReceiverPause(SendProgressEvent event) {

        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                data.setStatus((byte) 2);
                updateIfChanged(data);
                break;
            }

        }
    }

    @Override
    public void onReceiverRestart(SendProgressEvent event) {

        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                data.setStatus((byte) 1);
                updateIfChanged(data);
                break;
            }

        }
    }

    @Override
    public void onReceiverCancel(SendProgressEvent event) {
        for (SendTaskModel data : datas) {
            if (TextUtils.equals(data.getId(), event.getId())) {
                data.setStatus((byte) -6);
                // Cancel writes through setModelAt directly rather than updateIfChanged, so the
                // redraw is unconditional, and it also clears the notification.
                setModelAt(datas.indexOf(data), data);
                cancelNotification(data);
                break;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }


    /**
     * 显示发送通知
     */
    @SuppressLint("StringFormatMatches")
    public void showSendingNotification(Neighbor neighbor, Context context,
                                        SendProgressEvent event, SendTaskModel data) {
        // Without a neighbor there is no alias for the title, so the task's notification is
        // removed instead of shown.
        String remoteName = null;
        if (neighbor != null) {
            remoteName = neighbor.getAlias();
        } else {
            cancelNotification(data);
            return;
        }
        // The builder is made once, at minimum priority and with ShareWaitSendActivity as its tap
        // target. Request code 1 with FLAG_UPDATE_CURRENT means each build reuses that same
        // pending intent.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R
                    .drawable.ic_launcher)).setSmallIcon(R.mipmap.icon_play)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MIN).setAutoCancel(true)
                    .setContentInfo(FileShareContext.getContext().getString(R.string.share_notify_detail)).setOngoing(false).setContentIntent(PendingIntent.getActivity(context, 1, new Intent
                    (context, ShareWaitSendActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        }
        // On the first build, from API 21 the platform right_icon view is hidden in each content
        // view that exists. The platform title and text view ids are also looked up here, so later
        // calls can write straight into the cached RemoteViews.
        if (notification == null) {
            notification = notificationBuilder.build();
            if (Build.VERSION.SDK_INT >= 21) {
                int id = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
                if (id != 0) {
                    if (notification.contentView != null)
                        notification.contentView.setViewVisibility(id, View.INVISIBLE);
                    if (notification.headsUpContentView != null)
                        notification.headsUpContentView.setViewVisibility(id, View.INVISIBLE);
                    if (notification.bigContentView != null)
                        notification.bigContentView.setViewVisibility(id, View.INVISIBLE);
                }
            }
            titleViewId = context.getResources().getIdentifier("title", "id", android.R.class
                    .getPackage().getName());
            contentViewId = context.getResources().getIdentifier("text", "id", android.R.class
                    .getPackage().getName());
        }
        // The title takes the neighbor alias and the SpeedMonitor count as text; the speed line
        // uses the same 1024 scaling as the row.
        String title = String.format(FileShareContext.getContext().getString(R.string.share_sending_ttile), remoteName, SpeedMonitor.getInstance().getCount() + "");
        String speed = String.format(FileShareContext.getContext()
                .getString(R.string.share_shareing_speed), FileSizeFormatter.formatSize(event.getSpeed() * 1024));
        if (notification.contentView == null) {
            // From API 24 the builder makes no content view: the title and text go through it.
            notification = notificationBuilder.setContentTitle(title).setContentText(speed).build();
        } else {
            notification.contentView.setTextViewText(titleViewId, title);
            notification.contentView.setTextViewText(contentViewId, speed);
        }
        notification.tickerText = title;
        // The notification id is the hash of the task id, the same id used by cancelNotification
        // and by the completion notification, so each task has one notification slot.
        notificationManager.notify(data.getId().hashCode(), notification);
    }

    /**
     * Cancels by the hash of the task id, which removes whichever sending or completion
     * notification was last posted for that task.
     */
    public void cancelNotification(SendTaskModel data) {
        NotificationManager notificationManager = (NotificationManager) FileShareContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(data.getId().hashCode());
    }

    /**
     * Builds a new maximum-priority notification titled with the file name that opens
     * ShareHistoryActivity and cancels itself on tap. Callers pass the task id as uuid, so it
     * takes the slot the sending notification used.
     */
    public void showSendCompleteNotification(String uuid, String fileName) {

        Context context = PlayerApplication.getAppContext();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R
                .drawable.ic_launcher)).setSmallIcon(R.mipmap.icon_play)
                .setTicker(context.getString(R.string.send_over))
                .setContentTitle(fileName)
                .setContentText(context.getString(R.string.send_over)).setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true).
                        setOngoing(false).setContentIntent(PendingIntent.getActivity(context, 1, new Intent
                (context, ShareHistoryActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        final Notification mNotification = builder.build();
        // As with the sending notification, from API 21 the platform right_icon view is hidden in
        // each content view that was built.
        if (Build.VERSION.SDK_INT >= 21) {
            int id = context.getResources().getIdentifier("right_icon", "id", android.R.class
                    .getPackage().getName());
            if (id != 0) {
                if (mNotification.contentView != null)
                    mNotification.contentView.setViewVisibility(id, View.INVISIBLE);
                if (mNotification.headsUpContentView != null)
                    mNotification.headsUpContentView.setViewVisibility(id, View.INVISIBLE);
                if (mNotification.bigContentView != null)
                    mNotification.bigContentView.setViewVisibility(id, View.INVISIBLE);
            }
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(uuid.hashCode(),
                mNotification);
    }


    /**
     * Encodes the md5 into a pause payload under message type 21 with this device's pid, then
     * sends one UDP datagram to the neighbor at ShareConfig.UDP_PORT. Without a neighbor nothing
     * is sent and SendRecordStore is not marked.
     */
    private void sendPausePacket(SendTaskModel data) {
        PauseSendPayloadEncode encode = new PauseSendPayloadEncode(data.getMd5());
        Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid())
                .msgType(21).build();

        SendMessage message = new SendMessage.SenderMessageBuilder().header(header)
                .body(encode).build();

        byte[] sendBuffer = new ProtocolEncoder().protoclMessage(message).build();
        Neighbor neighbor = ShareSenderManager.getInstance().getNeighbor();
        if (neighbor != null) {

            InetAddress toHost = neighbor.getInetAddress();

            DatagramPacket datagramPacket = new DatagramPacket(sendBuffer, sendBuffer.length, toHost, ShareConfig.UDP_PORT);
            UdpSender.getInstance().send(datagramPacket);
            SendRecordStore.getInstance().markPaused(data.getId());
        }
    }

    /**
     * Same path as the pause packet, but with a cancel payload and message type 16, and the record
     * is marked cancelled; without a neighbor nothing is sent or marked.
     */
    private void sendCancelPacket(SendTaskModel data) {
        CancelSendPayloadEncode encode = new CancelSendPayloadEncode(data.getMd5());
        Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(16).build();

        SendMessage message = new SendMessage.SenderMessageBuilder().header(header).body(encode).build();

        byte[] sendBuffer = new ProtocolEncoder().protoclMessage(message).build();
        Neighbor neighbor = ShareSenderManager.getInstance().getNeighbor();
        if (neighbor != null) {

            InetAddress toHost = neighbor.getInetAddress();

            DatagramPacket datagramPacket = new DatagramPacket(sendBuffer, sendBuffer.length, toHost, ShareConfig.UDP_PORT);
            UdpSender.getInstance().send(datagramPacket);
            SendRecordStore.getInstance().markCanceled(data.getId());
        }
    }


    /**
     * 刷新某一项
     */
    public void refreshItem(SendTaskModel data) {
        // Redraws an item already in the list through the base set, which leaves modelsByMd5
        // unchanged; a null model or one not in the list is ignored.
        if (data != null && datas.contains(data)) {
            super.set(datas.indexOf(data), data);
        }
    }

    /**
     * 保存发送记录
     */
    public void saveSentRecord(SendTaskModel record) {
        // The entity takes the file name, length, current formatted date, path, type, the neighbor
        // alias or null, and an md5 computed from the file on disk. The RxBus success event is
        // posted only after the insert returns; any exception, including one from hashing the
        // file, is printed and ends the method with no event.
        try {

            ShareFileEntity entity = new ShareFileEntity(10011, record.getFileName(),
                    record.getLength(), DateUtils.formatDate(new Date()), record.getPath(), record.getType(),
                    1, ShareSenderManager.getInstance().getNeighbor() != null ? ShareSenderManager.getInstance().getNeighbor().getAlias() : null, FileHelper.getMd5(record.getPath()));
            ShareDb.getInstance().insert(entity);
            RxBus.get().post("share_send_success", new EventSend(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送断点续传请求
     */
    private void sendResumeRequest(final SendTaskModel model) {
        // Unlike pause and cancel, the target is resolved from the neighbor's ip string. A lookup
        // failure is an IOException that is printed, and nothing is sent; with no neighbor the
        // method returns at once.
        try {

            Neighbor neighbor = ShareSenderManager.getInstance().getNeighbor();

            if (neighbor == null) {
                return;
            }
            String fileName = model.getFileName();
            int type = model.getType();
            String md5 = model.getMd5();
            long size = model.getLength();

            // Resume sends type, name, md5 and full length as message type 18.
            SenderRequestContiuePayloadEncode payloadEncode = new SenderRequestContiuePayloadEncode(type, fileName, md5, size);

            Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid()).msgType(18).build();

            SendMessage message = new SendMessage.SenderMessageBuilder().header(header).body(payloadEncode).build();

            byte[] sendContent = new ProtocolEncoder().protoclMessage(message).build();

            InetAddress toHost = InetAddress.getByName(neighbor.getIp());

            DatagramPacket datagramPacket = new DatagramPacket(sendContent, sendContent.length, toHost, ShareConfig.UDP_PORT);
            UdpSender.getInstance().send(datagramPacket);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Membership is decided by the model's equals. An existing match is replaced at its index and
     * indexed by md5, while a new model is appended through the base add and reaches modelsByMd5
     * only when it is later set or replaced.
     */
    public void addOrRefresh(SendTaskModel data) {
        if (data != null && datas.contains(data)) {
            setModelAt(datas.indexOf(data), data);
        } else {
            super.add(data);
        }
    }

    /**
     * Returns -1 for an empty list.
     */
    public int lastIndex() {

        return datas.size() - 1;
    }

    /**
     * 更新发送数据
     *
     * @return 始终返回 false
     */
    public boolean updateIfChanged(SendTaskModel model) {

        // The only case skipped is a new status of -3 over a stored status of -7, which keeps a
        // success row from dropping back to the over state; every other model in the list is
        // written through setModelAt. A null model, or one not in the list, changes nothing.
        if (model != null && datas.contains(model)) {
            int index = datas.indexOf(model);
            SendTaskModel oldModifyModel = datas.get(index);

            if (oldModifyModel.getStatus() != -7 || model.getStatus() != -3) {
                setModelAt(index, model);
            }
        }

        return false;
    }

    /**
     * 查找
     */
    public SendTaskModel findModel(String imei, String md5) {

        // Returns the first model whose imei and md5 both match, or null when none does;
        // TextUtils.equals treats two nulls as equal, so null arguments match a model whose fields
        // are null.
        for (SendTaskModel model : datas) {
            if (TextUtils.equals(model.getImei(), imei) && TextUtils.equals(model.getMd5(), md5)) {
                return model;
            }
        }

        return null;
    }

    /**
     * Runs applyStatuses on the shared thread pool and delivers each emitted result on the main
     * thread, where it is written to its index through setModelAt; errors and completion are
     * ignored.
     */
    public void checkStatuses(List<Status> statuses) {

        Observable.<SenderStatusResult>create(subscriber -> applyStatuses(statuses, subscriber))
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SenderStatusResult>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SenderStatusResult senderStatusResult) {

                        handleResult(senderStatusResult);
                    }

                    public void handleResult(SenderStatusResult result) {

                        if (result != null) {
                            setModelAt(result.getIndex(), result.getSendTaskModel());
                        }
                    }

                });
    }

    /**
     * Each Status is matched by md5 through modelsByMd5, and entries with no model there are
     * skipped. The local send state for that md5 is read from SendStatusStore before the store is
     * refreshed and the change is checked.
     */
    void applyStatuses(List<Status> statuses, Subscriber<? super SenderStatusResult> subscriber) {

        if (statuses == null || statuses.isEmpty()) {
            return;
        }

        synchronized (lock) {

            for (Status status : statuses) {
                final SendTaskModel model = modelsByMd5.get(status.getMd5());
                final byte sendState = SendStatusStore.getInstance().getStatus(status.getMd5());
                if (model != null) {

                    SendStatusStore.getInstance().refresh();
                    // 只同步取消(-6)、完成(-3)、对端开始(5)三种状态，且需与本地发送状态相符
                    if (model.getStatus() != status.getStatus()
                            && (status.getStatus() == -6 || status.getStatus() == -3 || status.getStatus() == 5)
                            && (status.getStatus() != 5 || StatusChecker.isActive(sendState))
                            && (status.getStatus() != -3 || sendState == -3)) {


                        // For example, a peer status of -3 for a model at 3 is applied only if
                        // SendStatusStore also reports -3 for that md5. A peer status of 5 is
                        // applied only if StatusChecker.isActive accepts the local state. A status
                        // equal to the model's own is not applied again.
                        final int index = datas.indexOf(model);

                        model.setStatus(status.getStatus());
                        // A completed status fills the progress by setting finished to the full
                        // length.
                        if(status.getStatus() == -3){
                            model.setFinished(model.getLength());
                        }
                        // The model is changed on the worker thread and its redraw is posted to
                        // the main thread. The result is then emitted to the subscriber, and the
                        // new status is written to the history store under the task id.
                        MainThreadPoster.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("sycnStatus111",model.getStatus()+"");
                                setModelAt(index, model);
                            }
                        });
                        subscriber.onNext(new SenderStatusResult(index, model));
                        subscriber.onCompleted();
                        SendHistoryStore.getInstance().updateStatus(model.getId(),status.getStatus());
                    }
                }
            }

        }
    }


    /**
     * Indexes the new elements before the base list replaces its contents; map entries for models
     * that leave the list stay in modelsByMd5.
     */
    @Override
    public void replaceAll(Collection<? extends SendTaskModel> elements) {
        this.cacheModels(elements);
        super.replaceAll(elements);
    }

    /**
     * Replaces the list entry through the base set and indexes the model by its md5; a null model
     * is stored in the list but not indexed.
     */
    public void setModelAt(int index, SendTaskModel model) {
        super.set(index, model);

        if (model != null) {
            modelsByMd5.put(model.getMd5(), model);
        }
    }

    /**
     * Delegates to the base two-argument set and indexes modifyModel by its md5 when it is not
     * null.
     */
    public void replaceModel(SendTaskModel newModel, SendTaskModel modifyModel) {
        super.set(newModel, modifyModel);

        if (modifyModel != null) {
            modelsByMd5.put(modifyModel.getMd5(), modifyModel);
        }

    }



}
