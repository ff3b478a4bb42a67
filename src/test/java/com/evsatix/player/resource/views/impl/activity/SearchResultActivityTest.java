/*
 * Drives SearchResultActivity end to end against the LocalServer from
 * PlayerApplicationTest.startServer. The hot word endpoint is answered in setUp, and the search
 * endpoint is answered again for each step. searches() cuts each logged search request down to its
 * keyword through pageIndex. awaitSearches blocks until that many searches are logged, then drains
 * the main looper so the views see the answers. The single test walks through the opening search,
 * the next-page load, a typed search saved to history, and taps on a history row and on a hot
 * word. It then checks the whole sequence of search requests in order.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.extramoviespro.R;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.base.model.entity.PageRequest;
import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.resource.model.HotWordRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen: a keyword lists results, the list end loads the next page, a typed word is
 * searched and kept in the history, and a history or hot word tap searches that word.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchResultActivityTest {
    private LocalServer server;

    /**
     * Builds a success answer with count videos; each fileId is prefix plus index, and each
     * fileName adds .mp4, so page("a", 2) holds a0 and a1. The data object travels as a JSON
     * string inside the envelope.
     */
    private static String page(String prefix, int count) {
        StringBuilder videos = new StringBuilder();
        for (int i = 0; i < count; i++) {
            videos.append(i == 0 ? "" : ",").append("{\"fileId\":\"").append(prefix).append(i)
                    .append("\",\"fileName\":\"").append(prefix).append(i).append(".mp4\"}");
        }
        String data = "{\"resources\":[" + videos + "]}";
        return "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(data) + "}";
    }

    private List<String> searches() {
        List<String> list = new ArrayList<>();
        // Copies the log first so it can be read while server threads append to it.
        for (String request : new ArrayList<>(server.requests)) {
            if (request.contains(ApiConstants.SEARCH_RESOURCE_PATH)) {
                // Keeps the text from keyword= up to the uid field, so both markers must be in
                // every search request, with uid after keyword.
                list.add(request.substring(request.indexOf("keyword="), request.indexOf(" | uid")));
            }
        }
        return list;
    }

    private void awaitSearches(final int count) throws Exception {
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return searches().size() >= count;
            }
        });
        // Idling the main looper runs the callbacks the answers posted, so views reflect them
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out so that view holders exist; findViewHolderForAdapterPosition gives null
     * for a row not laid out, and itemView would then throw.
     */
    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs; the layout call that follows fixes the real
        // bounds at 480 by 2000.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
        // Every start of the screen loads hot words, so this answer is set up front; its one word,
        // hot cat, is tapped at the end.
        server.answer("/" + ApiConstants.HOT_SEARCH_PATH, "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":"
                + JSON.toJSONString("{\"keyWords\":[{\"hotKeyWord\":\"hot cat\"}]}") + "}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchPagesKeepsHistoryAndSearchesTappedWords() throws Exception {
        server.answer("/tertiary/" + ApiConstants.SEARCH_RESOURCE_PATH, page("a", 8));
        // Search requests are served under a tertiary/ prefix, and the base URL is set to match.
        ApiConstants.TERTIARY_BASE_URL = server.url() + "tertiary/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(SearchResultActivity.EXTRA_KEYWORD_KEY, "cat");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // The opening keyword is searched by the screen and by its auto refresh, both as page 1.
        awaitSearches(2);
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.er_search_result);
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter().getItemCount() >= 8;
            }
        });
        // The sleep and idle let the answer to the second opening search land too, so firstPage
        // counts the list after both opening answers.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        final int firstPage = results.getAdapter().getItemCount();

        // The list end asks for page 2.
        server.answer("/tertiary/" + ApiConstants.SEARCH_RESOURCE_PATH, page("b", 3));
        // Scrolling to the last row and then far past it reaches the list end, which asks for page
        // 2 and gets the b answer.
        results.scrollToPosition(firstPage - 1);
        results.scrollBy(0, 10000);
        awaitSearches(3);
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter().getItemCount() > firstPage;
            }
        });
        assertTrue(results.getAdapter().getItemCount() > firstPage);

        // A typed word is searched from page 1 and lands in the history.
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("dog");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitSearches(4);
        // A separate repository reads the history the screen saved; the wait covers a save that
        // lands after the search request.
        final HotWordRepository history = new HotWordRepository();
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !history.queryHistory(new PageRequest(0L, 10L)).toBlocking().first().isEmpty();
            }
        });
        List<SearchHistroyBean> words = history.queryHistory(new PageRequest(0L, 10L)).toBlocking().first();
        assertEquals("dog", words.get(0).getContent());

        // The history row and the hot word each search their word.
        final RecyclerView wordList = (RecyclerView) activity.findViewById(R.id.search_word_rv);
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The word list must hold three rows; row 0 carries the hot words and row 2 the
                // dog history entry tapped below.
                return wordList.getAdapter().getItemCount() == 3;
            }
        });
        // Tapping the history row searches dog again.
        row(wordList, 2).findViewById(R.id.ll_content).performClick();
        awaitSearches(5);
        ((ViewGroup) row(wordList, 0).findViewById(R.id.tfl_hot)).getChildAt(0).performClick();
        awaitSearches(6);

        // Expected order: page 1 of cat twice for the opening keyword, page 2 from the list end,
        // dog typed, dog from history, then hot cat. contentType is 1 only for the opening keyword
        // and 0 for searches made inside the screen.
        String tail = "&systemType=ANDROID&contentType=";
        assertEquals(Arrays.asList("keyword=cat" + tail + "1&pageSize=20&pageIndex=1",
                "keyword=cat" + tail + "1&pageSize=20&pageIndex=1",
                "keyword=cat" + tail + "1&pageSize=20&pageIndex=2",
                "keyword=dog" + tail + "0&pageSize=20&pageIndex=1",
                "keyword=dog" + tail + "0&pageSize=20&pageIndex=1",
                "keyword=hot+cat" + tail + "0&pageSize=20&pageIndex=1"), searches());
    }
}
