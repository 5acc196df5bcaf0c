/*
 * Image record filled by Gson that can also be passed between Android components through a Parcel.
 * CREATOR rebuilds an instance by calling the private Parcel constructor, which must read fields
 * in exactly the order writeToParcel writes them.
 */
package com.welrevia.levelone.model.moduleone.todaystudent1_5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MImageDetail implements Parcelable {

    /**
     * Boxed Integer but written with writeInt, so it must be non-null before writeToParcel runs,
     * or unboxing throws NullPointerException.
     */
    @SerializedName("imageId")
    @Expose
    private Integer imageId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("imageurl")
    @Expose
    private String imageurl;
    @SerializedName("imageurlold")
    @Expose
    private String imageurlold;
    /**
     * Goes into the parcel as one byte, 1 for true and 0 for false. The reader treats any nonzero
     * byte as true.
     */
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;


    /**
     * Reads fields in the same order writeToParcel writes them: int, four strings, one byte.
     * Changing only one side misaligns every later field.
     */
    private MImageDetail(Parcel in) {
        imageId = in.readInt();
        image = in.readString();
        description = in.readString();
        imageurl = in.readString();
        imageurlold = in.readString();
        isSelected = in.readByte() != 0;
    }

    public String getDescription() {
        return description;
    }

    public String getImageurl() {
        return imageurl;
    }

    public Integer getImageId() {
        return imageId;
    }

    public String getImageurlold() {
        return imageurlold;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageId);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(imageurl);
        dest.writeString(imageurlold);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors, only an int, strings and a
        // byte.
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel hands the Parcel
     * to the private constructor, and newArray returns an array of the given size whose slots are
     * all null.
     */
    public static final Creator<MImageDetail> CREATOR = new Creator<MImageDetail>() {
        @Override
        public MImageDetail createFromParcel(Parcel in) {
            return new MImageDetail(in);
        }

        @Override
        public MImageDetail[] newArray(int size) {
            return new MImageDetail[size];
        }
    };

}
