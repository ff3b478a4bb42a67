/*
 * Checks the play-history repository against the database that PlayerDbHelper sets up. Plays are
 * recorded, read back column by column, listed newest first, replaced when the same url is played
 * again, deleted by url and cleared. The test never assumes a repository write is finished when
 * the call returns. Instead it polls HistoryDatabase directly until a row appears, changes or
 * disappears. Reads go through loadHistory, and its list reaches the subscriber only once the main
 * looper is run.
 */
package com.evsatix.player.player.util;

import android.app.Application;
import android.os.Looper;

import com.evsatix.player.player.models.db.dao.HistoryDatabase;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;
import com.evsatix.player.player.models.db.entity.PlayHistoryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayHistoryRepositoryTest {

    @Before
    public void setUp() {
        // Runs before each test, so the database helper is bound to the Robolectric application
        // before any repository or HistoryDatabase call.
        PlayerDbHelper.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, and gives null if the row never
     * shows up, so a lost write fails at an assertion instead of hanging.
     */
    private static PlayHistoryEntity awaitRow(String url) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            PlayHistoryEntity row = HistoryDatabase.getInstance().getByPath(url);
            if (row != null) {
                return row;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static List<PlayHistoryEntity> load() throws InterruptedException {
        // A final holder that the anonymous Action1 can add to, since it can only capture final
        // locals.
        final List<List<PlayHistoryEntity>> result = new ArrayList<>();
        PlayHistoryRepository.loadHistory().subscribe(new Action1<List<PlayHistoryEntity>>() {
            @Override
            public void call(List<PlayHistoryEntity> rows) {
                result.add(rows);
            }
        });
        // The sleep gives the background work time and idle runs the tasks queued on the main
        // looper, where the list is delivered. If nothing arrives in about five seconds,
        // result.get(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get(0);
    }

    @Test
    public void recordedPlaysComeBackNewestFirstWithEveryColumn() throws Exception {
        // By the assertions below, the arguments run url, duration, position, descType,
        // displayMode, type, time, name, then fileId at the ninth place and dimension,
        // subtitleJson, subtitleIndex and subtitleState at the end. This local play has subtitles
        // and no fileId.
        PlayHistoryRepository.recordPlay("/sdcard/Movies/c.mkv", 90000L, 30000L, 1, 2, 10116, 100L,
                "c.mkv", "/sdcard/Movies/c.mkv", null, null, 2, "{\"subtitles\":[]}", 1, 1);
        // The online play carries fileId f9 and search json, and its time of 200 is later than the
        // local play's 100.
        PlayHistoryRepository.recordPlay("http://cdn.example/v.mp4", 60000L, 1000L, 2, 1, 10113, 200L,
                "Online", "http://cdn.example/v.jpg", "f9", "{\"fileId\":\"f9\"}", 3, null, 0, 0);
        PlayHistoryEntity local = awaitRow("/sdcard/Movies/c.mkv");
        assertNotNull(awaitRow("http://cdn.example/v.mp4"));

        assertEquals(90000L, local.duration);
        assertEquals(30000L, local.position);
        assertEquals(1, local.descType);
        assertEquals(2, local.displayMode);
        assertEquals(10116, local.type);
        assertEquals(100L, local.time);
        assertEquals("c.mkv", local.name);
        assertEquals("{\"subtitles\":[]}", local.subtitleJson);
        assertEquals(1, local.subtitleIndex);
        assertEquals(1, local.subtitleState);
        PlayHistoryEntity online = HistoryDatabase.getInstance().findByFileId("f9");
        assertEquals("http://cdn.example/v.mp4", online.url);
        assertEquals("{\"fileId\":\"f9\"}", online.searchJson);
        assertEquals(3, online.dimension);

        List<PlayHistoryEntity> rows = load();
        assertEquals(2, rows.size());
        // Time 200 beats 100, so the online row comes first in the newest-first list.
        assertEquals("Online", rows.get(0).name);

        // A new play of the same url replaces its row.
        PlayHistoryRepository.recordPlay("/sdcard/Movies/c.mkv", 90000L, 45000L, 1, 2, 10116, 300L,
                "c.mkv", null, null, null, 2, null, 0, 0);
        // The row already exists here, so the loop waits on its position changing from 30000 to
        // 45000 rather than on it appearing.
        for (int i = 0; i < 500 && HistoryDatabase.getInstance().getByPath("/sdcard/Movies/c.mkv").position != 45000L; i++) {
            Thread.sleep(10);
        }
        rows = load();
        assertEquals(2, rows.size());
        // Still two rows, so the repeat play replaced its row instead of adding one, and its time
        // of 300 moves it to the top.
        assertEquals("c.mkv", rows.get(0).name);
        assertEquals(45000L, rows.get(0).position);

        PlayHistoryRepository.deleteHistory("http://cdn.example/v.mp4");
        // The delete is by url, but the check uses fileId f9, which only that row carried.
        for (int i = 0; i < 500 && HistoryDatabase.getInstance().findByFileId("f9") != null; i++) {
            Thread.sleep(10);
        }
        assertNull(HistoryDatabase.getInstance().findByFileId("f9"));
        PlayHistoryRepository.clearHistory();
        for (int i = 0; i < 500 && !HistoryDatabase.getInstance().queryAll().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, load().size());
    }
}
