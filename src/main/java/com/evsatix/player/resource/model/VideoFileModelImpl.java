package com.evsatix.player.resource.model;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.resource.model.VideoFileModel;

/**
 *
 * <p>本类功能：获取本地视频文件</p>
 *
 */
public class VideoFileModelImpl extends BaseModel implements VideoFileModel {

    @Inject
    public VideoFileModelImpl() {
    }

    @Override
    public Observable<List<String>> loadVideoFiles(String mediaPath) {
        // Observable.create is lazy: nothing is emitted until a subscriber arrives, and each
        // subscription runs emitVideoFiles again.
        return Observable.create(VideoFileOnSubscribe.getInstance());
    }

    /**
     * Builds a new list on every call, so subscribers never share one. Exactly one onNext,
     * carrying three fixed file names, precedes onCompleted.
     */
    static void emitVideoFiles(Subscriber subscriber) {
        List<String> list = new ArrayList<>();
        list.add("Warcraft.mkv");
        list.add("Warcraft.mp4");
        list.add("Warcraft2.mkv");
        subscriber.onNext(list);
        subscriber.onCompleted();
    }
}
