/*
 * Package-private wrapper that reads a JSON "Response" key as a nested MTraineeRegistration.
 */
package com.welrevia.levelone.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class MResponse {

    @SerializedName("Response")
    @Expose
    private MTraineeRegistration Response;

}
