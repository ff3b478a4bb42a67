/*
 * Checks HotWordRepository's search history store and its hot word download under Robolectric,
 * without running the app's startup. setUp writes the test application into PlayerApplication's
 * static appContext field by reflection before any repository call. Both tests get results by
 * blocking on the returned observables with toBlocking().first(). The history test first clears
 * whatever an earlier run left, then saves, pages, deletes and clears. The hot word test points
 * the main base URL at a LocalServer, waits until the callback has recorded something, and checks
 * both the delivered words and the cached text.
 */
package com.evsatix.player.resource.model;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.model.entity.PageRequest;
import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.cache.CacheManager;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.listener.HttpSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryRepositoryTest {
    /**
     * A single instance serves every call in a test, including the reads made by history().
     */
    private final HotWordRepository repository = new HotWordRepository();

    @Before
    public void setUp() throws Exception {
        // What PlayerApplication.onCreate sets up for the models.
        Field appContext = PlayerApplication.class.getDeclaredField("appContext");
        // setAccessible is needed because the field is reached by reflection from outside its
        // class; set(null, ...) writes it as a static field.
        appContext.setAccessible(true);
        appContext.set(null, RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the history as its content strings in stored order, through one PageRequest(0, 99), so
     * any history of up to 99 entries is read whole.
     */
    private List<String> history() {
        List<String> words = new ArrayList<>();
        for (SearchHistroyBean bean : repository.queryHistory(new PageRequest(0L, 99L)).toBlocking().first()) {
            words.add(bean.getContent());
        }
        return words;
    }

    @Test
    public void historyKeepsTheNewestSearchFirstAndClears() {
        // Clearing first makes the counts asserted below independent of earlier runs; this call's
        // own result is not checked.
        repository.clearHistory().toBlocking().first();
        // The save result is a boxed Long, so the expected value must be Long.valueOf(1) rather
        // than an int literal.
        assertEquals(Long.valueOf(1), repository.saveHistory(new SearchHistroyBean("sea")).toBlocking().first());
        repository.saveHistory(new SearchHistroyBean("cat")).toBlocking().first();
        // Saving sea again adds no second row: the expected list is [sea, cat], so a repeated word
        // moves to the front instead of being duplicated.
        repository.saveHistory(new SearchHistroyBean("sea")).toBlocking().first();

        assertEquals("[sea, cat]", history().toString());
        // PageRequest(1, 1) is zero-based page 1 of size 1: it skips sea and returns only cat.
        List<SearchHistroyBean> secondPage = repository.queryHistory(new PageRequest(1L, 1L)).toBlocking().first();
        assertEquals("cat", secondPage.get(0).getContent());

        // A new bean with the same content is enough to delete the stored entry, and one row is
        // reported removed.
        assertEquals(Long.valueOf(1), repository.deleteHistory(new SearchHistroyBean("cat")).toBlocking().first());
        assertEquals("[sea]", history().toString());
        // Only sea is left after the delete, so clearing reports 1.
        assertEquals(Long.valueOf(1), repository.clearHistory().toBlocking().first());
        assertEquals("[]", history().toString());
    }

    @Test
    public void hotWordsAreDeliveredAndCachedForTheSearchScreens() throws Exception {
        LocalServer server = new LocalServer();
        ApiConstants.MAIN_BASE_URL = server.url();
        // The data field is itself a JSON string: JSON.toJSONString quotes and escapes the object
        // text, and the cache check below expects that same unparsed text back.
        String data = "{\"keyWords\":[{\"hotKeyWord\":\"sea\"},{\"hotKeyWord\":\"cat\"}]}";
        server.answer("/" + ApiConstants.HOT_SEARCH_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(data) + "}");
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // A CopyOnWriteArrayList, because the subscriber may add from another thread while the
        // test thread polls isEmpty.
        final List<String> words = new CopyOnWriteArrayList<>();

        repository.loadHotWords(new HttpSubscriber<List<SearchHotBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(List<SearchHotBean> hotWords) {
                for (SearchHotBean word : hotWords) {
                    words.add(word.getHotKeyWord());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failure also makes the list non-empty, so the wait ends and the assertion
                // below shows [failed] instead of waiting on.
                words.add("failed");
            }

            @Override
            public void onFinshed() {
            }
        }, cache);
        // Polls until the callback has added something; the server is stopped only after that.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !words.isEmpty();
            }
        });
        server.stop();

        assertEquals("[sea, cat]", words.toString());
        // The repository is expected to keep the raw data string under hot_Search_Key in the
        // CacheManager it was given.
        assertEquals(data, cache.getString("hot_Search_Key"));
    }
}
