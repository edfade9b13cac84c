/*
 * Tests LibraryFileUtils under Robolectric, using real files made by the write helper and
 * in-memory streams. Some tests lower Build.VERSION.SDK_INT through reflection to reach the
 * older-SDK branches of getNativeLibraryDir. The After method then puts it back so later tests are
 * not affected. Missing files and a null context are expected to give null rather than throw.
 */
package app.nativelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibraryFileUtilsTest {

    /**
     * Creates a fresh folder before each test and deletes it afterwards, so written files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreSdk() {
        // Sets a fixed 35 rather than the value read before the test, so any test that needs the
        // level where the device-set folder is used gets 35 after a test that lowered it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /**
     * Writes the text as UTF-8 into a new uniquely named file and returns its path for the readers
     * that take a path.
     */
    private String write(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.getPath();
    }

    @Test
    public void nativeLibraryDirIsTheOneTheDeviceSet() {
        // The result must be exactly a File of this field, which is read through the context's
        // ApplicationInfo.
        context.getApplicationInfo().nativeLibraryDir = "/data/app/lib/arm64";
        assertEquals(new File("/data/app/lib/arm64"), LibraryFileUtils.getNativeLibraryDir(context));
        assertNull(LibraryFileUtils.getNativeLibraryDir(null));
    }

    @Test
    public void olderSdksBuildTheFolderFromDataDirOrPackageName() {
        // At level 8 the expected folder is the data folder itself; at level 3 it is a relative
        // File named only by the package name.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
        assertEquals(new File(context.getApplicationInfo().dataDir),
            LibraryFileUtils.getNativeLibraryDir(context));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 3);
        assertEquals(new File(context.getPackageName()), LibraryFileUtils.getNativeLibraryDir(context));
    }

    @Test
    public void readLinesKeepsEveryLineInOrder() throws Exception {
        // The blank middle line is kept as "", but the trailing newline adds no fourth element:
        // three lines in, three elements out.
        assertArrayEquals(new String[]{"one", "", "three"},
            LibraryFileUtils.readLines(write("one\n\nthree\n")));
        assertNull(LibraryFileUtils.readLines(folder.getRoot() + "/missing"));
    }

    @Test
    public void readFileTextFollowsEachLineWithTheSeparator() throws Exception {
        // A file holding only a newline is one empty line, so this returns just the appended
        // separator, whatever it is. The next check builds "one"+separator+"two"+separator from
        // it.
        String separator = LibraryFileUtils.readFileText(write("\n"));
        assertEquals("one" + separator + "two" + separator,
            LibraryFileUtils.readFileText(write("one\ntwo\n")));
        assertNull(LibraryFileUtils.readFileText(folder.getRoot() + "/missing"));
    }

    @Test
    public void readFullyFillsTheBufferFromSlowAndShortStreams() throws Exception {
        // Each read returns at most 2 bytes, so readFully must loop at least three times to
        // collect the 5 bytes asked for. The sixth buffer byte stays 0, and bytes 6 and 7 stay
        // unread.
        InputStream slow = new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5, 6, 7}) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 2));
            }
        };
        byte[] buf = new byte[6];
        LibraryFileUtils.readFully(slow, buf, 5);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 0}, buf);

        buf = new byte[4];
        // Only 2 of the 4 bytes exist; readFully is expected to return without throwing and to
        // leave the last two bytes 0.
        LibraryFileUtils.readFully(new ByteArrayInputStream(new byte[]{9, 8}), buf, 4);
        assertArrayEquals(new byte[]{9, 8, 0, 0}, buf);
    }
}
