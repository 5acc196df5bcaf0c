/*
 * Represents one statement with an id, text, a positive flag and a selection flag, filled from
 * JSON by Gson and passed between Android components as a Parcelable. Only the selection flag can
 * change after creation, through setSelected. The Parcel constructor and writeToParcel must stay
 * in step.
 */
package com.belberex.leveltwo.model.moduleone.baseline2;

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
     * Gson binds this field to the key isSelected. When the key is absent the field stays false,
     * so a new statement starts unselected.
     */
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    public boolean isPositive() {
        return positive;
    }

    /**
     * Reads statementId, statement, then isSelected and positive as one byte each, in the same
     * order writeToParcel writes them.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statementId);
        parcel.writeString(statement);
        // Each boolean is written as one byte. For example, positive true and isSelected false
        // write 0 then 1, and the constructor turns each byte back into a boolean with != 0.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (positive ? 1 : 0));
    }
}
