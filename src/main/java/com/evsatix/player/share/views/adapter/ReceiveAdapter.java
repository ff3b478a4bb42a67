/*
 * Shows incoming file-share tasks as list rows and keeps each row in step with transfer events,
 * peer status reports and the local share store. The constructor registers the adapter with
 * ShareEventDispatcher, and each transfer callback then finds the row by task id, sets a status
 * byte and writes it back through setModelAt. setModelAt and replaceModel also refresh
 * modelsByMd5, an md5-keyed index that applyStatuses reads on a worker thread. bindItemView turns
 * the status byte into label, colour, progress bar and cancel button, and it downgrades rows from
 * another session pid to cancelled. When a task completes, the adapter updates notifications,
 * writes a history row, triggers a media scan and may add a contact.
 */
package com.evsatix.player.share.views.adapter;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.extramoviespro.R;
import com.hwangjr.rxbus.RxBus;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DateUtils;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.fileshare.core.CacheManager;
import com.evsatix.fileshare.core.MainThreadPoster;
import com.evsatix.fileshare.core.ShareConfig;
import com.evsatix.fileshare.core.UdpSender;
import com.evsatix.fileshare.core.ShareEventDispatcher;
import com.evsatix.fileshare.core.ShareStore;
import com.evsatix.fileshare.store.TaskStore;
import com.evsatix.fileshare.connection.BreakLinkManager;
import com.evsatix.fileshare.connection.PendingTask;
import com.evsatix.fileshare.connection.ReceiveManager;
import com.evsatix.fileshare.util.FileHelper;
import com.evsatix.fileshare.util.FileShareContext;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;
import com.evsatix.fileshare.protocol.model.Status;
import com.evsatix.fileshare.protocol.v2.Header;
import com.evsatix.fileshare.protocol.v2.ProtocolEncoder;
import com.evsatix.fileshare.protocol.v2.encode.CancelSendPayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.ReceiverRequestContiuePayloadEncode;
import com.evsatix.fileshare.protocol.v2.encode.SendMessage;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.EventReceived;
import com.evsatix.player.bean.EventSend;
import com.evsatix.player.bean.ReceviverStatusResult;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.share.models.db.dao.impl.ShareDb;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareContactItem;
import com.evsatix.player.share.views.impl.activity.ShareHistoryActivity;
import com.evsatix.player.share.views.impl.activity.ShareWaitReceiveActivity;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.utils.json.JsonUtils;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.utils.StorageUtils;
import com.evsatix.player.widget.Progressbar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiveAdapter extends BaseListAdapter<ReceiveTaskModel> implements ShareEventDispatcher.TransferCallback {
    /**
     * Used only to ask the waiting activity for contacts permission; being weak, it does not keep
     * that activity from being collected, so every use checks get() for null.
     */
    private WeakReference<ShareWaitReceiveActivity> activityRef;
    /**
     * Resolved from the platform "android" package when the first progress notification is built,
     * then reused for every later text update; -1 until then.
     */
    private int titleId = -1;
    private int textId = -1;
    /**
     * Builder and notification are created lazily, once, and then shared by every task's progress
     * notification. Each task posts the same Notification object under its own id hash.
     */
    private NotificationCompat.Builder notifyBuilder;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Lets applyStatuses find a row by md5 without walking datas on a pool thread, which is why
     * the map is synchronized. Every path that puts a model into datas must also put it here. When
     * two models share an md5, the one put last wins.
     */
    private Map<String, ReceiveTaskModel> modelsByMd5 = Collections.synchronizedMap(new HashMap<String, ReceiveTaskModel>());
    /**
     * Serialises applyStatuses, so two status batches on pool threads cannot interleave their
     * checks and writes on the same models.
     */
    private Object lock = new Object();


    /**
     * Registration comes first so that transfer callbacks for the given tasks start reaching this
     * adapter at once. The md5 index is then built from the initial list.
     */
    public ReceiveAdapter(List<ReceiveTaskModel> datas, WeakReference<ShareWaitReceiveActivity> activityRef) {
        super(PlayerApplication.getAppContext(), R.layout.view_waiting_receive_item, datas);
        this.activityRef = activityRef;
        ShareEventDispatcher.getInstance().register(this);
        notificationManager = (NotificationManager) PlayerApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        cacheModels(datas);
    }

    /**
     * Clears before rebuilding, so models dropped from the list also leave the index. A null or
     * empty collection leaves the index empty.
     */
    public void cacheModels(Collection<? extends ReceiveTaskModel> datas) {
        modelsByMd5.clear();
        if (datas != null && !datas.isEmpty()) {
            for (ReceiveTaskModel m : datas) {
                modelsByMd5.put(m.getMd5(), m);
            }
        }
    }

    /**
     * Each bind restyles the row from the model's status and then rebinds the cancel button to
     * this row's model.
     */
    @Override
    protected void convert(int postion, ViewHolder holder, ReceiveTaskModel model) {
        bindItemView(holder, model);
        bindCancelClick(holder, model);
    }

    /**
     * Marks the task cancelled in ShareStore before anything else. Because bindItemView and
     * applyStatuses both read ShareStore, a later peer report cannot revive the row. The row is
     * then shown as cancelled (status -6), and the peer is told over UDP.
     */
    private void bindCancelClick(final ViewHolder holder, final ReceiveTaskModel receiveTask) {
        holder.setOnClickListener(R.id.is_start_canel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareStore.getInstance().cancel(receiveTask.getImei(), receiveTask.getMd5());


                // Reads the model at the holder's position at click time, not the captured
                // receiveTask. The peer message still uses the captured task.
                ReceiveTaskModel model = datas.get(holder.getPosition());
                if (model != null) {
                    holder.setText(R.id.tv_file_status, context.getString(R.string.share_cancel));
                    model.setStatus((byte) -6);
                    ReceiveAdapter.this.setModelAt(holder.getPosition(), model);
                }

                sendCancel(receiveTask);
            }
        });
    }


    /**
     * Rebuilds the md5 index before the base list changes, so a status batch arriving later finds
     * the new models.
     */
    @Override
    public void replaceAll(Collection<? extends ReceiveTaskModel> newAllDatas) {
        cacheModels(newAllDatas);
        super.replaceAll(newAllDatas);
    }

    /**
     * Goes through addTask, so a model already in the list is replaced in place instead of added
     * twice.
     */
    @Override
    public void add(ReceiveTaskModel data) {
        addTask(data);
    }

    @Override
    public void set(int index, ReceiveTaskModel newModel) {
        setModelAt(index, newModel);
    }

    /**
     * Writes the row through the base adapter and then indexes it by md5. A null model reaches the
     * base set, but the index is left unchanged.
     */
    public void setModelAt(int index, ReceiveTaskModel model) {
        super.set(index, model);

        if (model != null) {
            modelsByMd5.put(model.getMd5(), model);
        }
    }

    @Override
    public void set(ReceiveTaskModel oldModel, ReceiveTaskModel newModel) {
        replaceModel(oldModel, newModel);
    }

    /**
     * Callers such as applyResult and the runnables in applyStatuses pass the same object as both
     * old and new, which just refreshes that row.
     */
    public void replaceModel(ReceiveTaskModel oldModel, ReceiveTaskModel newModel) {
        super.set(oldModel, newModel);

        if (newModel != null) {
            modelsByMd5.put(newModel.getMd5(), newModel);
        }
    }

    /**
     * Maps file type 1 to 6 to its icon and any other value to the generic image. For example,
     * type 5 gives the contact icon, and saveReceivedFile treats type 5 as a contact too.
     */
    public int typeIconRes(int type) {
        int icon = -1;
        switch (type) {
            case 1:
                icon = R.drawable.share_icon_app;
                break;
            case 2:
                icon = R.drawable.share_icon_video;
                break;
            case 3:
                icon = R.drawable.share_icon_music;
                break;
            case 4:
                icon = R.drawable.share_icon_image;
                break;
            case 5:
                icon = R.drawable.share_icon_contact;
                break;
            case 6:
                icon = R.drawable.bg_dwonload_video_defalut;
                break;
            default:
                icon = R.drawable.icon_img_none;
        }
        return icon;
    }

    /**
     * Progress is drawn as finished out of length, both on the bar and in the "finished/length"
     * size label. The status switch then decides the label, its colour and whether the bar and
     * cancel button show. A status with no case, such as the -5 set by onInterrupted, leaves those
     * views as the holder last had them.
     */
    private void bindItemView(final ViewHolder holder, final ReceiveTaskModel model) {
        holder.setImageResource(R.id.iv_icon, typeIconRes(model.getType()));
        Progressbar processbar = (Progressbar) holder.getView(R.id.pb);
        processbar.setMax(model.getLength());
        processbar.setProgress(model.getFinished());
        holder.setText(R.id.tv_file_name, model.getFileName());
        // A row counts as live only when its session id equals the current BreakLinkManager pid;
        // statuses 1, 2, 5 and 3 depend on this check.
        String currPid = BreakLinkManager.getInstance().getPid();
        String modelPid = model.getSesssionId();
        holder.setText(R.id.tv_size, FileSizeFormatter.formatSize(model.getFinished())
                + "/" + FileSizeFormatter.formatSize(model.getLength()));
        PrefsUtils.getBoolean(context, "config", "notifi_close", true);
        switch (model.getStatus()) {
            // Statuses -8 and -2 both show as paused; the cancel button and bar are hidden and the
            // task's notification is removed.
            case -8:
            case -2:
                holder.setTextColor(R.id.tv_file_status,
                        context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                holder.setVisible(R.id.is_start_canel, false);
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_pause));
                holder.setVisible(R.id.pb, false);
                Log.i("12121212", "PAUSED");
                cancelNotification(model);
                break;
            case -6:
                holder.setTextColor(R.id.tv_file_status,
                        context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                holder.setVisible(R.id.is_start_canel, false);
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_cancel));
                holder.setVisible(R.id.pb, false);
                cancelNotification(model);
                break;
            case -1:
                holder.setTextColor(R.id.tv_file_status,
                        context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                holder.setVisible(R.id.is_start_canel, false);
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_fail));
                holder.setVisible(R.id.pb, false);
                cancelNotification(model);
                break;
            case 1:
            case 2:
            case 5:
                // Both pids must be non-empty and equal; an empty pid on either side sends the row
                // to the cancelled branch.
                if (!TextUtils.isEmpty(modelPid) && !TextUtils.isEmpty(currPid) && TextUtils.equals(currPid, modelPid)) {
                    // A ShareStore status of -6 means the user has already cancelled; the views
                    // are then left as they are, not reset to the waiting style.
                    byte status = ShareStore.getInstance().getStatus(model.getMd5());
                    if (status != -6) {
                        holder.setVisible(R.id.is_start_canel, true);
                        holder.setVisible(R.id.pb, true);
                        holder.setTextColor(R.id.tv_file_status,
                                context.getResources().getColor(R.color.theme_color_2));
                        holder.setText(R.id.tv_file_status, context.getString(R.string.share_wait_receving));
                        Log.i("view", "CONNECTED");
                    }
                } else {
                    // The task belongs to another session, so it is shown as cancelled
                    holder.setTextColor(R.id.tv_file_status,
                            context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                    holder.setText(R.id.tv_file_status, context.getString(R.string.share_cancel));
                    holder.setVisible(R.id.is_start_canel, false);
                    holder.setVisible(R.id.pb, false);
                    // The downgrade is written to TaskStore and into datas during binding, so the
                    // row keeps status -6 on later binds.
                    model.setStatus((byte) -6);
                    // Stamps the current pid on the model. On its next bind the row then takes the
                    // -6 case directly, not the session check again.
                    model.setSesssionId(BreakLinkManager.getInstance().getPid());
                    TaskStore.getInstance().update(model);
                    datas.set(holder.getPosition(), model);

                }
                break;
            case -3:
                holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.theme_color_2));
                holder.setVisible(R.id.is_start_canel, false);
                holder.setText(R.id.tv_file_status, context.getString(R.string.share_success));
                holder.setVisible(R.id.pb, false);
                break;
            case 3:
                if (!TextUtils.isEmpty(modelPid) && !TextUtils.isEmpty(currPid) && TextUtils.equals(currPid, modelPid)) {
                    holder.setVisible(R.id.is_start_canel, true);
                    holder.setVisible(R.id.pb, true);
                    holder.setTextColor(R.id.tv_file_status, context.getResources().getColor(R.color.share_progress_color));
                    // Speed is multiplied by 1024 before formatting, so 512 is formatted as 524288
                    // bytes per second. A zero speed leaves the label as it was.
                    if (model.getSpeed() > 0) {
                        holder.setText(R.id.tv_file_status,
                                FileSizeFormatter.formatSize(model.getSpeed() * 1024) + "/s");
                    }
                } else {
                    holder.setTextColor(R.id.tv_file_status,
                            context.getResources().getColor(R.color.share_wait_pause_error_cancel));
                    holder.setText(R.id.tv_file_status, context.getString(R.string.share_cancel));
                    holder.setVisible(R.id.is_start_canel, false);
                    holder.setVisible(R.id.pb, false);
                    model.setStatus((byte) -6);
                    TaskStore.getInstance().update(model);
                    datas.set(holder.getPosition(), model);
                }
                Log.i("12121212", "PROGRESS");
                break;
        }
    }

    /**
     * Matches the row by task id and stops at the first match; an id with no row changes nothing.
     * The bar's new position comes from finished, which bindItemView reads.
     */
    @Override
    public void onProgress(PendingTask task, long finished, long total) {
        for (final ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) 3);
                model.setFinished(finished);
                model.setSpeed(task.getSpeed());
                setModelAt(datas.indexOf(model), model);

                // The notification appears when the "notifi_close" preference reads true, and true
                // is also the default.
                if (PrefsUtils.getBoolean(context, "config", "notifi_close", true))
                    showProgressNotification(BreakLinkManager.getInstance().getNeighbor(), FileShareContext.getContext(), task, model);
                break;
            }
        }
    }

    /**
     * TaskStore's record is read before the loop only for the target name; without a record that
     * name becomes null. Setting finished to length fills the bar. The same id hash lets the
     * completion notice take the place of the progress one.
     */
    @Override
    public void onReceiveSuccess(PendingTask task) {
        ReceiveTaskModel dbModel = TaskStore.getInstance().find(task.getId());
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) -3);
                model.setFinished(model.getLength());
                model.setTargetName(dbModel != null ? dbModel.getTargetName() : null);
                setModelAt(datas.indexOf(model), model);
                // Runs before the notification swap, so history, media scan and contact import
                // happen even when notifications are off.
                saveReceivedFile(model);
                if (PrefsUtils.getBoolean(context, "config", "notifi_close", true)) {
                    cancelNotification(model);
                    showReceivedNotification(model);
                }
                break;
            }
        }
    }

    /**
     * Paused rows get status -2, which bindItemView shows as paused, and the progress notification
     * is dropped.
     */
    @Override
    public void onPaused(PendingTask task) {
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) -2);
                setModelAt(datas.indexOf(model), model);
                cancelNotification(model);
                break;
            }
        }
        Log.i("callback", "paused");
    }

    /**
     * Failed rows get status -1, shown as failed, and the progress notification is dropped.
     */
    @Override
    public void onError(PendingTask task, Throwable throwable) {
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) -1);
                setModelAt(datas.indexOf(model), model);
                cancelNotification(model);
                break;
            }
        }
    }

    /**
     * Status -5 is set without touching the notification.
     */
    @Override
    public void onInterrupted(PendingTask task) {
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) -5);
                setModelAt(datas.indexOf(model), model);
                break;
            }
        }
    }

    /**
     * Status 5 and the ready and start statuses below all fall under the session check in
     * bindItemView.
     */
    @Override
    public void onQueued(PendingTask task) {
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) 5);
                setModelAt(datas.indexOf(model), model);
                break;
            }
        }
    }

    @Override
    public void onReady(PendingTask task) {
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) 2);
                setModelAt(datas.indexOf(model), model);
                break;
            }
        }
    }

    @Override
    public void onStart(PendingTask task) {
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) 1);
                setModelAt(datas.indexOf(model), model);
                break;
            }
        }
    }

    /**
     * Cancel from the transfer side gets the same -6 status and notification removal as the user's
     * cancel button.
     */
    @Override
    public void onCancelled(PendingTask task) {
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getId(), task.getId())) {
                model.setStatus((byte) -6);
                setModelAt(datas.indexOf(model), model);
                cancelNotification(model);
                break;
            }
        }
    }


    @Override
    public boolean canRefresh() {
        return true;
    }

    /**
     * Without a selected neighbour the task's notification is removed instead of updated.
     * Otherwise the title carries the neighbour alias and the current receiving count, and the
     * text carries the speed, scaled by 1024 like the row label.
     */
    public void showProgressNotification(Neighbor selectedNeighbor, Context context, PendingTask task,
                                         ReceiveTaskModel model) {
        if (selectedNeighbor == null) {
            cancelNotification(model);
        } else {


            if (notifyBuilder == null) {
                // Built once with minimum priority. Tapping it opens ShareWaitReceiveActivity
                // through a PendingIntent with request code 1 and FLAG_UPDATE_CURRENT.
                notifyBuilder = new NotificationCompat.Builder(context);

                notifyBuilder
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_launcher))
                        .setSmallIcon(R.mipmap.icon_play)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MIN)
                        .setAutoCancel(true)
                        .setContentInfo(FileShareContext.getContext().getString(R.string.share_notify_detail))
                        .setOngoing(false).setContentIntent(PendingIntent.getActivity(context, 1,
                        new Intent(context, ShareWaitReceiveActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            }

            // The platform views are edited only on this first build; later calls reuse the same
            // Notification and only change its texts.
            if (notification == null) {
                notification = notifyBuilder.build();


                // Hide the system "right_icon" view in every layout of the notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The id is looked up in the platform "android" package; 0 means no such view
                    // exists, so nothing is hidden.
                    int id = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());

                    if (id != 0) {
                        if (notification.contentView != null)
                            notification.contentView.setViewVisibility(id, android.view.View.INVISIBLE);
                        if (notification.headsUpContentView != null)
                            notification.headsUpContentView
                                    .setViewVisibility(id, android.view.View.INVISIBLE);
                        if (notification.bigContentView != null)
                            notification.bigContentView.setViewVisibility(id, android.view.View.INVISIBLE);
                    }

                }
                titleId = context.getResources()
                        .getIdentifier("title", "id", android.R.class.getPackage().getName());
                textId = context.getResources()
                        .getIdentifier("text", "id", android.R.class.getPackage().getName());
            }


            String title = String.format(FileShareContext.getContext().getString(R.string.share_receing_title),
                    selectedNeighbor.getAlias(), ReceiveManager.getInstance().getReceivingCount() + "");
            String speed = String.format(FileShareContext.getContext().getString(R.string.share_shareing_speed), FileSizeFormatter.formatSize(task.getSpeed() * 1024));
            if (notification.contentView == null) {
                // From API 24 the builder makes no content view: the title and text go through it.
                notification = notifyBuilder.setContentTitle(title).setContentText(speed).build();
            } else {
                // Uses the ids resolved on the first build to set title and speed straight into
                // the existing content view.
                notification.contentView.setTextViewText(titleId, title);
                notification.contentView.setTextViewText(textId, speed);
            }
            notification.tickerText = title;

            // Keyed by the hash of the task id, the same key cancelNotification and
            // showReceivedNotification use. Tasks whose ids hash alike share one slot.
            notificationManager.notify(model.getId().hashCode(), notification);
        }
    }

    /**
     * Cancelling a key with no posted notification does nothing, so callers may call this freely.
     * The model's id must be non-null to be hashed.
     */
    public void cancelNotification(ReceiveTaskModel model) {
        NotificationManager manager = (NotificationManager) FileShareContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(model.getId().hashCode());
    }

    /**
     * Builds a fresh notification each time, at maximum priority, that opens ShareHistoryActivity
     * and auto-cancels. It is posted under the task id's hash, so it replaces that task's progress
     * notice.
     */
    public void showReceivedNotification(ReceiveTaskModel model) {
        Context context = PlayerApplication.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher))
                .setSmallIcon(R.mipmap.icon_play)
                .setTicker(context.getString(R.string.receive_over))
                .setContentTitle(model.getFileName())
                .setContentText(context.getString(R.string.receive_over))
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true).setOngoing(false).setContentIntent(PendingIntent.getActivity(context, 1,
                new Intent(context, ShareHistoryActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        // The content info for video files (type 2) is added before the second build, so it is
        // part of the notification that gets posted.
        if (model.getType() == 2)
            builder.setContentInfo(context.getString(R.string.notify_downloading_play));
        Notification notification1 = builder.build();

        // Hides the platform right icon in each view that exists, the same way the progress
        // notification does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int id = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
            if (id != 0) {
                if (notification1.contentView != null)
                    notification1.contentView.setViewVisibility(id, android.view.View.INVISIBLE);
                if (notification1.headsUpContentView != null)
                    notification1.headsUpContentView
                            .setViewVisibility(id, android.view.View.INVISIBLE);
                if (notification1.bigContentView != null)
                    notification1.bigContentView.setViewVisibility(id, android.view.View.INVISIBLE);
            }
        }

        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(model.getId().hashCode(), notification1);
    }

    /**
     * Steps run in order inside one try. The bus events and the video broadcast go out first. Then
     * TaskStore's record supplies the name, length, path and storage type for the history row, the
     * media scan and the contact import. Any exception, including a missing record, is printed and
     * swallowed, and every step after it is skipped.
     */
    public void saveReceivedFile(final ReceiveTaskModel model) {
        try {
            RxBus.get().post("update_received_num",
                    new EventReceived(true));
            RxBus.get().post("share_send_success",
                    new EventSend(true));
            if (model.getType() == 2) {
                Intent intent = new Intent("share_update_completed");
                PlayerApplication.getInstance().sendBroadcast(intent);
            }

            // Reads file details from TaskStore, not from the list model, because the list model
            // may lack the stored target path.
            ReceiveTaskModel fileDate = TaskStore.getInstance().find(model.getId());
            ShareFileEntity shareFile =
                    new ShareFileEntity(10012, fileDate.getFileName(), fileDate.getLength(),
                            DateUtils.formatDate(new Date()), fileDate.getTargetPath(),
                            fileDate.getType(), 1, BreakLinkManager.getInstance().getNeighbor() != null ?
                            BreakLinkManager.getInstance().getNeighbor().getAlias() : null, FileHelper.getFileInfo(fileDate.getTargetPath()),
                            fileDate.getStorageType(), model.getDir());
            ShareDb.getInstance().insert(shareFile);
            // Passes the storage type: value 1 scans the file itself, and any other value scans
            // the video directory.
            scanMediaFile(fileDate.getStorageType(), fileDate.getTargetPath());
            // A received contact is written into the address book when permitted
            if (fileDate.getType() == 5) {
                // Without WRITE_CONTACTS the activity, if still alive, is asked to check the
                // permission, and this contact is not inserted on this pass.
                if (!PermissionUtils.hasPermission(FileShareContext.getContext(), Manifest.permission.WRITE_CONTACTS)) {
                    if (activityRef != null) {
                        ShareWaitReceiveActivity activity = activityRef.get();
                        if (activity != null)
                            activity.checkContactsPermission();
                    }
                } else {
                    // The whole file is read as JSON into ShareContactItem; an empty file or a
                    // failed parse adds no contact.
                    String json = FileUtils.readFileToString(new File(fileDate.getTargetPath()));
                    if (!TextUtils.isEmpty(json)) {
                        ShareContactItem item = JsonUtils.fromJson(json, ShareContactItem.class);
                        if (item != null) {
                            insertContact(item.getName(), item.getNumber());
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts an empty raw contact to get its id, then a structured-name row and a mobile phone
     * row that both point at that id. A failure midway is printed and swallowed, and rows already
     * inserted stay.
     */
    public static void insertContact(String name, String phoneNum) {
        try {
            ContentValues values = new ContentValues();
            long rawContactId = ContentUris.parseId(PlayerApplication.getAppContext().getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values));

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            PlayerApplication.getAppContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNum);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            PlayerApplication.getAppContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A model already in the list, by equals, is rewritten in place at its index. A new model is
     * indexed by md5 before it is appended. A null model skips both and is passed straight to the
     * base add.
     */
    public void addTask(ReceiveTaskModel data) {
        if (data != null) {
            if (datas.contains(data)) {
                setModelAt(datas.indexOf(data), data);
                return;
            }

            modelsByMd5.put(data.getMd5(), data);
        }

        super.add(data);
    }

    /**
     * On KitKat and later it sends a single-target scan broadcast; earlier versions get a
     * media-mounted broadcast for the file path.
     */
    private void scanMediaFile(int type, String pathName) {
        Intent scanIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri;
            if (type == 1) {
                uri = Uri.fromFile(new File(pathName));
            } else {
                String videoDirPath = StorageUtils.getVideoDir();
                uri = Uri.fromFile(new File(videoDirPath));
            }

            scanIntent.setData(uri);
            PlayerApplication.getAppContext().sendBroadcast(scanIntent);
        } else {
            PlayerApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + pathName)));
        }
    }

    /**
     * Removes the task from CacheManager, encodes a cancel payload keyed by md5 under this
     * device's pid, and sends one UDP datagram to the current neighbour. With no neighbour, the
     * cache entry is still removed but nothing is sent.
     */
    private void sendCancel(ReceiveTaskModel receiveTask) {
        CacheManager.getInstance().remove(receiveTask.getId());
        CancelSendPayloadEncode continuePayloadEncode = new CancelSendPayloadEncode(receiveTask.getMd5());
        Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid())
                .msgType(32784)
                .build();

        SendMessage message = new SendMessage.SenderMessageBuilder()
                .header(header)
                .body(continuePayloadEncode)
                .build();
        byte[] buffer = new ProtocolEncoder().protoclMessage(message).build();
        Neighbor neighbor = BreakLinkManager.getInstance().getNeighbor();
        if (neighbor != null) {
            InetAddress address = neighbor.getInetAddress();
            UdpSender.getInstance().send(new DatagramPacket(buffer, buffer.length, address, ShareConfig.UDP_PORT));
        }
    }

    /**
     * Walks the list and returns the first model whose imei and md5 both match, or null.
     */
    public ReceiveTaskModel findModel(String imei, String md5) {
        for (ReceiveTaskModel model : datas) {
            if (TextUtils.equals(model.getImei(), imei) && TextUtils.equals(model.getMd5(), md5)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns -1 for an empty list.
     */
    public int lastIndex() {
        return datas.size() - 1;
    }


    /**
     * Resolves the neighbour's IP by name and sends one continue request for the given pid over
     * UDP. A lookup or send failure is printed and swallowed.
     */
    private void sendContinue(Neighbor model, String imei, String pid) {
        try {


            ReceiverRequestContiuePayloadEncode continuePayloadEncode = new ReceiverRequestContiuePayloadEncode(pid);
            Header header = new Header.HeaderBuilder().pid(FileShareContext.getPid())
                    .msgType(19)
                    .build();

            SendMessage message = new SendMessage.SenderMessageBuilder()
                    .header(header)
                    .body(continuePayloadEncode)
                    .build();
            byte[] buffer = new ProtocolEncoder().protoclMessage(message).build();
            InetAddress address = InetAddress.getByName(model.getIp());
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, ShareConfig.UDP_PORT);
            UdpSender.getInstance().send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * applyStatuses runs on the shared thread pool and results are delivered on the main thread;
     * errors reach an empty onError and are dropped.
     */
    public void updateStatuses(final List<Status> statuses) {

        Observable.create(subscriber -> applyStatuses(statuses, subscriber)).subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                        // Values come from applyStatuses, which only emits ReceviverStatusResult.
                        applyResult((ReceviverStatusResult) o);
                    }
                });
    }

    /**
     * Refreshes the row by passing the same model as old and new.
     */
    private void applyResult(ReceviverStatusResult o) {
        ReceviverStatusResult result = o;
        if (result != null) {
            Log.i("eee", "onNext status =" + result.getReceiveTaskModel().getStatus());
            replaceModel(result.getReceiveTaskModel(), result.getReceiveTaskModel());
        }
    }

    /**
     * For each report with a known md5 whose status differs from the row's, the new status is
     * chosen, the row refresh is posted to the main thread, the result is emitted and the status
     * is saved to TaskStore. Reports for unknown md5s or unchanged statuses are skipped.
     */
    void applyStatuses(List<Status> statuses, Subscriber subscriber) {
        Log.i("eee", "" + lock.hashCode());
        synchronized (lock) {
            Log.i("eee", "comeing... " + Thread.currentThread().getId());
            if (statuses != null && !statuses.isEmpty()) {
                for (final Status status : statuses) {
                    final ReceiveTaskModel model = modelsByMd5.get(status.getMd5());
                    if (model != null) {

                        // ShareStore's local status overrides the peer. If the row shows 3, the
                        // peer reports 5 and ShareStore holds -6, the row becomes -6; had
                        // ShareStore held 3, the row would take 5 and the current pid.
                        final byte realSatatus = ShareStore.getInstance().getStatus(status.getMd5());

                        if (model.getStatus() != status.getStatus()) {
                            if (status.getStatus() != -3) {
                                switch (realSatatus) {
                                    case -6:
                                        model.setStatus((byte) -6);

                                        break;
                                    case -3:
                                        model.setStatus((byte) -3);
                                        break;
                                    default:
                                        model.setSesssionId(BreakLinkManager.getInstance().getPid());
                                        model.setStatus(status.getStatus());

                                        break;
                                }
                                // The runnable finds the model's row when it runs, on the main
                                // thread, and does nothing when the row is gone.
                                final int index = datas.indexOf(model);

                                MainThreadPoster.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("eeeeeeeeeee22222", "status11111 =" + status.getStatus() + ": receiveTaskModel = " + model.getStatus() + ": realSatatus =" + realSatatus);
                                        replaceModel(model, model);
                                    }
                                });


                                Log.i("eeeeeeeeeee", "status11111 =" + status.getStatus() + ": receiveTaskModel = " + model.getStatus() + ": realSatatus =" + realSatatus);
                                // The index is taken on the worker thread and is -1 when the model
                                // is no longer in datas.
                                subscriber.onNext(new ReceviverStatusResult(index, model));
                                subscriber.onCompleted();
                                // Saved after the emit, so TaskStore holds the status chosen
                                // above, not the raw peer report.
                                TaskStore.getInstance().updateStatus(model.getId(), model.getStatus());


                            } else if (status.getStatus() == -3) {
                                // Only accept a success report once the stored task is complete too
                                ReceiveTaskModel dbModel = TaskStore.getInstance().find(model.getId());
                                final int index = datas.indexOf(model);
                                // A peer report of -3 while TaskStore's record is not -3 is
                                // ignored, and the row keeps its status until a later report.
                                if (dbModel.getStatus() == -3) {
                                    model.setStatus(status.getStatus());
                                    MainThreadPoster.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {

                                            replaceModel(model, model);
                                        }
                                    });
                                    subscriber.onNext(new ReceviverStatusResult(index, model));
                                    subscriber.onCompleted();
                                    TaskStore.getInstance().updateStatus(model.getId(), model.getStatus());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
