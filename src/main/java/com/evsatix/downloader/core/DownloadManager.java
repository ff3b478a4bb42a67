/*
 * Owns the list of download tasks and decides when each runs. enqueue marks a task PENDING and
 * puts it on a FIFO waiting list. schedule hands waiting tasks to DownloadEngine while fewer than
 * coreNum run. EngineCallback brings each download's status, progress and end back here, after
 * which schedule fills the freed slot. Every public method and callback synchronizes on this
 * manager, so tasks, waiting and the maps change under one lock. init must run first, since the
 * store, context and task list come from it.
 */
package com.evsatix.downloader.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.downloader.runtime.DownloadInfo;
import com.evsatix.downloader.util.DownloaderSettings;
import com.evsatix.player.bean.EventDownloaded;
import com.evsatix.player.bean.EventDownloading;
import com.evsatix.player.own.models.db.dao.DownloadDao;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.evsatix.player.utils.DurationFormatter;
import com.hwangjr.rxbus.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The download tasks: stored in DownloadDao, queued, and run by DownloadEngine with at most
 * coreNum at once while the rest wait (state PENDING). Every change of a task is broadcast as
 * "HTTP_UPDATE_PROGRESS" with extra "data", a DownloadTaskRecord. RxBus gets "add" when a task is
 * added, "down_loaded" when one completes and "down_all_loaded" when that leaves nothing running or
 * waiting. The lists hand out copies; the engine's own tasks change only here.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final String ACTION_PROGRESS = "HTTP_UPDATE_PROGRESS";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final DownloadEngine engine = DownloadEngine.getInstance();
    /**
     * Every known task, completed ones included; a task belongs to this manager only while it is
     * in this list.
     */
    private final List<DownloadTask> tasks = new ArrayList<>();
    /**
     * Tasks queued but not started, in the order they will start; a task is never in it twice.
     */
    private final LinkedList<DownloadTask> waiting = new LinkedList<>();
    /** Retries each waiting task gets when it starts. */
    private final Map<Integer, Integer> retryTimes = new HashMap<>();
    /** Tasks resumed while their paused download was still ending: queued once it has ended. */
    private final Map<Integer, Integer> resumeAfterStop = new HashMap<>();
    /**
     * One callback is shared by every DownloadInfo and reports back here under the manager's lock.
     */
    private final DownloadInfo.Callback callback = new EngineCallback();
    private Context context;
    private DownloadDao dao;
    /**
     * The most downloads schedule lets run at once; lowering it stops nothing already running.
     */
    private int coreNum = 3;
    /**
     * Set by release and cleared by init; while it is set, nothing new starts and reports from the
     * engine are ignored.
     */
    private boolean released;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored tasks. A stored unfinished task counts the bytes its file holds. */
    public synchronized void init(Context context, DownloadConfig config) {
        this.context = context.getApplicationContext();
        this.coreNum = config.getCoreNum();
        this.dao = new DownloadDao(this.context);
        released = false;
        // Clearing every collection lets init run again without keeping state from before.
        tasks.clear();
        waiting.clear();
        retryTimes.clear();
        resumeAfterStop.clear();
        for (DownloadTask task : dao.queryAll()) {
            if (task.getStatus() != DownloadStatus.COMPLETED && task.getPath() != null) {
                File file = new File(task.getPath());
                // A missing file counts as 0 bytes, so that download starts from the beginning.
                task.setSoFarBytes(file.exists() ? file.length() : 0);
            }
            tasks.add(task);
        }
    }

    public Context getContext() {
        return context;
    }

    /** Queues again the tasks that were running or waiting when the app last stopped. */
    public synchronized void start() {
        for (DownloadTask task : tasks) {
            if (DownloadStatus.isActive(task.getStatus())) {
                // Each task is only queued here; the single schedule call afterwards starts up to
                // coreNum of them.
                enqueue(task, 0);
            }
        }
        schedule();
    }

    /** Stores a new task (its path already chosen), gives it its id and queues it. */
    public synchronized void add(DownloadTask task, int retryTimes) {
        // The insert comes first because the id it assigns keys retryTimes and the engine's
        // lookups.
        dao.insert(task);
        tasks.add(task);
        enqueue(task, retryTimes);
        RxBus.get().post("add", new EventDownloading(true));
        schedule();
    }

    /**
     * Queues a stopped, failed or waiting task again, with a new url when one is given. Its download
     * continues from the bytes on disk. A completed task whose file is still there stays as it is.
     */
    public synchronized void resume(int id, String url, int retryTimes) {
        DownloadTask task = find(id);
        if (task == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            task.setUrl(url);
        }
        // A completed task whose file is gone is queued again like any other.
        if (task.getStatus() == DownloadStatus.COMPLETED && new File(task.getPath()).exists()) {
            dao.update(task);
            return;
        }
        enqueue(task, retryTimes);
        schedule();
    }

    /** Gives a task a new url; a task that had failed starts again with it. */
    public synchronized void updateUrl(int id, String url, int retryTimes) {
        DownloadTask task = find(id);
        if (task == null) {
            return;
        }
        task.setUrl(url);
        dao.update(task);
        // A task in any other state just keeps the new url for its next start.
        if (task.getStatus() == DownloadStatus.ERROR && !TextUtils.isEmpty(url)) {
            enqueue(task, retryTimes);
            schedule();
        }
    }

    public synchronized void pause(int id) {
        DownloadTask task = find(id);
        if (task == null) {
            return;
        }
        // A pause cancels an earlier resume whose download has not ended yet.
        resumeAfterStop.remove(id);
        DownloadInfo info = engine.getDownloadInfo(id);
        if (info != null) {
            // The download reports STOPPED once its thread has let go of the connection.
            info.pause();
        } else if (waiting.remove(task)) {
            // Only a task taken off the waiting list is marked stopped here; a task neither
            // running nor waiting is left as it is.
            stopped(task);
        }
    }

    /** Pauses the unfinished task that downloads url. */
    public synchronized void pause(String url) {
        for (DownloadTask task : tasks) {
            // Only the first unfinished match is paused; completed tasks with the same url are
            // skipped.
            if (task.getStatus() != DownloadStatus.COMPLETED && TextUtils.equals(url, task.getUrl())) {
                pause(task.getId());
                return;
            }
        }
    }

    /** Pauses every running and waiting task. */
    public synchronized void stopAll() {
        resumeAfterStop.clear();
        // Waiting tasks are marked stopped at once, in queue order. Running ones are told to pause
        // and become STOPPED when their onEnd arrives.
        while (!waiting.isEmpty()) {
            stopped(waiting.removeFirst());
        }
        for (DownloadInfo info : engine.getRunning()) {
            info.pause();
        }
    }

    /** Stops the running downloads without recording it, so that start() resumes them next time. */
    public synchronized void release() {
        released = true;
        // With released set, owns rejects the STOPPED reports that follow, so the stored status
        // stays active and start queues these tasks again after the next init.
        for (DownloadInfo info : engine.getRunning()) {
            info.pause();
        }
    }

    /** Removes a task, and with deleteFile its file. */
    public synchronized void delete(int id, boolean deleteFile) {
        DownloadTask task = find(id);
        if (task == null) {
            return;
        }
        // Taking it out of tasks first makes owns reject later reports from its download, so
        // nothing is written back for the deleted task.
        tasks.remove(task);
        waiting.remove(task);
        retryTimes.remove(id);
        resumeAfterStop.remove(id);
        DownloadInfo info = engine.getDownloadInfo(id);
        if (info != null) {
            // The engine slot is freed in onEnd, which also starts the next waiting task.
            info.pause();
        }
        dao.delete(id);
        if (deleteFile && task.getPath() != null) {
            new File(task.getPath()).delete();
        }
    }

    public synchronized void setCoreNum(int coreNum) {
        // Raising the limit starts waiting tasks at once; lowering it takes effect only as running
        // downloads end.
        this.coreNum = coreNum;
        schedule();
    }

    /** State of the task that downloads url into path; 0 when there is none. */
    public synchronized byte getState(String url, String path) {
        for (DownloadTask task : tasks) {
            // Both the url and the path must match; the status of the first such task is returned.
            if (TextUtils.equals(url, task.getUrl()) && TextUtils.equals(path, task.getPath())) {
                return task.getStatus();
            }
        }
        return 0;
    }

    public synchronized List<DownloadTask> getTasks() {
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            list.add(new DownloadTask(task));
        }
        return list;
    }

    public synchronized List<DownloadTask> getCompletedTasks() {
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (task.getStatus() == DownloadStatus.COMPLETED) {
                list.add(new DownloadTask(task));
            }
        }
        return list;
    }

    /** The unfinished tasks: running, waiting, stopped or failed. */
    public synchronized List<DownloadTask> getDownloadingTasks() {
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (task.getStatus() != DownloadStatus.COMPLETED) {
                list.add(new DownloadTask(task));
            }
        }
        return list;
    }

    private DownloadTask find(int id) {
        for (DownloadTask task : tasks) {
            if (task.getId() == id) {
                return task;
            }
        }
        return null;
    }

    private void enqueue(DownloadTask task, int retry) {
        // If the task is already running, nothing is queued. If that download is being paused, the
        // retry count goes into resumeAfterStop and onEnd queues the task once the download ends.
        DownloadInfo info = engine.getDownloadInfo(task.getId());
        if (info != null) {
            if (info.isPaused()) {
                resumeAfterStop.put(task.getId(), retry);
            }
            return;
        }
        // If the task is already waiting, it keeps its earlier retry count.
        if (waiting.contains(task)) {
            return;
        }
        // Status, sub-status and message are reset, so an old error does not show beside the new
        // PENDING state.
        task.setStatus(DownloadStatus.PENDING);
        task.setSubStatus(0);
        task.setMessage(null);
        retryTimes.put(task.getId(), retry);
        waiting.add(task);
        dao.update(task);
        report(task, null);
    }

    private void schedule() {
        // Example: with coreNum 3, 1 running and 4 waiting, it starts the first 2 waiting tasks
        // and leaves 2 queued.
        while (!released && engine.getRunningCount() < coreNum && !waiting.isEmpty()) {
            DownloadTask task = waiting.removeFirst();
            // When no count was stored, the download starts with 0 retries.
            Integer retry = retryTimes.remove(task.getId());
            engine.execute(new DownloadInfo(task, retry == null ? 0 : retry, callback));
        }
    }

    private void stopped(DownloadTask task) {
        task.setStatus(DownloadStatus.STOPPED);
        // A stopped task always carries PAUSED_BY_USER, whether the stop came from pause, stopAll
        // or the end of a paused download.
        task.setSubStatus(DownloadStatus.PAUSED_BY_USER);
        // Speed and remaining time are cleared so the last rate does not keep showing.
        task.setSpeed("0");
        task.setRemainingTime("");
        dao.update(task);
        report(task, null);
    }

    private int unfinishedCount() {
        int count = 0;
        for (DownloadTask task : tasks) {
            if (task.getStatus() != DownloadStatus.COMPLETED) {
                count++;
            }
        }
        return count;
    }

    private void report(DownloadTask task, String error) {
        // Logging depends on DownloaderSettings.enabled; the broadcast always goes out.
        if (DownloaderSettings.enabled) {
            Log.d(TAG, "task " + task.getId() + " status " + task.getStatus() + " " + task.getSoFarBytes()
                    + "/" + task.getTotalBytes() + (error == null ? "" : " " + error));
        }
        Intent intent = new Intent(ACTION_PROGRESS);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        // Each record carries the count of unfinished tasks as it stands after this change.
        intent.putExtra("data", new DownloadTaskRecord(task, error, unfinishedCount()));
        context.sendBroadcast(intent);
    }

    /** A report counts only while its task is still one of this manager's. */
    private boolean owns(DownloadInfo info) {
        // After delete or release, a download may go on reporting until its thread ends; those
        // reports change nothing.
        return !released && tasks.contains(info.getTask());
    }

    private class EngineCallback implements DownloadInfo.Callback {
        @Override
        public void onStatus(DownloadInfo info, byte status) {
            synchronized (DownloadManager.this) {
                if (owns(info)) {
                    info.getTask().setStatus(status);
                    dao.update(info.getTask());
                    report(info.getTask(), null);
                }
            }
        }

        @Override
        public void onProgress(DownloadInfo info, long speed) {
            synchronized (DownloadManager.this) {
                if (owns(info)) {
                    DownloadTask task = info.getTask();
                    // Progress is broadcast but not written to the store; the next onStatus or
                    // onEnd saves the task.
                    task.setStatus(DownloadStatus.PROGRESS);
                    task.setSpeed(String.valueOf(speed));
                    long left = task.getTotalBytes() - task.getSoFarBytes();
                    // Example: 2,048,000 bytes left at speed 100 gives 2,048,000 × 1000 / 102,400
                    // = 20,000 for DurationFormatter. Speed 0, or more bytes so far than the
                    // total, gives an empty string.
                    task.setRemainingTime(speed > 0 && left >= 0
                            ? DurationFormatter.format(left * 1000 / (speed * 1024), context) : "");
                    report(task, null);
                }
            }
        }

        @Override
        public void onEnd(DownloadInfo info, byte status, String error) {
            synchronized (DownloadManager.this) {
                // finish runs first and even for tasks no longer owned, so the engine slot is
                // always freed for schedule below.
                engine.finish(info);
                if (owns(info)) {
                    DownloadTask task = info.getTask();
                    // STOPPED goes through stopped, which adds PAUSED_BY_USER; any other end state
                    // stores the error as the task's message.
                    if (status == DownloadStatus.STOPPED) {
                        stopped(task);
                    } else {
                        task.setStatus(status);
                        task.setSubStatus(0);
                        task.setSpeed("0");
                        task.setRemainingTime("");
                        task.setMessage(error);
                        dao.update(task);
                        report(task, error);
                    }
                    if (status == DownloadStatus.COMPLETED) {
                        RxBus.get().post("down_loaded", new EventDownloaded(true));
                        // The download that just ended is already out of the engine, so this fires
                        // when the last active task completes.
                        if (engine.getRunningCount() == 0 && waiting.isEmpty()) {
                            RxBus.get().post("down_all_loaded", new EventDownloaded(true));
                        }
                    }
                    // A resume that came in while this download was pausing is carried out now;
                    // after a completion it is dropped.
                    Integer retry = resumeAfterStop.remove(task.getId());
                    if (retry != null && status != DownloadStatus.COMPLETED) {
                        enqueue(task, retry);
                    }
                }
                // Runs whether or not the task was owned, filling the slot this download left.
                schedule();
            }
        }
    }
}
