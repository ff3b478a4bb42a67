/*
 * Runs FolderRepository and the folder models against the real database helper and real files in
 * the app's cache directory. setUp builds the repository through its generated factory. It then
 * writes two small videos to a Movies directory and inserts them, so each test starts with two
 * top-level rows. The tests create, fill, rename, unfile and delete folders, rename a video on
 * disk and move it into the private space, and pass a row through a PlayBean parcel. top() rereads
 * the root list after each step, so the assertions see what the database holds rather than the
 * objects already in hand.
 */
package com.evsatix.player.player.models.data;

import android.app.Application;
import android.os.Parcel;

import com.evsatix.player.base.model.db.entity.MediaItem;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.models.impl.FolderListRepositoryFactory;
import com.evsatix.player.player.models.impl.FolderRepositoryFactory;
import com.evsatix.player.player.models.impl.FolderRepository_MembersInjector;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import static dagger.internal.MembersInjectors.noOp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FolderRepositoryTest {

    private FolderRepository repository;
    /**
     * Lives under the app's cache directory; addVideo writes into it, and the tests check renames
     * and deletions there.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        PlayerDbHelper.init(RuntimeEnvironment.getApplication());
        // Built as the app's components build it.
        repository = FolderRepositoryFactory.create(FolderRepository_MembersInjector.create(noOp(),
                FolderListRepositoryFactory.create(noOp()))).get();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Movies");
        dir.mkdirs();
        // Two loose videos; with no folders yet, the root lists a.mp4 first and b.mp4 second.
        addVideo("1", "a.mp4");
        addVideo("2", "b.mp4");
    }

    /**
     * Writes a real three-byte file so that renames and deletes can be checked on disk; the stored
     * size of 3 matches it.
     */
    private void addVideo(String id, String name) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        CacheVideoEntity video = new CacheVideoEntity();
        video.setId(id);
        video.setData(file.getAbsolutePath());
        video.setBucketDisplayName("Movies");
        video.setDuration(60000L);
        video.setSize(3);
        PlayFolderDao.getInstance().insert(video);
    }

    /**
     * Root rows of the public scope: folders, and videos filed in no folder, keyed by the empty
     * parent id.
     */
    private static List<PlayFolder> top() {
        return FolderDao.getInstance().queryChildren("", PlayFolder.SCOPE_PUBLIC);
    }

    @Test
    public void foldersAreMadeFilledMovedOutOfAndDeleted() {
        // A new folder returns its row id; a second folder with the same name returns 0 and is not
        // created, even under another first argument.
        long id = repository.createFolder(1001, null, "Trips").toBlocking().single();
        assertTrue(id > 0);
        assertEquals(Long.valueOf(0), repository.createFolder(1002, null, "Trips").toBlocking().single());
        List<PlayFolder> top = top();
        // Trips plus the two loose videos, with the folder listed first.
        assertEquals(3, top.size());
        PlayFolder trips = top.get(0);
        assertEquals("Trips", trips.getName());
        // The folder is found under 1001, the value it was created with, and nothing is found
        // under 1002, the value of the refused duplicate.
        assertEquals(1, new PlayFolderModelImpl().queryFolders(1001).size());
        assertEquals(0, new PlayFolderModelImpl().queryFolders(1002).size());

        // The move screen files video a in Trips; the folder screen lists it there.
        assertEquals(Long.valueOf(1), new PlayFolderModelImpl()
                .moveFolder(trips, Collections.singletonList(top.get(1))).toBlocking().single());
        // moveFolder returned 1, the count of rows moved; the folder's own listing now holds
        // a.mp4, with Trips' id as its folder id.
        List<PlayFolder> inTrips = new FolderListModel().loadFolders(trips.getId()).toBlocking().single();
        assertEquals(1, inTrips.size());
        assertEquals("a.mp4", inTrips.get(0).getName());
        assertEquals(trips.getId(), inTrips.get(0).getFolderId());
        // a.mp4 no longer shows at the root, leaving Trips and b.mp4, and Trips carries one video.
        assertEquals(2, top().size());
        assertEquals(1, top().get(0).getVideos().size());

        trips.setName("Holidays");
        // The new name is checked by rereading the row through findById.
        assertTrue(repository.updateFolder(trips).toBlocking().single());
        assertEquals("Holidays", FolderDao.getInstance().findById(trips.getId()).getName());

        // Unfiling returns a.mp4 to the root, so the count goes back to 3.
        assertTrue(repository.unlockFolders(inTrips).toBlocking().single());
        assertEquals(3, top().size());

        // Deleting a folder deletes the files filed in it.
        new PlayFolderModelImpl().moveFolder(trips, Collections.singletonList(top().get(1))).toBlocking().single();
        // a.mp4 was filed again just above, so deleting Trips, the first root row, also removes
        // that file from disk and leaves only b.mp4.
        List<PlayFolder> deleted = repository.deleteFolders(Collections.singletonList(top().get(0)))
                .toBlocking().single();
        assertEquals(1, deleted.size());
        assertEquals(null, FolderDao.getInstance().findByName("Holidays"));
        assertFalse(new File(dir, "a.mp4").exists());
        assertEquals(1, top().size());
        assertEquals("b.mp4", top().get(0).getName());
    }

    @Test
    public void videosAreRenamedOnDiskAndMovedIntoThePrivateSpace() throws Exception {
        // The second root row is b.mp4.
        PlayFolder b = top().get(1);
        b.setName("a");
        // Renaming a video renames its file, so a name whose file already exists in the directory
        // is refused with false.
        assertFalse("a.mp4 exists already", repository.updateFolder(b).toBlocking().single());
        b.setName("b2");
        assertTrue(repository.updateFolder(b).toBlocking().single());
        // The name given without an extension comes back with the file's extension kept, and the
        // stored path follows the new file name.
        assertEquals("b2.mp4", b.getName());
        assertTrue(new File(dir, "b2.mp4").isFile());
        assertEquals(new File(dir, "b2.mp4").getAbsolutePath(), PlayFolderDao.getInstance().findById("2").getPath());

        // Moving into the private space removes the file from its place and drops the video row.
        // It records a private-scope entry with the source path, the suffix and a new path that
        // holds the file.
        assertTrue(new FolderListModel().moveFolders(Collections.singletonList(b)).toBlocking().single());

        assertFalse(new File(dir, "b2.mp4").exists());
        assertEquals(null, PlayFolderDao.getInstance().findById("2"));
        List<PrivateScopeEntity> hidden = PrivateScopeDao.getInstance().queryAll();
        assertEquals(1, hidden.size());
        assertEquals(new File(dir, "b2.mp4").getAbsolutePath(), hidden.get(0).getSourcePath());
        assertEquals("mp4", hidden.get(0).getSuffix());
        assertTrue(new File(hidden.get(0).getPath()).isFile());
        // Listing by state with true reads the private space; its video item is the private-scope
        // entity, named without the extension.
        List<PlayFolder> inPrivate = new FolderListModel().loadFoldersByState("", true).toBlocking().single();
        assertEquals(1, inPrivate.size());
        MediaItem item = inPrivate.get(0).getVideos().get(0);
        assertTrue(item instanceof PrivateScopeEntity);
        assertEquals("b2", item.getName());
        assertEquals(1, top().size());
    }

    @Test
    public void rowsSurviveTheParcelTheScreensPassThemIn() {
        PlayFolder row = top().get(0);
        // A non-default editing flag shows that this field too is written to the parcel and read
        // back.
        row.setEditing(true);
        Parcel parcel = Parcel.obtain();
        new PlayBean(PlayBean.TYPE_PLAYLIST, row).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);

        PlayFolder copy = PlayBean.CREATOR.createFromParcel(parcel).getVideoDirectory();

        assertEquals(row, copy);
        assertEquals("a.mp4", copy.getName());
        assertTrue(copy.isEditing());
        // The video inside comes back as a CacheVideoEntity with the same path and size.
        CacheVideoEntity video = (CacheVideoEntity) copy.getVideos().get(0);
        assertEquals(row.getVideos().get(0).getPath(), video.getPath());
        assertEquals(3, video.getSize());
        parcel.recycle();
    }
}
