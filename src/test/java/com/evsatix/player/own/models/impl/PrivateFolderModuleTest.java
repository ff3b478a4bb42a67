/*
 * Exercises PrivateFolderModule against the app's database and files directory. hide writes a
 * hidden video under private/<id>/beach and records it as a PrivateScopeEntity whose sourcePath is
 * where the video should go back to. loadFolders then lists private folders with their videos.
 * unlockFolders is expected to move each file back to its source path, register it in the library,
 * make the folder public and leave nothing private. The second test checks that an unlocked video
 * never replaces a file already at its old path.
 */
package com.evsatix.player.own.models.impl;

import android.app.Application;

import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;
import com.evsatix.player.player.models.db.entity.PlayFolder;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateFolderModuleTest {
    private File dir;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The DAO singletons used below depend on the database helper being initialised with the
        // application first.
        PlayerDbHelper.init(app);
        dir = app.getFilesDir();
    }

    /**
     * Only the hidden copy is written. The source path is just recorded, so before an unlock the
     * original location holds either no file or whatever the test put there.
     */
    private PrivateScopeEntity hide(String id, String folderId, File source) throws Exception {
        File hidden = new File(dir, "private/" + id + "/beach");
        FileUtils.writeStringToFile(hidden, "video " + id, "UTF-8");
        PrivateScopeEntity entity = new PrivateScopeEntity();
        entity.setId(id);
        entity.setData(hidden.getAbsolutePath());
        // The recorded size is the real length of the hidden file. For id 41 that is the 8 bytes
        // of "video 41".
        entity.setFileSize(hidden.length());
        entity.setPlayFolderId(folderId);
        entity.setSuffix("mp4");
        entity.setSourcePath(source.getAbsolutePath());
        // Inserted straight into the private DAO, so the video is known only as private and is not
        // yet in PlayFolderDao.
        PrivateScopeDao.getInstance().insert(entity);
        return entity;
    }

    @Test
    public void unlockingAPrivateFolderMovesItBackIntoTheLibrary() throws Exception {
        PlayFolder folder = new PlayFolder();
        folder.setName("Trips");
        folder.setType(PlayFolder.TYPE_FOLDER);
        folder.setScope(PlayFolder.SCOPE_PRIVATE);
        FolderDao.getInstance().insert(folder);
        File source = new File(dir, "Movies/beach.mp4");
        // Once insert has run, the folder's id is what ties the hidden video to it.
        hide("41", folder.getId(), source);

        PrivateFolderModule module = new PrivateFolderModule();
        // Passing null loads every private folder. The one folder is expected to come back with
        // its single hidden video attached.
        List<PlayFolder> shown = module.loadFolders(null).toBlocking().single();
        assertEquals(1, shown.size());
        assertEquals("Trips", shown.get(0).getName());
        assertEquals(1, shown.get(0).getVideos().size());

        // The single value is true once the unlock has finished.
        assertTrue(module.unlockFolders(shown).toBlocking().single());

        // The hidden file's content now sits at the original source path.
        assertEquals("video 41", FileUtils.readFileToString(source, "UTF-8"));
        // The private copy is gone, so the file was moved rather than copied.
        assertFalse(new File(dir, "private/41/beach").exists());
        // The unlocked video is now a library record under its old id (41) and keeps its folder.
        assertEquals(folder.getId(), PlayFolderDao.getInstance().findById("41").getPlayFolderId());
        assertEquals(PlayFolder.SCOPE_PUBLIC, FolderDao.getInstance().findById(folder.getId()).getScope());
        // After the unlock, no private folders remain to list.
        assertTrue(module.loadFolders(null).toBlocking().single().isEmpty());
    }

    @Test
    public void anUnlockedVideoDoesNotOverwriteAFileAtItsOldPlace() throws Exception {
        File source = new File(dir, "Movies/clip.mp4");
        FileUtils.writeStringToFile(source, "other", "UTF-8");
        // The folder id is empty, so the video is not tied to any folder. Its source path already
        // holds a different file.
        hide("42", "", source);
        PrivateFolderModule module = new PrivateFolderModule();
        // The video with no folder still comes back as one row, which is why rows.get(0) can be
        // unlocked.
        List<PlayFolder> rows = module.loadFolders(null).toBlocking().single();

        module.unlockFolders(Collections.singletonList(rows.get(0))).toBlocking().single();

        assertEquals("other", FileUtils.readFileToString(source, "UTF-8"));
        // Because clip.mp4 is taken, the unlocked video gets "(1)" inserted before its extension.
        assertEquals("video 42", FileUtils.readFileToString(new File(dir, "Movies/clip(1).mp4"), "UTF-8"));
    }
}
