/*
 * Renders a view into a bitmap and writes it as a PNG. It also tells whether Robolectric's native
 * runtime library for this machine is on the test classpath. `platform` turns the JVM's OS and
 * architecture properties into a folder name, and `nativeRuntimeAvailable` looks for any of three
 * library file names in that folder. `draw` needs a view that is already measured and laid out,
 * and `save` creates the parent folders first.
 */
package io.dcloud.chengmei;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view (an activity's or a dialog's window decor view) into a PNG file. */
final class Screens {
    private Screens() {}

    /** os/arch as the native/ folders of nativeruntime-dist-compat name them, e.g. linux/x86_64. */
    static String platform() {
        String os = System.getProperty("os.name").toLowerCase(java.util.Locale.ROOT);
        String arch = System.getProperty("os.arch").toLowerCase(java.util.Locale.ROOT);
        // Examples: "mac os x" gives mac, "windows 11" gives windows; any other name is taken as
        // linux.
        os = os.contains("mac") ? "mac" : os.contains("win") ? "windows" : "linux";
        // amd64 and x86_64 both give x86_64 and arm64 gives aarch64; other values, such as
        // aarch64, pass through unchanged.
        arch = arch.equals("amd64") || arch.equals("x86_64") ? "x86_64" : arch.equals("arm64") ? "aarch64" : arch;
        return os + "/" + arch;
    }

    static boolean nativeRuntimeAvailable() {
        String dir = "native/" + platform() + "/";
        ClassLoader cl = Screens.class.getClassLoader();
        // True if the folder holds any one of the Linux, macOS or Windows file names, for example
        // `native/linux/x86_64/librobolectric-nativeruntime.so`.
        return cl.getResource(dir + "librobolectric-nativeruntime.so") != null
                || cl.getResource(dir + "librobolectric-nativeruntime.dylib") != null
                || cl.getResource(dir + "robolectric-nativeruntime.dll") != null;
    }

    static Bitmap draw(View view) {
        // Uses the laid-out size; a view that was never laid out has width or height 0, and
        // `createBitmap` then throws `IllegalArgumentException`.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static File save(Bitmap bitmap, File file) throws IOException {
        // `getAbsoluteFile` gives a bare file name a parent folder; the result of `mkdirs` is not
        // checked, and a failure shows up when the stream is opened.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value does not matter for PNG, which is lossless; a false return becomes
            // an `IOException`.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed");
        }
        return file;
    }
}
