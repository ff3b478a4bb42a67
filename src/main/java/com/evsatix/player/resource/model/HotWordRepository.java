/*
 * Combines two independent stores. loadHotWords fetches the server's hot words on an IO thread,
 * checks them on the main thread and caches the raw answer under HOT_SEARCH_KEY. The history
 * methods work on a one-table SQLite database that a static helper opens on first use. They return
 * Observables that touch the database only when subscribed, on whatever thread the subscriber
 * uses, because none of them sets a scheduler.
 */
package com.evsatix.player.resource.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.model.entity.PageRequest;
import com.evsatix.player.base.model.impl.BaseModel;
import com.evsatix.player.bean.HotWordResult;
import com.evsatix.player.bean.Result;
import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.resource.api.ApiService;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The server's hot search words, and the search history kept on the device (a table of search
 * words, the newest last written; a word searched again moves to the front).
 */
public class HotWordRepository extends BaseModel implements SearchRepository, SearchHistoryPresenterModel {

    /**
     * The last hot-word answer; the search screens show it before the network answers.
     */
    private static final String HOT_SEARCH_KEY = "hot_Search_Key";

    /**
     * One helper for the whole process, created by database() on first use.
     */
    private static HistoryDatabase database;

    @Inject
    public HotWordRepository() {
    }

    /**
     * The answer reaches the listener on the main thread: code "1000" delivers the words and caches
     * the answer, any other code or a failed request goes to onFailed.
     */
    public void loadHotWords(final HttpSubscriber<List<SearchHotBean>> listener, final CacheManager cacheManager) {
        // Builds the ApiService on each call and discards the returned Subscription.
        getDefaultClient().getRetrofit()
                .create(ApiService.class)
                .loadHotWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(Result result) {
                        HotWordResult hotWords = null;
                        // The data is parsed only for code "1000" with non-empty data; otherwise
                        // hotWords stays null.
                        if (String.valueOf(1000).equals(result.getCode()) && !TextUtils.isEmpty(result.getData())) {
                            hotWords = JsonUtils.fromJson(result.getData(), HotWordResult.class);
                        }
                        // One check covers every failure: a wrong code, empty data, a null parse
                        // or a missing word list; each goes to onError with the server's msg.
                        if (hotWords == null || hotWords.getKeyWords() == null) {
                            listener.onError(new Throwable(result.getMsg()));
                            return;
                        }
                        // Caching only after the check means an invalid answer never overwrites
                        // the last good one.
                        if (cacheManager != null) {
                            cacheManager.put(HOT_SEARCH_KEY, result.getData());
                        }
                        listener.onNext(hotWords.getKeyWords());
                    }
                });
    }

    /**
     * Entries newest first, from pageRequest's start, at most its count.
     */
    @Override
    public Observable<List<SearchHistroyBean>> queryHistory(final PageRequest pageRequest) {
        // fromCallable delays the query until subscription and emits the whole list as one item.
        return Observable.fromCallable(new Callable<List<SearchHistroyBean>>() {
            @Override
            public List<SearchHistroyBean> call() {
                List<SearchHistroyBean> list = new ArrayList<>();
                // Newest comes first because _id only grows. For example, count 10 and start 10
                // give the 11th to the 20th newest words; both values are bound as strings.
                Cursor cursor = database().rawQuery("SELECT content FROM search_history ORDER BY _id DESC LIMIT ? OFFSET ?",
                        new String[]{String.valueOf(pageRequest.getCount()), String.valueOf(pageRequest.getStart())});
                try {
                    while (cursor.moveToNext()) {
                        list.add(new SearchHistroyBean(cursor.getString(0)));
                    }
                } finally {
                    // The cursor is closed even when reading a row throws.
                    cursor.close();
                }
                return list;
            }
        });
    }

    /**
     * Emits 1 once the word is stored.
     */
    @Override
    public Observable<Long> saveHistory(SearchHistroyBean bean) {
        return Observable.create(SearchHistoryOnSubscribe.create(bean));
    }

    /**
     * Emits exactly one value and then completes, or emits only an error; the raw Subscriber type
     * accepts the Long.
     */
    static void subscribeHistory(SearchHistroyBean bean, Subscriber subscriber) {
        try {
            SQLiteDatabase db = database();
            // A word searched before is written again as the newest entry.
            db.delete("search_history", "content = ?", new String[]{bean.getContent()});
            ContentValues values = new ContentValues();
            values.put("content", bean.getContent());
            // For example, with history a (_id 1) and b (_id 2), saving a deletes row 1 and
            // inserts row 3, so queryHistory then lists a, b.
            long id = db.insert("search_history", null, values);
            // insert returns -1 on failure, which becomes 0, so a failed write still completes
            // normally.
            subscriber.onNext(id != -1 ? 1L : 0L);
            subscriber.onCompleted();
        } catch (RuntimeException e) {
            // SQLite failures are RuntimeExceptions, and they reach the subscriber as onError
            // instead of propagating out of this call.
            subscriber.onError(e);
        }
    }

    /**
     * Emits the number of entries removed (0 when the word is not in the history).
     */
    @Override
    public Observable<Long> deleteHistory(final SearchHistroyBean bean) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // delete returns the number of matched rows, 0 when the word is absent; since
                // saveHistory deletes before it inserts, a word written only through it has at
                // most one row.
                return (long) database().delete("search_history", "content = ?", new String[]{bean.getContent()});
            }
        });
    }

    /**
     * Emits the number of entries removed.
     */
    @Override
    public Observable<Long> clearHistory() {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // The "1" where clause matches every row and makes delete report how many rows it
                // removed.
                return (long) database().delete("search_history", "1", null);
            }
        });
    }

    /**
     * synchronized makes concurrent first calls share one helper, and the application context ties
     * the helper to the process instead of to a screen.
     */
    private static synchronized SQLiteDatabase database() {
        if (database == null) {
            database = new HistoryDatabase(PlayerApplication.getAppContext());
        }
        // getWritableDatabase opens the file on its first call and then returns the same open
        // database; it can throw if the file cannot be opened.
        return database.getWritableDatabase();
    }

    private static class HistoryDatabase extends SQLiteOpenHelper {

        HistoryDatabase(Context context) {
            // onCreate runs only when search_history.db does not exist yet, so a changed table
            // reaches existing installs only through the version number.
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps _id rising and never reuses the ids of deleted rows, which the
            // newest-first order relies on.
            db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
