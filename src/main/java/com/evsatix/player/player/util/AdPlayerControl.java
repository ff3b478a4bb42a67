package com.evsatix.player.player.util;

import com.evsatix.player.bean.SubtitlesBean;
import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.utils.SubtitleDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One player's subtitle settings: on or off (the state kept in the play history), the chosen
 * entry of PlayerSubtitles.subtitleList and that list as JSON, and the running subtitle loads.
 */
public class AdPlayerControl {

    public static final int STATE_OFF = 0;

    public static final int STATE_ON = 1;

    /**
     * The entry picked in the settings panel; it becomes the chosen one (setSubtitleIndex) once it
     * has been parsed.
     */
    public int subtitleIndex;

    /**
     * Parse started by the settings panel.
     */
    public Subscription subtitlesSubscription;

    /**
     * Archive download (PlayerSubtitles.fetchSubtitle).
     */
    public Subscription downloadSubscription;

    /**
     * Online match (matchSubtitles).
     */
    public Subscription matchSubscription;

    /**
     * Load of the chosen entry (loadSubtitle).
     */
    public Subscription subscription;

    private int subtitleState = STATE_OFF;

    private int selectedIndex;

    private String subtitleJson;

    public boolean isSubtitleOn() {
        return subtitleState == STATE_ON;
    }

    public void setSubtitleOn(boolean on) {
        subtitleState = on ? STATE_ON : STATE_OFF;
    }

    public int getSubtitleState() {
        return subtitleState;
    }

    public void setSubtitleState(int subtitleState) {
        this.subtitleState = subtitleState;
    }

    /**
     * The chosen entry of PlayerSubtitles.subtitleList.
     */
    public int getSubtitleIndex() {
        return selectedIndex;
    }

    public void setSubtitleIndex(int index) {
        selectedIndex = index;
    }

    public String getSubtitleJson() {
        return subtitleJson;
    }

    public void setSubtitleJson(String subtitleJson) {
        this.subtitleJson = subtitleJson;
    }

    /**
     * Loads an entry of PlayerSubtitles.subtitleList into PlayerSubtitles.current: the given one,
     * or with null the chosen one (the first when that is out of range). Emits its index on the
     * main thread, -1 when it could not be loaded.
     */
    public Observable<Integer> loadSubtitle(final SubtitlesBean bean) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                return loadNow(bean);
            }
        }).subscribeOn(Schedulers.from(ThreadPools.getExecutor())).observeOn(AndroidSchedulers.mainThread());
    }

    private Integer loadNow(SubtitlesBean bean) {
        SubtitleList list = PlayerSubtitles.subtitleList;
        if (list == null || list.subtitles == null || list.subtitles.isEmpty()) {
            return -1;
        }
        int index = bean != null ? list.subtitles.indexOf(bean) : selectedIndex;
        if (index < 0 || index >= list.subtitles.size()) {
            index = 0;
        }
        return PlayerSubtitles.load(index) ? index : -1;
    }

    /**
     * Asks the server for the subtitles matched under the key, makes them the list and loads the
     * first. Emits 0 on the main thread, -1 when none was found or loaded.
     */
    public Observable<Integer> matchSubtitles(String subtitleKey) {
        return new SubtitleDownloader().findSubtitles(subtitleKey)
                .map(new Func1<List<SubtitlesBean>, Integer>() {
                    @Override
                    public Integer call(List<SubtitlesBean> subtitles) {
                        if (subtitles.isEmpty()) {
                            return -1;
                        }
                        SubtitleList list = new SubtitleList();
                        list.subtitles = new ArrayList<>(subtitles);
                        PlayerSubtitles.subtitleList = list;
                        return PlayerSubtitles.load(0) ? 0 : -1;
                    }
                })
                .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void cancelMatch() {
        if (matchSubscription != null) {
            matchSubscription.unsubscribe();
            matchSubscription = null;
        }
    }

    public void cancelLoad() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Stops every load and forgets the settings, for the next video.
     */
    public void reset() {
        cancelLoad();
        cancelMatch();
        if (subtitlesSubscription != null) {
            subtitlesSubscription.unsubscribe();
            subtitlesSubscription = null;
        }
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
            downloadSubscription = null;
        }
        subtitleState = STATE_OFF;
        selectedIndex = 0;
        subtitleIndex = 0;
        subtitleJson = null;
    }

    /**
     * Ends the subtitle loading state the players show.
     */
    public static void dismissLoading() {
        PlayerSubtitles.loading = false;
    }
}
