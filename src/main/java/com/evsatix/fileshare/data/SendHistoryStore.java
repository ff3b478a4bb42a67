/*
 * Keeps send tasks in a concurrent map keyed by each task's own id, so saving a task with an id
 * already present replaces the earlier one. Reads return the stored objects themselves.
 * updateStatus changes a stored task in place, so any caller holding that task sees the change.
 */
package com.evsatix.fileshare.data;

import android.text.TextUtils;

import com.evsatix.fileshare.protocol.model.SendTaskModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every file sent or being sent since the app started, by task id
 * (DocumentFileHelper.buildKey(pid, md5)).
 */
public class SendHistoryStore {
    private final Map<String, SendTaskModel> tasks = new ConcurrentHashMap<>();

    private SendHistoryStore() {
    }

    public static SendHistoryStore getInstance() {
        return Holder.INSTANCE;
    }

    public void save(SendTaskModel task) {
        // getId must not be null, because ConcurrentHashMap rejects null keys.
        tasks.put(task.getId(), task);
    }

    public void saveTask(SendTaskModel task, long finished) {
        // Sets finished on the given object itself before storing it.
        task.setFinished(finished);
        save(task);
    }

    public SendTaskModel getTask(String key) {
        return key != null ? tasks.get(key) : null;
    }

    /**
     * The tasks of files for the receiver pid (all when pid is null).
     */
    public List<SendTaskModel> getTasks(String pid) {
        List<SendTaskModel> list = new ArrayList<>();
        for (SendTaskModel task : tasks.values()) {
            // Matches on the task's imei field; a null pid skips the match and takes every task.
            if (pid == null || TextUtils.equals(pid, task.getImei())) {
                list.add(task);
            }
        }
        return list;
    }

    public void updateStatus(String id, byte status) {
        SendTaskModel task = getTask(id);
        // An unknown or null id is ignored.
        if (task != null) {
            task.setStatus(status);
        }
    }

    private static final class Holder {
        private static final SendHistoryStore INSTANCE = new SendHistoryStore();
    }
}
