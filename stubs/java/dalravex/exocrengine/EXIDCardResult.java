/*
 * Stand-in for the card OCR engine's SDK (dalravex), which no registry serves: an ID card's
 * recognised fields (type 1 front, 2 back; isComplete non-zero when all were read) and images.
 * The stand-in engine recognises nothing, so decode() gives a result with no fields.
 */
package dalravex.exocrengine;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class EXIDCardResult implements Parcelable {
    public byte type;
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String cardnum;
    public String office;
    public String validdate;
    public byte isComplete;
    public String imgtype;
    public Bitmap stdCardIm;
    public Bitmap previewImg;

    public EXIDCardResult() {
    }

    protected EXIDCardResult(Parcel in) {
        type = in.readByte();
        name = in.readString();
        sex = in.readString();
        nation = in.readString();
        birth = in.readString();
        address = in.readString();
        cardnum = in.readString();
        office = in.readString();
        validdate = in.readString();
        isComplete = in.readByte();
        imgtype = in.readString();
    }

    public static EXIDCardResult decode(CardInfo info) {
        return new EXIDCardResult();
    }

    public static EXIDCardResult decode(String result) {
        return new EXIDCardResult();
    }

    public void setImgtype(String imgtype) {
        this.imgtype = imgtype;
    }

    /** The photographed image and the card image cut out of it. */
    public void setBitmap(Bitmap previewImg, Bitmap stdCardIm) {
        this.previewImg = previewImg;
        this.stdCardIm = stdCardIm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(type);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(nation);
        dest.writeString(birth);
        dest.writeString(address);
        dest.writeString(cardnum);
        dest.writeString(office);
        dest.writeString(validdate);
        dest.writeByte(isComplete);
        dest.writeString(imgtype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EXIDCardResult> CREATOR = new Creator<EXIDCardResult>() {
        @Override
        public EXIDCardResult createFromParcel(Parcel in) {
            return new EXIDCardResult(in);
        }

        @Override
        public EXIDCardResult[] newArray(int size) {
            return new EXIDCardResult[size];
        }
    };
}
