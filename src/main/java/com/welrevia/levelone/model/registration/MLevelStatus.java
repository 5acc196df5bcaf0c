/*
 * Holds three level flags and a currentlevel string. These are read and written through plain
 * accessors and mapped by Gson to the level1, level2, level3 and currentlevel keys.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MLevelStatus {

  @SerializedName("level1")
  @Expose
  private boolean level1;
  @SerializedName("level2")
  @Expose
  private boolean level2;
    @SerializedName("currentlevel")
  @Expose
  private String currentlevel;

  @SerializedName("level3")
  @Expose
  private boolean level3;

  /**
   * Leaves every flag false and currentlevel null, and gives Gson a no-argument constructor to
   * build an instance before it fills the fields.
   */
  public MLevelStatus() {

  }

  /**
   * Sets only the first two flags. level3 stays false and currentlevel stays null until their
   * setters are called.
   */
  public MLevelStatus(boolean level1, boolean level2) {
    this.level1 = level1;
    this.level2 = level2;
  }

  public boolean isLevel1() {
    return level1;
  }

  public void setLevel1(boolean level1) {
    this.level1 = level1;
  }

  public boolean isLevel2() {
    return level2;
  }

  public void setLevel2(boolean level2) {
    this.level2 = level2;
  }

  public String getCurrentlevel() {
    return currentlevel;
  }

  public void setCurrentlevel(String currentlevel) {
    this.currentlevel = currentlevel;
  }

  public boolean isLevel3() {
    return level3;
  }

  public void setLevel3(boolean level3) {
    this.level3 = level3;
  }
}
