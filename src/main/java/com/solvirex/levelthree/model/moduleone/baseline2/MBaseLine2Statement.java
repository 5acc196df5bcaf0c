/*
 * A statement parsed from JSON that can also be passed between Android components as a Parcelable.
 * The Parcel constructor reads fields in the same order writeToParcel writes them, and CREATOR is
 * what Android uses to rebuild single instances and arrays. After creation, setSelected is the
 * only setter, so isSelected is the one field outside code can change.
 */
package com.solvirex.levelthree.model.moduleone.baseline2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBaseLine2Statement implements Parcelable {

    @Expose
    @SerializedName("statementId")
    private String statementId;

    @Expose
    @SerializedName("statement")
    private String statement;

    @Expose
    @SerializedName("positive")
    private boolean positive;

    @Expose
    @SerializedName("isSelected")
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
     * Private and the only constructor, so outside code cannot build one with new. Each boolean is
     * read back from one byte, any nonzero byte meaning true; a written 1 for isSelected gives
     * true and a 0 gives false.
     */
    private MBaseLine2Statement(Parcel in) {
        statementId = in.readString();
        statement = in.readString();
        isSelected = in.readByte() != 0;
        positive = in.readByte() != 0;
    }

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

    /**
     * Keep the write order statementId, statement, isSelected, positive in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statementId);
        parcel.writeString(statement);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (positive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
