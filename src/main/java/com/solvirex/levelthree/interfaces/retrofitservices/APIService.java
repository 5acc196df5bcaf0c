/*
 * Turns each level-three screen action into a Retrofit request and hands it to ApiCall to run. The
 * constructor builds one proxy per endpoint interface (five modules plus baseline) from
 * RetroFitClient's level-three client. Each public method then picks one proxy method and passes
 * its two strings and body through unchanged. It forwards the resulting Call, the caller's loading
 * message and its callback to makeApiCallLevel3. Nothing is returned, because results arrive later
 * through the ApiCallback. The static apiCall is shared by every method and is refreshed by
 * getInstance, so the loading bar appears on the context passed most recently.
 */
package com.solvirex.levelthree.interfaces.retrofitservices;

import android.content.Context;

import com.welrevia.application.RetroFitClient;
import com.solvirex.levelthree.interfaces.api.Baseline;
import com.solvirex.levelthree.interfaces.api.Module1;
import com.solvirex.levelthree.interfaces.api.Module2;
import com.solvirex.levelthree.interfaces.api.Module3;
import com.solvirex.levelthree.interfaces.api.Module4;
import com.solvirex.levelthree.interfaces.api.Module5;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;

public class APIService {

    /**
     * Proxies made by Retrofit's create from the endpoint interfaces. They are built once in the
     * constructor and reused for every request made through this instance.
     */
    private Module1 module1API;
    private Module2 module2API;
    private Module3 module3API;
    private Module4 module4API;
    private Module5 module5API;
    private Baseline baselineAPI;
    /**
     * Static, so it is shared with any other APIService instance. Both the constructor and
     * getInstance overwrite it with ApiCall.getInstance(context), which also replaces the progress
     * bar that every request will show.
     */
    private static ApiCall apiCall;
    /**
     * Set only inside getInstance. Calling the public constructor directly creates an instance
     * without storing it here.
     */
    private static APIService apiService;

    /**
     * The context is not kept by this class; it only reaches ApiCall for the progress bar. Direct
     * construction still replaces the static apiCall, so it changes the bar used by all instances.
     */
    public APIService(Context context) {
        module1API = RetroFitClient.getClientLevel3().create(Module1.class);
        module2API = RetroFitClient.getClientLevel3().create(Module2.class);
        module3API = RetroFitClient.getClientLevel3().create(Module3.class);
        module4API = RetroFitClient.getClientLevel3().create(Module4.class);
        module5API = RetroFitClient.getClientLevel3().create(Module5.class);
        baselineAPI = RetroFitClient.getClientLevel3().create(Baseline.class);
        apiCall = ApiCall.getInstance(context);
    }

    /**
     * Creates the instance lazily with no synchronization. Each caller's context reaches ApiCall,
     * so the progress bar shows on the calling screen.
     */
    public static APIService getInstance(Context context) {
        if (apiService == null) {
            // On the first call the constructor has already run ApiCall.getInstance with this
            // context. The step below then builds a second LoadingProgressBar for the same
            // context, and the first one is dropped.
            apiService = new APIService(context);
        }
        apiCall = ApiCall.getInstance(context);
        return apiService;
    }

    /**
     * Like every method here, this builds a fresh Call on each invocation, and a Retrofit Call can
     * execute only once. The two strings and the body go to the interface method by position,
     * whatever they are named here.
     */
    public void videoCfu(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module1API.videoCfuStart(url, url1, object);
        // Returns before the response arrives. The message is the text shown in the loading bar,
        // and the callback later gets either the JSON body or an error string.
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    /**
     * Calls onlyVideoUrl on Module1, with the same argument order as videoCfu.
     */
    public void onlyVideo(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module1API.onlyVideoUrl(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void onlyPdf(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module1API.onlyPdf(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    /**
     * Named onlyPdfUrl here but calls module1API.onlyUrl; onlyPdf above calls the separate onlyPdf
     * method.
     */
    public void onlyPdfUrl(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module1API.onlyUrl(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    /**
     * The parameters are named as a token and an accept value. They are still passed exactly like
     * url and url1 in the methods above, as the first two arguments of the interface method.
     */
    public void moduleonemcqone(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module1API.startModuleOneMcq(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void moduleonerebtmcq(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module1API.moduleonerebtmcq(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    /**
     * Calls startFinishModuleOneMcq, while moduleonemcqone calls startModuleOneMcq with the same
     * argument shape.
     */
    public void moduleonemcqonefinish(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module1API.startFinishModuleOneMcq(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }


    // MODULE2

    public void videoCfuM2(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        // The module-two calls have the same shape as module one but go through module2API.
        // Methods with matching names therefore reach Module2's declarations, not Module1's.
        Call<JsonObject> call = module2API.videoCfuStart(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void onlyVideoM2(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module2API.onlyVideoUrl(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void mcqwithoption(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module2API.mcqwithoption(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void mcqTypePrevNext(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module2API.mcqTypePrevNext(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    /**
     * mcqTypePrevNext and mcqTypePrevNext2_10 call two separate Module2 methods that carry the
     * same names as these wrappers.
     */
    public void mcqTypePrevNext2_10(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module2API.mcqTypePrevNext2_10(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void freeTextM2(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        // The interface method is spelled freetTextApi; a rename on either side must keep this
        // call matching.
        Call<JsonObject> call = module2API.freetTextApi(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void moduletwomcqone(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        // Named moduletwomcqone here but calls Module2's mcqApi.
        Call<JsonObject> call = module2API.mcqApi(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    //MODULE 3

    public void onlyVideoM3(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        // The module-three calls go through module3API, apart from helpline below.
        Call<JsonObject> call = module3API.onlyVideoUrl(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void videoCfuM3(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module3API.videoCfuStart(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulethreemcq(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        // Calls modulethreemcq on Module3, passing its arguments unchanged.
        Call<JsonObject> call = module3API.modulethreemcq(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void mcqTypePrevNext3_9(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module3API.mcqTypePrevNext3_9(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void feedback5_23_1(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module3API.feedback5_23_1(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void helpline(String api_token_key, String accept, HashMap<String,Object> object, String message, ApiCallback<JsonObject> callback) {
        // Goes through module1API even though it sits with the module-three calls. It is the only
        // method here typed with a HashMap<String,Object> body, which is handed to the interface
        // as given.
        Call<JsonObject> call = module1API.helpline(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void l3module3freetext(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module3API.l3module3freetext(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulethreemcqonefinish(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // Calls startFinishModuleThreeMcq on Module3.
        Call<JsonObject> call = module3API.startFinishModuleThreeMcq(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

//MODULEFOUR

    public void mcqTypePrevNxt(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // In module four the wrapper and interface names cross over. mcqTypePrevNxt calls
        // mcqTypePrev, mcqTypePrevNext4_2 calls mcqTypePrevNext, and mcqTypePrevNext4_1_2 calls
        // mcqTypePrevNxt. Check the target on both sides before renaming either one.
        Call<JsonObject> call = module4API.mcqTypePrev(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void onlyVideoM4(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module4API.onlyVideoUrl(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void videoCfuM4(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module4API.videoCfuStart(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefourmcq(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module4API.modulefourmcq(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void mcqTypePrevNext4_2(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // Calls Module4's mcqTypePrevNext, not a method named after the 4_2 suffix.
        Call<JsonObject> call = module4API.mcqTypePrevNext(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefourmcqrating(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // Calls modulefourmcqrating on Module4 with the token and accept strings first.
        Call<JsonObject> call = module4API.modulefourmcqrating(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void mcqTypePrevNext4_1_2(String url, String url1, Object object, String message, ApiCallback<JsonObject> callback) {
        // Calls Module4's mcqTypePrevNxt; the wrapper named mcqTypePrevNxt above reaches
        // mcqTypePrev instead.
        Call<JsonObject> call = module4API.mcqTypePrevNxt(url, url1, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

//  ================= MODULE FIVE ====================== //

    public void onlyVideoM5(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // Every module-five call, including those placed after the baseline heading, goes through
        // module5API.
        Call<JsonObject> call = module5API.onlyVideoUrl(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void videoCfuM5(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module5API.videoCfuStart(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void mcqWithOptionM5(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // mcqWithOptionM5 and mcqWithOptionM5_4 differ only in the interface method they call:
        // modulefivecmcqselection versus modulefivecmcqselection4.
        Call<JsonObject> call = module5API.modulefivecmcqselection(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void mcqWithOptionM5_4(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module5API.modulefivecmcqselection4(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefivecmcq(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module5API.modulefivecmcq(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefivepersonsinfo(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module5API.modulefivepersonsinfo(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

//   ================= BASELINE =======================

    public void onlyVideoB1(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // Only onlyVideoB1, mcqTypePrevNxtBaseline, baselinetwosecthree and baselinetwoseconetwo
        // use baselineAPI.
        Call<JsonObject> call = baselineAPI.onlyVideoUrl(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void mcqTypePrevNxtBaseline(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // Calls baselineAPI.mcqTypePrev, the Baseline counterpart of Module4's mcqTypePrev.
        Call<JsonObject> call = baselineAPI.mcqTypePrev(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void baselinetwosecthree(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = baselineAPI.baselinetwosecthree(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefivepost(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // Although this sits under the baseline heading, it and the following calls up to
        // modulefivepostdisplay use module5API.
        Call<JsonObject> call = module5API.modulefivepost(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefivecomment(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module5API.modulefivecomment(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefivegetcomments(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module5API.modulefivegetcomments(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefivefeedbacksec6(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module5API.modulefivefeedbacksec6(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefive_return_answer(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        Call<JsonObject> call = module5API.modulefive_return_answer(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void modulefivepostdisplay(String api_token_key, String accept, String page, String message, ApiCallback<JsonObject> callback) {
        // The only call with no object argument. The interface method takes the two strings and
        // the page (null for the first).
        Call<JsonObject> call = module5API.modulefivepostdisplay(api_token_key, accept, page);
        // Runs through the same path as every other call, so fetching a page also shows the
        // loading bar with the given message.
        apiCall.makeApiCallLevel3(call, callback, message);
    }

    public void baselinetwoseconetwo(String api_token_key, String accept, Object object, String message, ApiCallback<JsonObject> callback) {
        // The last method, and back on baselineAPI.
        Call<JsonObject> call = baselineAPI.baselinetwoseconetwo(api_token_key, accept, object);
        apiCall.makeApiCallLevel3(call, callback, message);
    }


}
