package cn.velbelor.wtfq.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ImageUtil {
    /**
     * base64图片转Bitmap，可带 data:image/...;base64, 前缀
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Only the text after the first comma is decoded. Without a comma, indexOf gives -1 and
        // substring(0) keeps the whole string. decodeByteArray returns null if the bytes are not
        // an image.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(",") + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
