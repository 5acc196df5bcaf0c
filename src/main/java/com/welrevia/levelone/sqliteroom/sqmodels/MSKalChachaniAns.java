/*
 * Room entity mapped to table tblKalChachaniAns, holding one stored answer string per row, tied to
 * a user id. Room fills the private fields through the public getters and setters.
 */
package com.welrevia.levelone.sqliteroom.sqmodels;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "tblKalChachaniAns")

public class MSKalChachaniAns {

    /**
     * With autoGenerate, an id of 0 on insert tells Room to let SQLite assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;


    @ColumnInfo(name = "userId")
    private String userId;

    @ColumnInfo(name = "answer")
    private String answer ;



    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }






    public int getId(){

        return  this.id;
    }

    public String getUserId(){

        return this.userId;
    }

    public String getAnswer(){

        return this.answer;
    }




    /**
     * Room needs this setter to write the generated or loaded id back into the private field.
     */
    public void setId(int id){

        this.id=id;
    }







}
