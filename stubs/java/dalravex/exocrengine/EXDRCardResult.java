/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the recognised card image of a driving licence. The stand-in engine recognises nothing, so
 * decode() gives an empty result.
 */
package dalravex.exocrengine;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class EXDRCardResult implements Parcelable {
    public Bitmap stdCardIm;

    public EXDRCardResult() {
    }

    public static EXDRCardResult decode(CardInfo info) {
        return new EXDRCardResult();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EXDRCardResult> CREATOR = new Creator<EXDRCardResult>() {
        @Override
        public EXDRCardResult createFromParcel(Parcel in) {
            return new EXDRCardResult();
        }

        @Override
        public EXDRCardResult[] newArray(int size) {
            return new EXDRCardResult[size];
        }
    };
}
