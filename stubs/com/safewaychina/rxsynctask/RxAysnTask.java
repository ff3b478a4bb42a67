// Stand-in for safewaychina rxsynctask's com.safewaychina.rxsynctask.RxAysnTask: a task whose
// runInBackground runs off the main thread, with onBefore before it and onResult after it on the
// main thread (see RxAysnTaskManger).
package com.safewaychina.rxsynctask;

public abstract class RxAysnTask<Params, Progress, Result> {

    public abstract Result runInBackground(Params... params);

    /** On the publishing thread, before the work starts. */
    public void onBefore() {
    }

    /** On the main thread; success is false, with a null result, when runInBackground threw. */
    public void onResult(boolean success, Result result) {
    }
}
