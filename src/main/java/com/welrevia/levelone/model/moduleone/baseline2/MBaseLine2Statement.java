/*
 * Holds one baseline-two statement read from JSON, with a selected flag that the UI can change
 * through setSelected. It implements Parcelable, so a statement or a list of them can be put in an
 * Android Bundle or Intent and rebuilt on the other side through CREATOR. Only these four fields
 * cross the Parcel, and each boolean goes across as a single byte.
 */
package com.welrevia.levelone.model.moduleone.baseline2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBaseLine2Statement implements Parcelable {
    @SerializedName("statementId")
    @Expose
    private String statementId;
    @SerializedName("statement")
    @Expose
    private String statement;
    @SerializedName("positive")
    @Expose
    private boolean positive;

    /**
     * Read from the JSON key isSelected when the server sends one; otherwise it starts false and
     * records only the local choice.
     */
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    public boolean isPositive() {
        return positive;
    }

    public String getStatementId() {
        return statementId;
    }

    public String getStatement() {
        return statement;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads must follow writeToParcel's order exactly: two strings, then two bytes. Change both
     * sides together.
     */
    private MBaseLine2Statement(Parcel in) {
        statementId=in.readString();
        statement=in.readString();
        // Any non-zero byte reads back as true. Write sends 1 or 0, so true becomes 1 and returns
        // true.
        isSelected=in.readByte()!=0;
        positive=in.readByte()!=0;

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statementId);
        dest.writeString(statement);
        // isSelected is written before positive, which is not the order the fields are declared
        // in; the constructor reads them in this same order.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (positive ? 1 : 0));
    }

    /**
     * Zero tells Android the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild statements. newArray returns an
     * array of nulls of the requested size, which the framework then fills.
     */
    public static final Creator<MBaseLine2Statement> CREATOR = new Creator<MBaseLine2Statement>() {
        @Override
        public MBaseLine2Statement createFromParcel(Parcel in) {
            return new MBaseLine2Statement(in);
        }

        @Override
        public MBaseLine2Statement[] newArray(int size) {
            return new MBaseLine2Statement[size];
        }
    };
}
