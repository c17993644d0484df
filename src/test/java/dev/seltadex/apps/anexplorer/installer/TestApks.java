/*
 * Builds a minimal APK at a given path for the tests. It writes a manifest, a string resource
 * holding the label and a shape drawable into a new temporary folder, then runs aapt's package
 * command on them against the framework resources. The manifest fixes version code 3, version name
 * 1.2 and the camera permission, so tests can check against those values. A timeout or a non-zero
 * exit turns into an IOException that carries aapt's merged output.
 */
package dev.seltadex.apps.anexplorer.installer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Builds small APKs for the tests with Debian's aapt: a manifest, a label and an icon. */
final class TestApks {

    private TestApks() {
    }

    /**
     * The package name and label are placed into the XML as they are, so they must not contain
     * characters that XML reserves.
     */
    static File build(File out, String packageName, String label) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        write(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\" android:versionCode=\"3\" android:versionName=\"1.2\">"
                + "<uses-permission android:name=\"android.permission.CAMERA\" />"
                + "<application android:hasCode=\"false\" android:label=\"@string/app_name\" android:icon=\"@drawable/icon\" />"
                + "</manifest>");
        write(new File(dir, "res/values/strings.xml"),
                "<resources><string name=\"app_name\">" + label + "</string></resources>");
        write(new File(dir, "res/drawable/icon.xml"),
                "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\">"
                        + "<solid android:color=\"#FF00FF00\" /><size android:width=\"48dp\" android:height=\"48dp\" /></shape>");
        // The output's folder is created first so that aapt has a place to write the APK it is
        // given with -F.
        out.getParentFile().mkdirs();
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-S", new File(dir, "res").getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath())
                .redirectErrorStream(true).start();
        // The merged stdout and stderr are read to their end before waiting, so aapt never stalls
        // on a full pipe; the 60-second limit therefore counts only once its output has closed.
        String log = new String(aapt.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The order of the checks matters: exitValue is asked only when waitFor reports that the
        // process has ended, because on a process still running it would throw.
        if (!aapt.waitFor(60, TimeUnit.SECONDS) || aapt.exitValue() != 0) {
            throw new IOException("aapt failed: " + log);
        }
        return out;
    }

    private static void write(File file, String text) throws IOException {
        // Creates res/values and res/drawable, since the temporary folder starts empty.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
