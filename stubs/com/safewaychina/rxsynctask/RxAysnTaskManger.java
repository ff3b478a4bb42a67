// Stand-in for safewaychina rxsynctask's com.safewaychina.rxsynctask.RxAysnTaskManger: runs each
// published RxAysnTask on an RxJava 1 io thread and hands its result back on the main thread; the
// tasks published under a tag can be cancelled together.
package com.safewaychina.rxsynctask;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RxAysnTaskManger {
    private static final RxAysnTaskManger INSTANCE = new RxAysnTaskManger();

    private final Map<String, CompositeSubscription> tasksByTag = new HashMap<>();

    private RxAysnTaskManger() {
    }

    public static RxAysnTaskManger getInstance() {
        return INSTANCE;
    }

    /** A task published without a tag runs to its end. */
    public <Result> Subscription publishTask(RxAysnTask<?, ?, Result> task) {
        return publishTask(null, task);
    }

    public synchronized <Result> Subscription publishTask(String tag, final RxAysnTask<?, ?, Result> task) {
        task.onBefore();
        Subscription subscription = Observable.fromCallable(() -> task.runInBackground())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> task.onResult(true, result), error -> task.onResult(false, null));
        if (tag != null) {
            CompositeSubscription tasks = tasksByTag.get(tag);
            if (tasks == null) {
                tasks = new CompositeSubscription();
                tasksByTag.put(tag, tasks);
            }
            tasks.add(subscription);
        }
        return subscription;
    }

    /** Cancels the unfinished tasks published under the tag: their onResult is not called. */
    public synchronized void cancleAllTasks(String tag) {
        CompositeSubscription tasks = tasksByTag.remove(tag);
        if (tasks != null) {
            tasks.unsubscribe();
        }
    }
}
