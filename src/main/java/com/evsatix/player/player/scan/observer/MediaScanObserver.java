/*
 * Turns content-change notifications into a fresh media scan and broadcasts the scanned folders
 * over RxBus under the "change" tag as an EventScaned. Scan start and errors are ignored, so a
 * failed scan posts nothing.
 */
package com.evsatix.player.player.scan.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.hwangjr.rxbus.RxBus;
import com.evsatix.player.bean.EventScaned;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.MediaScanner;
import com.evsatix.player.player.scan.callback.ScanListener;

import java.util.List;

/**
 * Rescans media on every content change. The constructor registers this instance with RxBus, so
 * call unregister to drop that registration.
 */
public class MediaScanObserver extends ContentObserver {
    private Context context;

    public MediaScanObserver(Context context){
        // The Handler binds to the constructing thread's Looper, so the constructor must run on a
        // thread that has one, such as the main thread.
        super(new Handler());
        this.context = context;
        RxBus.get().register(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Every onChange, including self-caused ones, starts a scan; selfChange is not checked.
        MediaScanner.getInstance(context).scan(true, new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onScanned(List<PlayFolder> list) {
                RxBus.get().post("change", new EventScaned(true,list));
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    public void unregister(){
        RxBus.get().unregister(this);
    }
}
