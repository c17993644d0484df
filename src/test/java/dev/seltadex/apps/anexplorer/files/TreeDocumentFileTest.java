/*
 * Checks that a folder reached through a document tree uri lists, finds, makes and renames its
 * children, by making real files under external storage with java.io.File and comparing what the
 * tree folder reports with what is on disk. The launcher activity is started first and serves as
 * the context for the TreeDocumentFile.
 */
package dev.seltadex.apps.anexplorer.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.provider.ExternalStorageProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ContentUriFile;
import unnamed.TreeDocumentFile;

/** Work on a folder the user granted as a tree uri, through TreeDocumentFile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceQueryShadow.class)
public class TreeDocumentFileTest {

    /**
     * Collects the children's names in the order listFiles gives them; each entry is cast to
     * ContentUriFile, and a null listing would throw in the loop, so it is only called on folders.
     */
    private static List<String> names(ContentUriFile folder) {
        List<String> names = new ArrayList<>();
        for (Object child : folder.listFiles()) {
            names.add(((ContentUriFile) child).getName());
        }
        return names;
    }

    @Test
    public void aTreeFolderListsCreatesAndRenamesItsChildren() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Made straight on disk, so that what the tree reports can be checked against real files.
        assertTrue(new File(storage, "Granted/old").mkdirs());
        assertTrue(new File(storage, "Granted/notes.txt").createNewFile());
        Activity activity = StartProgram.startLauncher();
        // The tree and the document both name primary:Granted, so the TreeDocumentFile stands for
        // the root of the granted tree.
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:Granted");
        ContentUriFile folder = new TreeDocumentFile(activity,
                DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Granted"));

        assertTrue(folder.isDirectory());
        assertEquals("Granted", folder.getName());
        // Names are expected in name order, as the later check with four names also shows.
        assertEquals(List.of("notes.txt", "old"), names(folder));
        ContentUriFile notes = folder.getChild("notes.txt");
        // The parent is compared by identity: a child got from the folder points back at that same
        // folder object.
        assertTrue(notes.isFile() && notes.getParent() == folder);
        assertEquals("text/plain", notes.getMimeType());

        // findFile with a name not yet there makes a folder of that name, as the disk check after
        // it shows.
        ContentUriFile made = folder.findFile("photos");
        assertTrue(new File(storage, "Granted/photos").isDirectory());
        assertTrue(made.isDirectory());
        // A folder there is is found, not made again under a number.
        assertEquals("photos", folder.findFile("photos").getName());
        assertFalse(new File(storage, "Granted/photos (1)").exists());
        ContentUriFile report = folder.createChild("text/plain", "report.txt");
        assertTrue(new File(storage, "Granted/report.txt").isFile());
        // Four children: notes.txt, old, photos and report.txt.
        assertEquals(4, folder.getChildCount());

        // The rename happens on disk: final.txt appears and report.txt is gone.
        assertTrue(report.renameTo("final.txt"));
        assertTrue(new File(storage, "Granted/final.txt").isFile());
        assertFalse(new File(storage, "Granted/report.txt").exists());
        assertEquals(List.of("final.txt", "notes.txt", "old", "photos"), names(folder));
        // A name already taken is refused and the file keeps its own.
        assertFalse(notes.renameTo("final.txt"));
        assertTrue(new File(storage, "Granted/notes.txt").isFile());
        // The old name finds nothing once the file has been renamed.
        assertNull(folder.getChild("report.txt"));
        // A file lists no children, and has none of any name.
        assertNull(notes.listFiles());
        assertNull(notes.getChild("old"));
    }
}
