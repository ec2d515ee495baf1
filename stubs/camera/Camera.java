package camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Stand-in for the phone's camera (a device: none can be had under Robolectric). It hands the
 * scanner the picture that would be in front of the lens; the test or the start command puts it
 * there, e.g. the QR code that the web page shows for a login code of the stub server.
 */
public final class Camera {
    private static Bitmap picture;

    private Camera() {}

    /** Puts a picture in front of the lens (null: nothing there). */
    public static synchronized void aimAt(Bitmap bitmap) {
        picture = bitmap;
    }

    /** Puts a QR code of the text in front of the lens, as a screen showing it would. */
    public static void aimAtQrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            aimAt(Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The picture the lens sees now, or null. */
    public static synchronized Bitmap takePicture() {
        return picture;
    }
}
