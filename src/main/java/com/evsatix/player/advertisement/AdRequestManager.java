/*
 * Process-wide registry of running AdLoaders, keyed by request id. addRequest registers and starts
 * a loader only when no request is registered, so at most one id is held at a time. Loaders remove
 * themselves by id on completion, timeout or cancel. cancelRequests marks every loader under an id
 * as cancelled and drops the entry. Map access locks on the instance.
 */
package com.evsatix.player.advertisement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 管理广告请求
 */
public class AdRequestManager {
    /*loaders grouped by request id*/
    private Map<String, List<AdLoader>> adRequests = new LinkedHashMap<>();
    private int requestCount = 0;
    private ThreadPoolExecutor executor;

    /**
     * Class initialization creates the single instance once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final AdRequestManager INSTANCE = new AdRequestManager();
    }

    private AdRequestManager() {
        executor = new ThreadPoolExecutor(
                 /*corePoolSize*/1,
                 /*max*/30,
                 0L,
                 TimeUnit.MILLISECONDS,
                 new SynchronousQueue<Runnable>());
    }

    public static AdRequestManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void addRequest(AdLoader request) {
        synchronized (this) {
            // A request that arrives while another is registered is dropped: it is neither stored
            // nor started, and the caller gets no signal.
            if(hasRequests()){
                return;
            }
            List<AdLoader> list = adRequests.get(request.getRequestId());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(request);
            adRequests.put(request.getRequestId(), list);
        }
        request.start();

        // The counter runs from 0 to 600; when it is already 600, the map is rebuilt and the
        // counter reset, so a rebuild happens on every 601st accepted request.
        if (requestCount >= 600) {
            rebuildMap();
            requestCount = 0;
        } else {
            requestCount += 1;
        }
    }


    // remove current requestId when stop(finished | canceled | timeout)
    public void removeRequest(String requestId) {
        synchronized (this) {
            adRequests.remove(requestId);
        }
    }

    public boolean hasRequests() {
        synchronized (this) {
            return !adRequests.isEmpty();
        }
    }

    public void cancelRequests(String requestId) {
        rebuildMap();
        synchronized (this) {
            List<AdLoader> requests = adRequests.get(requestId);

            if (requests != null) {
                Iterator<AdLoader> it = requests.iterator();
                while (it.hasNext()) {
                    it.next().cancel();
                }
            }
            adRequests.remove(requestId);
        }
    }

    private synchronized void rebuildMap() {
        // Copies every entry into a fresh LinkedHashMap in the same key order, then replaces the
        // field with it.
        LinkedHashMap<String, List<AdLoader>> map = new LinkedHashMap<>();
        Set<String> set = adRequests.keySet();
        for (String key : set) {
            map.put(key, adRequests.get(key));
        }
        adRequests = map;
    }

    /**
     * Counts registered request ids, not individual loaders.
     */
    public synchronized int getRequestCount() {
        rebuildMap();
        return adRequests.size();
    }

}
