/*
 * Encodes a Bitmap as a JPEG at quality 100 and returns its Base64 text, or null when the bitmap
 * is null or writing fails.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class BitmapBase64 {

   /** 图片转base64 */
   public static String bitmapToBase64(Bitmap bitmap) {
      String result = null;
      ByteArrayOutputStream baos = null;
      try {
         if (bitmap != null) {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            // Base64.DEFAULT breaks the output into lines, so the string carries newlines; the
            // bytes are read after close because closing an in-memory stream keeps its buffer.
            result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
         }
      }
      catch (IOException e) {
         e.printStackTrace();
      }
      finally {
         try {
            if (baos != null) {
               baos.flush();
               baos.close();
            }
         }
         catch (IOException e) {
            e.printStackTrace();
         }
      }
      return result;
   }

}
