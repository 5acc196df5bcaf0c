/*
 * Statement text with an int id and a selection flag, which Gson maps from JSON and Android's
 * Parcelable passes between components. writeToParcel writes id, statement and isSelected, and the
 * private Parcel constructor reads them back in that same order.
 */
package com.welrevia.levelone.model.moduleone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MStatement implements Parcelable {


    @SerializedName("id")
    @Expose
    private int id;
    /**
     * This static field is shared by every instance and is never written to the parcel.
     */
    private static int i = 1;
    @SerializedName("statement")
    @Expose
    private String statement;
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    /**
     * The reads must follow the write order exactly; if two were swapped, the values would be read
     * from the wrong bytes.
     */
    private MStatement(Parcel in) {
        id = in.readInt();
        statement = in.readString();
        // isSelected travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<MStatement> CREATOR = new Creator<MStatement>() {
        @Override
        public MStatement createFromParcel(Parcel in) {
            return new MStatement(in);
        }

        @Override
        public MStatement[] newArray(int size) {
            return new MStatement[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(statement);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}
