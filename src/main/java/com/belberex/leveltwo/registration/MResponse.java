/*
 * Wraps a trainee registration object that Gson reads from the Response key.
 */
package com.belberex.leveltwo.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class MResponse
{
    @SerializedName("Response")
    @Expose
    private MTraineeRegistration Response;
}
