/*
 * Checks subtitle parsing in PlayerSubtitles. parseFile and parseIndex return Observables whose
 * results arrive on the main looper, and a parse that succeeds leaves its track in the static
 * PlayerSubtitles.current for getText lookups in milliseconds. One test covers an SRT file with a
 * byte-order mark, CRLF endings, markup and blocks out of order. The other covers a GBK file
 * chosen by index, an index past the list and a missing file.
 */
package com.evsatix.player.player.util;

import android.app.Application;
import android.os.Looper;

import com.evsatix.player.bean.SubtitlesBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerSubtitlesTest {

    private File dir;

    @Before
    public void setUp() {
        // Both statics are reset before each test because they keep their values between tests.
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        PlayerSubtitles.current = null;
        PlayerSubtitles.subtitleList = null;
    }

    private File write(String name, byte[] bytes) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /**
     * Subscribes and runs the main looper until the value or the error arrives.
     */
    private static Object await(Observable<?> observable) throws InterruptedException {
        final List<Object> result = new ArrayList<>();
        observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error is returned as the value itself, so a caller tells failure from success
                // with instanceof.
                result.add(e);
            }

            @Override
            public void onNext(Object o) {
                result.add(o == null ? "null" : o);
            }
        });
        // Same wait as elsewhere: about five seconds of sleeping and idling the main looper, after
        // which result.get(0) throws if nothing came.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get(0);
    }

    @Test
    public void parsesSrtWithBomCrLfTagsAndUnorderedBlocks() throws Exception {
        // The file has a BOM at the start, CRLF line ends, an HTML tag and a brace tag, block 3
        // before block 2, and the fraction written as ",5".
        String srt = "\uFEFF1\r\n00:00:01,000 --> 00:00:03,500\r\n<i>Hello</i>\r\nworld\r\n\r\n"
                + "3\r\n00:01:00,5 --> 00:01:02,000\r\n{\\an8}Late\r\n\r\n"
                + "2\r\n00:00:03,000 --> 00:00:05,000\r\nOverlap\r\n";
        File file = write("movie.srt", srt.getBytes("UTF-8"));

        // 62000 is the end of the block that finishes last, 00:01:02,000, even though that block
        // is not the last in the file.
        assertEquals(62000L, await(PlayerSubtitles.parseFile(file.getAbsolutePath())));

        PlayerSubtitles.Track track = PlayerSubtitles.current;
        // Start is inclusive and end exclusive: 999 is before the first cue, 1000 starts it, and
        // 5000 is already past the cue that ends at 5000.
        assertNull(track.getText(999));
        assertEquals("Hello\nworld", track.getText(1000));
        // 3200 falls in both 1000 to 3500 and 3000 to 5000, so both texts are joined with a
        // newline, earlier start first.
        assertEquals("Hello\nworld\nOverlap", track.getText(3200));
        assertEquals("Overlap", track.getText(4999));
        assertNull(track.getText(5000));
        // ",5" is read as 500 ms, so this cue starts at 60500 and 60499 finds nothing; the brace
        // tag, like the HTML tag, is stripped.
        assertEquals("Late", track.getText(60500));
        assertNull(track.getText(60499));

        // After release the track reports itself empty and returns null even for a time that
        // matched before.
        track.release();
        assertTrue(track.isReleased());
        assertTrue(track.isEmpty());
        assertNull(track.getText(1000));
    }

    @Test
    public void readsGbkFilesAndReportsMissingOnes() throws Exception {
        // GBK bytes with LF endings and no BOM, so the reader must detect the charset rather than
        // assume UTF-8.
        File file = write("gbk.srt", "1\n00:00:00,000 --> 00:00:02,000\n你好\n".getBytes("GBK"));
        // parseIndex takes its path from subtitleList, so the test fills the list with a single
        // entry.
        PlayerSubtitles.subtitleList = new SubtitleList();
        PlayerSubtitles.subtitleList.subtitles = new ArrayList<>();
        PlayerSubtitles.subtitleList.subtitles.add(new SubtitlesBean(file.getAbsolutePath(), "gbk.srt"));

        assertEquals(0, await(PlayerSubtitles.parseIndex(0)));
        assertEquals("你好", PlayerSubtitles.current.getText(1000));
        // Index 1 is past the one-entry list and is answered with -1 as a value, not an error,
        // unlike the missing file below.
        assertEquals(-1, await(PlayerSubtitles.parseIndex(1)));
        assertTrue(await(PlayerSubtitles.parseFile(new File(dir, "none.srt").getAbsolutePath())) instanceof Exception);
    }
}
