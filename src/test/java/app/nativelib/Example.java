/*
 * Prints what each LibraryFileUtils reader returns for the file named by the example.file system
 * property, running under Robolectric as an app would. First it points the application's native
 * library folder at a lib folder under its data folder. readFully runs only when the path names a
 * regular file, and its buffer holds the whole file, so its output can be compared with the two
 * text readers.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uses the library as an app would: mvn -q test -Dtest=Example -Dexample.file=README.md */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the device's part: the package manager sets the library folder at install
        ApplicationInfo info = context.getApplicationInfo();
        info.nativeLibraryDir = info.dataDir + "/lib";

        // The property must be set: a null name makes new File throw NullPointerException in the
        // isFile check.
        String file = System.getProperty("example.file");
        System.out.println("native library folder: " + LibraryFileUtils.getNativeLibraryDir(context));
        System.out.println("readLines: " + Arrays.toString(LibraryFileUtils.readLines(file)));
        System.out.println("readFileText: " + LibraryFileUtils.readFileText(file));
        if (new File(file).isFile()) {
            // The buffer is sized to the file's length in bytes, so readFully is asked for exactly
            // the whole file.
            byte[] buf = new byte[(int) new File(file).length()];
            try (InputStream in = new FileInputStream(file)) {
                LibraryFileUtils.readFully(in, buf, buf.length);
            }
            System.out.println("readFully: " + new String(buf, "UTF-8"));
        }
    }
}
