/*
 * Room entity for tblKalChachaniQuesMaster, where each row pairs a question's id and text, both
 * kept as strings, with a local integer key.
 */
package com.welrevia.levelone.sqliteroom.sqmodels;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One Kal Chachani question still to be asked: the server's question id and its text.
 */
@Entity(tableName = "tblKalChachaniQuesMaster")
public class MSKalChachaniQuesMaster {

    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next key, so this local key
     * stays separate from questionId.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "questionId")
    private String questionId;

    @ColumnInfo(name = "question")
    private String question;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
