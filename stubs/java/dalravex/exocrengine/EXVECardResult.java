/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: the recognised card image of a vehicle licence. The stand-in engine recognises nothing, so
 * decode() gives an empty result.
 */
package dalravex.exocrengine;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class EXVECardResult implements Parcelable {
    public Bitmap stdCardIm;

    public EXVECardResult() {
    }

    public static EXVECardResult decode(CardInfo info) {
        return new EXVECardResult();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EXVECardResult> CREATOR = new Creator<EXVECardResult>() {
        @Override
        public EXVECardResult createFromParcel(Parcel in) {
            return new EXVECardResult();
        }

        @Override
        public EXVECardResult[] newArray(int size) {
            return new EXVECardResult[size];
        }
    };
}
