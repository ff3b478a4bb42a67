/*
 * Keeps served parts in memory, one list per send task id. save, findParts and delete may run on
 * different threads, so the map is concurrent and each list is copy-on-write. Nothing is
 * persisted, and lists are never removed from the map.
 */
package com.evsatix.fileshare.store;

import com.evsatix.fileshare.protocol.model.SendPartThreadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stretches of each file served so far, by send task id.
 */
public class SendPartStore {
    private final ConcurrentHashMap<String, List<SendPartThreadModel>> parts = new ConcurrentHashMap<>();

    private SendPartStore() {
    }

    public static SendPartStore getInstance() {
        return Holder.INSTANCE;
    }

    public void save(SendPartThreadModel part) {
        List<SendPartThreadModel> list = parts.get(part.getTaskId());
        if (list == null) {
            List<SendPartThreadModel> created = new CopyOnWriteArrayList<>();
            // putIfAbsent settles a race when two threads save the first part of one task: the
            // loser drops its new list and appends to the winner's.
            list = parts.putIfAbsent(part.getTaskId(), created);
            if (list == null) {
                list = created;
            }
        }
        list.add(part);
    }

    public List<SendPartThreadModel> findParts(String taskId) {
        List<SendPartThreadModel> list = taskId != null ? parts.get(taskId) : null;
        // Returns a copy the caller may iterate or change; a null or unknown id gives an empty
        // list.
        return list != null ? new ArrayList<>(list) : new ArrayList<SendPartThreadModel>();
    }

    public void delete(SendPartThreadModel part) {
        List<SendPartThreadModel> list = parts.get(part.getTaskId());
        if (list != null) {
            // SendPartThreadModel keeps Object.equals, so only the very instance that was saved is
            // removed; an emptied list stays in the map.
            list.remove(part);
        }
    }

    private static final class Holder {
        private static final SendPartStore INSTANCE = new SendPartStore();
    }
}
