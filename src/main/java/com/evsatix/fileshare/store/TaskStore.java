/*
 * Keeps receive tasks in one shared in-memory map keyed by task id, so every caller sees the same
 * objects. update stores or replaces a task, the status helpers change the stored object in place,
 * and findAll filters the map by the peer id each task carries.
 */
package com.evsatix.fileshare.store;

import android.text.TextUtils;

import com.evsatix.fileshare.protocol.model.ReceiveTaskModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every file received or being received since the app started, by task id.
 */
public class TaskStore {
    /**
     * ConcurrentHashMap lets tasks be added while findAll walks its values, which gives a weakly
     * consistent view instead of throwing.
     */
    private final Map<String, ReceiveTaskModel> tasks = new ConcurrentHashMap<>();

    private TaskStore() {
    }

    public static TaskStore getInstance() {
        return Holder.INSTANCE;
    }

    public ReceiveTaskModel find(String id) {
        // A null id returns null here because ConcurrentHashMap rejects null keys.
        return id != null ? tasks.get(id) : null;
    }

    /**
     * The tasks of files from pid (all when pid is null).
     */
    public List<ReceiveTaskModel> findAll(String pid) {
        List<ReceiveTaskModel> list = new ArrayList<>();
        for (ReceiveTaskModel task : tasks.values()) {
            if (pid == null || TextUtils.equals(pid, task.getImei())) {
                list.add(task);
            }
        }
        return list;
    }

    public void update(ReceiveTaskModel task) {
        tasks.put(task.getId(), task);
    }

    public void updateStatus(String id, byte status) {
        ReceiveTaskModel task = find(id);
        if (task != null) {
            task.setStatus(status);
        }
    }

    public void onTaskCompleted(ReceiveTaskModel task) {
        task.setStatus((byte) -3);
        // Finished is set to the full length, so a completed task always reads as fully received,
        // e.g. 2048 of 2048.
        task.setFinished(task.getLength());
        update(task);
    }

    public void onTaskFailed(ReceiveTaskModel task) {
        task.setStatus((byte) -1);
        update(task);
    }

    private static final class Holder {
        private static final TaskStore INSTANCE = new TaskStore();
    }
}
