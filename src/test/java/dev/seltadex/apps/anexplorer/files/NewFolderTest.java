package dev.seltadex.apps.anexplorer.files;

import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.click;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.directoryList;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.list;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.newFolder;
import static dev.seltadex.apps.anexplorer.files.FilesTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** New folder from the folder's menu: the dialog's OK runs on the FileOperationActivity that shows it. */
@RunWith(RobolectricTestRunner.class)
public class NewFolderTest {

    @Test
    public void newFolderIsMadeInTheFolderShownAndAnEmptyNameIsRefused() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Pictures").mkdirs());
        Activity activity = StartProgram.startLauncher();
        click(list(activity, R.id.container_roots), "Internal storage");
        click(directoryList(activity), "Pictures");

        newFolder(activity, "Holiday");
        assertTrue(new File(storage, "Pictures/Holiday").isDirectory());
        assertEquals(List.of("Holiday"), titles(directoryList(activity)));
        assertNull(ShadowToast.getLatestToast());

        newFolder(activity, "");
        assertEquals(activity.getString(R.string.create_error), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Holiday"), titles(directoryList(activity)));
    }
}
