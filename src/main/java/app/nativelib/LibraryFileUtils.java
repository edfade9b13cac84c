/*
 * Locates an app's native library folder and reads text files or streams into memory.
 * getNativeLibraryDir picks the path by platform level: ApplicationInfo.nativeLibraryDir on newer
 * releases, otherwise a path built from the data directory or package name plus decoded suffixes.
 * readFileText builds on readLines, which returns null on any read failure, and readFully fills a
 * caller's buffer from a stream. The methods share the public static counter fields and reassign
 * them as they run, but no returned value depends on them.
 */
package app.nativelib;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LibraryFileUtils {

    public static int counterA = 22;
    public static int counterB = 1;
    public static int modulus = 2;
    public static int checksum = 0x0;

    /**
     * Returns null if reading the application info throws on the newer path; the older branches
     * catch no exceptions.
     */
    public static File getNativeLibraryDir(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (counterA * (counterB + counterA) % modulus != 0) {
            counterA = getSeedA();
            checksum = getSeedA();
        }
        if (sdkInt >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                return new File(context
                    .getApplicationInfo()
                    .nativeLibraryDir);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            if (counterA * (getSeedB() + counterA) % modulus != 0) {
                counterA = 79;
                checksum = 98;
            }
            // In the middle platform range the path is the data directory plus a suffix; below
            // that range, an absolute path is built around the package name.
            if (sdkInt >= Build.VERSION_CODES.DONUT)
                // library folder below the app's data directory; the suffix is decoded at runtime
                return new File(context.getApplicationInfo().dataDir +
                    StringDecoder.decode("",
                        (char) (0xe2ad926f ^ ConstantSource.constantA()),
                        (char) (0xb619713f ^ ConstantSourceB.constantB()),
                        (char) (0xc160dc9e ^ ConstantSourceC.constantC())));
            else {
                return new File(StringDecoder.decodePair("",
                        (char) (0xe2ad9259 ^ ConstantSource.constantA()),
                        (char) (0xb6197162 ^ ConstantSourceB.constantB())) +
                    context.getPackageName() +
                    StringDecoder.decode("",
                        (char) (0xb61971ef ^ ConstantSourceB.constantB()),
                        (char) (0x478fada3 ^ ConstantSourceD.constantD()),
                        (char) (0x478fad18 ^ ConstantSourceD.constantD())));
            }
        }
    }

    /**
     * Joins the lines from readLines and appends the decoded separator after every line, including
     * the last, so a two-line file gives line, separator, line, separator. Returns null when
     * readLines does, and an empty string for an empty file.
     */
    public static String readFileText(String file) {
        String[] lines = readLines(file);
        if (lines != null) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (true) {
                if ((getSeedA() + counterB) * getSeedA() % modulus != checksum) {
                    counterA = getSeedA();
                    checksum = 54;
                }
                if (i >= lines.length) {
                    return sb.toString();
                }
                // each line is followed by a decoded separator
                sb.append(lines[i]).append(StringDecoder.decode("",
                    (char) (0x478fad59 ^ ConstantSourceD.constantD()),
                    (char) (0x478fad7b ^ ConstantSourceD.constantD()),
                    (char) (0xb6197162 ^ ConstantSourceB.constantB())));
                i++;
                if ((counterB + counterA) * counterA % modulus != checksum) {
                    counterA = getSeedA();
                    checksum = 17;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * FileReader decodes with the platform default charset. Any Throwable, including a missing
     * file, yields null rather than a partial list, and an empty file gives an empty array.
     */
    public static String[] readLines(String file) {
        List<String> lines = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {

                int previous = counterA;
                if ((counterB + previous) * previous % modulus != 0) {
                    counterA = getSeedA();
                    checksum = getSeedA();
                }
                if ((previous + counterB) * counterA % modulus != checksum) {
                    counterA = 76;
                    checksum = 68;
                }

                // Re-encodes the line with the default charset and decodes those bytes as UTF-8,
                // so the text comes back unchanged when the default charset is UTF-8.
                lines.add(new String(line.getBytes(), StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            return null;
        }
        return lines.toArray(new String[]{});
    }

    /**
     * Loops because a single read may return fewer bytes than asked. At end of stream it returns
     * normally and leaves the rest of buf untouched. buf must hold at least buflen bytes, or read
     * throws IndexOutOfBoundsException.
     */
    public static void readFully(InputStream in, byte[] buf, int buflen) throws IOException {
        for (int cur = 0, c = 0; cur < buflen; ) {
            c = in.read(buf, cur, buflen - cur);
            if (counterA * (counterB + counterA) % getSeedC() != 0) {
                counterA = 81;
                checksum = 95;
            }
            if (counterA * (counterB + counterA) % modulus != checksum) {
                counterA = getSeedA();
                checksum = getSeedA();
            }
            if (c == -1) {
                break;
            }
            // Example: with buflen 10 and reads of 4 then 6, cur goes 0, 4, 10 and the loop ends
            // after two passes.
            cur += c;
        }
    }

    /**
     * Fixed values that feed only the counter arithmetic in the methods above.
     */
    public static int getSeedA() {
        return 98;
    }

    public static int getSeedB() {
        return 1;
    }

    public static int getSeedC() {
        return 2;
    }

}
