/*
 * Shows the sub-module 7.3 screen, with five video rows that open their links in an external
 * viewer and ten PDF rows that download files through AsyncFileDownloader. onCreate binds the
 * views through init(). It then either requests the link set and question list from the server
 * with moduleSevenGetUrlData, or, when the incoming sub-module id is "UNLOCK", restores a saved
 * link set from shared preferences and turns the next button into a back button. Both paths fill
 * the static video and PDF maps, which the click listeners read by string key at tap time, so a
 * tap before a load finishes finds no link. The server path also writes the filtered question
 * entries into shared preferences.
 */
package com.belberex.leveltwo.activities.module7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrevia.application.RetroFitClient;
import com.belberex.R;
import com.belberex.application.ResponseConstants;
import com.belberex.common.BaseActivity;
import com.belberex.common.utilities.ActivityLayoutAnimation;
import com.belberex.common.utilities.AlertDialogManager;
import com.belberex.common.utilities.AsyncFileDownloader;
import com.belberex.common.utilities.FireBaseCustomEvents;
import com.belberex.common.utilities.SessionManager;
import com.belberex.common.widget.LoadingProgressBar;
import com.belberex.common.widget.smarttoast.Toasty;
import com.belberex.leveltwo.interfaces.ActivityInitializer;
import com.belberex.leveltwo.interfaces.api.Module6;
import com.belberex.leveltwo.model.moduleone.mmcqtest.MMcqTestBody;
import com.belberex.leveltwo.model.moduleseven.Data;
import com.belberex.leveltwo.model.moduleseven.M73Root;
import com.belberex.leveltwo.model.moduleseven.Result;
import com.belberex.leveltwo.model.moduleseven.UrlData;
import com.belberex.leveltwo.registration.MResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Activity driven by the ActivityInitializer hooks; init() calls them in the order initOther,
 * initToolbar, initViews.
 */
public class SubModule7_3 extends BaseActivity implements ActivityInitializer {

    public static final String YOUTUBE_PACKAGE_NAME = "com.google.android.youtube";
    public static final String YOUTUBE_CLASS_NAME = "com.google.android.youtube.WatchActivity";
    /**
     * Static, so the map outlives the activity instance and is shared by every instance; each load
     * replaces it whole rather than merging. Video keys read here are "1" to "5".
     */
    private static HashMap<String, String> mapVideoData = new HashMap<>();
    /**
     * PDF links keyed "1" to "10"; the listener on ivPdfDownloadN reads key N-1, e.g.
     * ivPdfDownload2 reads "1".
     */
    private static HashMap<String, String> mapPdfData = new HashMap<>();
    private LinearLayout llVideo1, llVideo2, llVideo3, llVideo4, llVideo5;
    private TextView tvVideo1, tvVideo2, tvVideo3, tvVideo4, tvVideo5;
    private TextView tvPdfDownLoad2, tvPdfDownLoad3, tvPdfDownLoad4, tvPdfDownLoad5,
            tvPdfDownLoad6, tvPdfDownLoad7, tvPdfDownLoad8, tvPdfDownLoad9, tvPdfDownLoad10, tvPdfDownLoad11;
    private ImageView ivPdfDownload2, ivPdfDownload3, ivPdfDownload4, ivPdfDownload5,
            ivPdfDownload6, ivPdfDownload7, ivPdfDownload8, ivPdfDownload9, ivPdfDownload10, ivPdfDownload11;
    private CardView cvVideo1;
    private CardView cvPdf1, cvPdf2, cvPdf3, cvPdf4, cvPdf5, cvPdf6, cvPdf7, cvPdf8, cvPdf9;
    private TextView tvVideoA, tvVideoC, tvVideoE, tvVideoG;
    private ImageView ivImageOne, ivImageTwo, ivImageThree, ivImageFour;
    private TextView tvPdfA, tvPdfB;
    private ImageView ivPdfDownload;
    /**
     * Starts as an empty object and is replaced by whatever Gson parses, which can be null when
     * the stored JSON is empty.
     */
    private UrlData urlData = new UrlData();
    private Button btnNext;

    String strPdf1 = "", strPdf2 = "";

    /**
     * Sub-module id taken from the launching intent or, failing that, from the NEXTUUID
     * preferences; the value "UNLOCK" selects the offline path.
     */
    private String subMobId = "";

    /**
     * Created in initOther; its getUserDetails value is sent as the token on the data request, so
     * init must run before moduleSevenGetUrlData.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_7_3);
        // init must follow setContentView, since initViews looks views up in this layout, and must
        // precede the branch below, which sets btnNext's text.
        init();
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras at all, the id comes from the stored UUID, which defaults to an empty
            // string.
            if (extras == null) {

                SharedPreferences prefsExm = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                subMobId = prefsExm.getString("UUID", "");

            } else {

                subMobId = extras.getString("SubModule");

                // The bundle can exist without the SubModule key; getString then returns null, so
                // the stored UUID is used instead to keep subMobId non-null for the equals check
                // below.
                if (subMobId == null) {
                    SharedPreferences prefsExm = getApplicationContext().getSharedPreferences("NEXTUUID", MODE_PRIVATE);
                    subMobId = prefsExm.getString("UUID", "");
                }

            }

            Log.e("Module", ":" + subMobId);
            // Any id other than "UNLOCK", including an empty one, goes to the server path.
            if (!subMobId.equals("UNLOCK")) {
                if (isConnected()) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE);
                    // The request uses the stored UUID, not subMobId, even when the intent
                    // supplied an id.
                    String submoduleid = sharedPreferences.getString("UUID", "");
                    moduleSevenGetUrlData(submoduleid, "start");
                } else {
                    AlertDialogManager.showDialog(this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                }
            } else {
                // Offline path: restores the link set saved as JSON under "module 7.3". If nothing
                // was saved, the default is an empty string, Gson returns null for it, and the
                // getVideo call throws into the catch below, leaving the maps as they were.
                SharedPreferences preferencesMcqList = getSharedPreferences("M7COMPSTATUS", MODE_PRIVATE);
                String mcqList = preferencesMcqList.getString("module 7.3", "");
                urlData = new Gson().fromJson(mcqList, new TypeToken<UrlData>() {
                }.getType());
                mapVideoData = urlData.getVideo();
                mapPdfData = urlData.getPdf();
                // The button now shows the previous label, which makes its click listener call
                // finish instead of starting the next screen.
                btnNext.setText(getString(R.string.btn_Prev));
            }
        }
        catch (Exception e){
            // Failures in either path are only printed; the screen stays open with whatever map
            // contents it already had.
            e.printStackTrace();

        }


        // Fires the module-source analytics event once: the flag defaults to true when absent and
        // is written false right after, so later visits skip the event.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        if (sp.getBoolean("L2TRACK7_2", true)) {
            FireBaseCustomEvents fireBaseCustomEvents = new FireBaseCustomEvents();
            fireBaseCustomEvents.generateModuleSourceEvent(this);

        }
        SharedPreferences prefss = getApplicationContext().getSharedPreferences("TRACKSOURCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefss.edit();
        editor.putBoolean("L2TRACK7_2", false);
        editor.apply();

        // Each video row looks up its link when tapped, not when bound, so a load that finishes
        // after onCreate is still picked up. Before any load the static map is empty, get returns
        // null, and getLastThreeDATA swallows the resulting exception.
        llVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = mapVideoData.get("1");
                getLastThreeDATA(link);
            }
        });
        llVideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = mapVideoData.get("2");
                getLastThreeDATA(link);
            }
        });
        llVideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = mapVideoData.get("3");
                getLastThreeDATA(link);
            }
        });
        llVideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = mapVideoData.get("4");
                getLastThreeDATA(link);
            }
        });
        llVideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = mapVideoData.get("5");
                getLastThreeDATA(link);
            }
        });
        ivPdfDownload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads the PDF under key "1", naming the file after the same string resource
                // shown in tvPdfDownLoad2 plus a .pdf extension; the other nine listeners follow
                // the same one-off offset.
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("1"), getString(R.string.msg7_3Pdf1)  + ".pdf");
            }
        });
        ivPdfDownload3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("2"), getString(R.string.msg7_3Pdf2) + ".pdf");
            }
        });
        ivPdfDownload4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("3"), getString(R.string.msg7_3Pdf3) + ".pdf");
            }
        });
        ivPdfDownload5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("4"), getString(R.string.msg7_3Pdf4) + ".pdf");
            }
        });
        ivPdfDownload6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("5"), getString(R.string.msg7_3Pdf5) + ".pdf");
            }
        });
        ivPdfDownload7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("6"), getString(R.string.msg7_3Pdf6) + ".pdf");
            }
        });
        ivPdfDownload8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("7"), getString(R.string.msg7_3Pdf7) + ".pdf");
            }
        });
        ivPdfDownload9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("8"), getString(R.string.msg7_3Pdf8) + ".pdf");
            }
        });
        ivPdfDownload10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("9"),  getString(R.string.msg7_3Pdf9) + ".pdf");
            }
        });
        ivPdfDownload11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFileDownloader(SubModule7_3.this).execute(mapPdfData.get("10"),  getString(R.string.msg7_3Pdf10) + ".pdf");
            }
        });


        // Decides by the button's current text: the continue label opens SubModule7_3_1, while
        // anything else, such as the previous label set on the offline path, closes this screen.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnNext.getText().toString().equals(getString(R.string.btn_continue))) {
                    startActivity(new Intent(SubModule7_3.this, SubModule7_3_1.class));
                } else {
                    finish();
                }

            }
        });

    }


    @Override
    public void initToolbar() {
        // Shows the logo in place of a title and enables the up arrow, whose tap arrives in
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.aviratalogolt);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {

        llVideo1 = (LinearLayout) findViewById(R.id.llVideo1);
        llVideo2 = (LinearLayout) findViewById(R.id.llVideo2);
        llVideo3 = (LinearLayout) findViewById(R.id.llVideo3);
        llVideo4 = (LinearLayout) findViewById(R.id.llVideo4);
        llVideo5 = (LinearLayout) findViewById(R.id.llVideo5);

        tvVideo1 = (TextView) findViewById(R.id.tvVideo1);
        tvVideo2 = (TextView) findViewById(R.id.tvVideo2);
        tvVideo3 = (TextView) findViewById(R.id.tvVideo3);
        tvVideo4 = (TextView) findViewById(R.id.tvVideo4);
        tvVideo5 = (TextView) findViewById(R.id.tvVideo5);

        // Labels come from string resources; the links themselves only arrive later in the maps.
        tvVideo1.setText(getString(R.string.msg7_3Video1));
        tvVideo2.setText(getString(R.string.msg7_3Video2));
        tvVideo3.setText(getString(R.string.msg7_3Video3));
        tvVideo4.setText(getString(R.string.msg7_3Video4));
        tvVideo5.setText(getString(R.string.msg7_3Video5));

        tvPdfDownLoad2 = (TextView) findViewById(R.id.tvPdfDownLoad2);
        tvPdfDownLoad3 = (TextView) findViewById(R.id.tvPdfDownLoad3);
        tvPdfDownLoad4 = (TextView) findViewById(R.id.tvPdfDownLoad4);
        tvPdfDownLoad5 = (TextView) findViewById(R.id.tvPdfDownLoad5);
        tvPdfDownLoad6 = (TextView) findViewById(R.id.tvPdfDownLoad6);
        tvPdfDownLoad7 = (TextView) findViewById(R.id.tvPdfDownLoad7);
        tvPdfDownLoad8 = (TextView) findViewById(R.id.tvPdfDownLoad8);
        tvPdfDownLoad9 = (TextView) findViewById(R.id.tvPdfDownLoad9);
        tvPdfDownLoad10 = (TextView) findViewById(R.id.tvPdfDownLoad10);
        tvPdfDownLoad11 = (TextView) findViewById(R.id.tvPdfDownLoad11);


        ivPdfDownload2 = (ImageView) findViewById(R.id.ivPdfDownload2);
        ivPdfDownload3 = (ImageView) findViewById(R.id.ivPdfDownload3);
        ivPdfDownload4 = (ImageView) findViewById(R.id.ivPdfDownload4);
        ivPdfDownload5 = (ImageView) findViewById(R.id.ivPdfDownload5);
        ivPdfDownload6 = (ImageView) findViewById(R.id.ivPdfDownload6);
        ivPdfDownload7 = (ImageView) findViewById(R.id.ivPdfDownload7);
        ivPdfDownload8 = (ImageView) findViewById(R.id.ivPdfDownload8);
        ivPdfDownload9 = (ImageView) findViewById(R.id.ivPdfDownload9);
        ivPdfDownload10 = (ImageView) findViewById(R.id.ivPdfDownload10);
        ivPdfDownload11 = (ImageView) findViewById(R.id.ivPdfDownload11);


        cvVideo1 = (CardView) findViewById(R.id.cvVideo1);

        cvPdf1 = (CardView) findViewById(R.id.cvPdf1);
        cvPdf2 = (CardView) findViewById(R.id.cvPdf2);
        cvPdf3 = (CardView) findViewById(R.id.cvPdf3);
        cvPdf4 = (CardView) findViewById(R.id.cvPdf4);
        cvPdf5 = (CardView) findViewById(R.id.cvPdf5);
        cvPdf6 = (CardView) findViewById(R.id.cvPdf6);
        cvPdf7 = (CardView) findViewById(R.id.cvPdf7);
        cvPdf8 = (CardView) findViewById(R.id.cvPdf8);
        cvPdf9 = (CardView) findViewById(R.id.cvPdf9);

        tvVideoA = (TextView) findViewById(R.id.tvVideoA);


        ivImageOne = (ImageView) findViewById(R.id.ivImageOne);
        ivImageTwo = (ImageView) findViewById(R.id.ivImageTwo);
        ivImageThree = (ImageView) findViewById(R.id.ivImageThree);
        ivImageFour = (ImageView) findViewById(R.id.ivImageFour);


        btnNext = (Button) findViewById(R.id.btnNext);


        // The PDF labels are offset by one from the view numbers, matching the download listeners:
        // tvPdfDownLoad2 shows msg7_3Pdf1.
        tvPdfDownLoad2.setText(getString(R.string.msg7_3Pdf1));
        tvPdfDownLoad3.setText(getString(R.string.msg7_3Pdf2));
        tvPdfDownLoad4.setText(getString(R.string.msg7_3Pdf3));
        tvPdfDownLoad5.setText(getString(R.string.msg7_3Pdf4));
        tvPdfDownLoad6.setText(getString(R.string.msg7_3Pdf5));
        tvPdfDownLoad7.setText(getString(R.string.msg7_3Pdf6));
        tvPdfDownLoad8.setText(getString(R.string.msg7_3Pdf7));
        tvPdfDownLoad9.setText(getString(R.string.msg7_3Pdf8));
        tvPdfDownLoad10.setText(getString(R.string.msg7_3Pdf9));
        tvPdfDownLoad11.setText(getString(R.string.msg7_3Pdf10));


    }


    @Override
    public void initOther() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        session = new SessionManager(this);
        ActivityLayoutAnimation activityLayoutAnimation = new ActivityLayoutAnimation(this);
    }

    @Override
    public void init() {
        // initOther runs first so session exists before anything can send a request.
        initOther();
        initToolbar();
        initViews();
    }

    @Override
    public boolean checkValidation() {
        // Returns false unconditionally.
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Posts the sub-module id and event to the activity7_3getdata endpoint with the session token
     * and a platform value of "APP", showing a progress bar until a callback runs. The call is
     * asynchronous: this method returns at once, and the maps are filled later on the main thread
     * in onResponse.
     */
    private void moduleSevenGetUrlData(final String subModId, String event) {
        try {
            MMcqTestBody mMcqTestBody = new MMcqTestBody();
            mMcqTestBody.setSubmoduleid(subModId);
            mMcqTestBody.setEvent(event);
            MResult mResult = new MResult();
            mResult.setBody(mMcqTestBody);
            String token = session.getUserDetails();
            final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(SubModule7_3.this);
            loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
            Call<M73Root> responseCall = RetroFitClient.getClientLevel2().create(Module6.class).activity7_3getdata(token, "APP", mResult);
            responseCall.enqueue(new Callback<M73Root>() {
                @Override
                public void onResponse(@NonNull Call<M73Root> call, @NonNull Response<M73Root> response) {
                    // Dismissed first so the bar closes on every outcome of a delivered response.
                    loadingProgressBar.dismissProgressBar();
                    if (response.isSuccessful()) {
                        try {
                            // A false status or a message other than ok leaves the maps untouched
                            // and shows nothing.
                            if (response.body().isStatus()) {
                                String message = response.body().getMessage();
                                // Switch on the message's hash: 3548 is the hashCode of "ok" (111
                                // * 31 + 107), and the equals check inside guards against another
                                // string with the same hash.
                                switch (message.hashCode()) {
                                    case 3548:
                                        if (message.equals("ok")) {
                                            Data data = new Data();
                                            data = response.body().getData();
                                            String url = data.getUrl();

                                            List<Result> resultList = data.getResult();
                                            List<Result> resultList1 = new ArrayList<>();

                                            // Keeps only entries whose answer is non-null and
                                            // copies just the id, question, title and options into
                                            // fresh objects, so the saved list holds no answers.
                                            // For example, three results with answers [a, null, b]
                                            // save two entries, both without an answer.
                                            for (int i = 0; i < resultList.size(); i++) {
                                                Result result = new Result();
                                                if (resultList.get(i).getAnswer() != null) {
                                                    result.setQuestionid(resultList.get(i).getQuestionid());
                                                    result.setQuestion(resultList.get(i).getQuestion());
                                                    result.setTitle(resultList.get(i).getTitle());
                                                    result.setOptions(resultList.get(i).getOptions());
                                                    resultList1.add(result);
                                                } else {
                                                    Log.e("RESULT : ", "NULL");
                                                }
                                            }

                                            // Replaces any earlier list under MCQ7_3; apply writes
                                            // to disk asynchronously.
                                            SharedPreferences pref = getApplicationContext().getSharedPreferences("MCQLIST7_3", Context.MODE_PRIVATE); // 0 - for private mode
                                            SharedPreferences.Editor editor = pref.edit();

                                            editor.putString("MCQ7_3", new Gson().toJson(resultList1));
                                            editor.apply();



                                            Gson gson = new Gson();
                                            final Type quiz = new TypeToken<UrlData>() {
                                            }.getType();

                                            // The url field is itself a JSON string, parsed a
                                            // second time into the video and PDF maps.
                                            urlData = gson.fromJson(url, quiz);

                                            // Replacing the static maps here is what makes the row
                                            // taps work, since the listeners read these fields at
                                            // tap time.
                                            mapVideoData = urlData.getVideo();
                                            mapPdfData = urlData.getPdf();

                                            break;
                                        }
                                }
                            }
                        } catch (Exception e) {
                            // A null along the way, such as a missing body, data or result list,
                            // lands here and shows the retry toast.
                            e.printStackTrace();
                            Log.e("Exception Out", " : " + e.toString());
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    } else if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        // For non-2xx responses, the error body is parsed with the same converter
                        // as a success body so its message can be passed to the shared response
                        // handler.
                        Converter<ResponseBody, M73Root> converter =
                                RetroFitClient.getClientLevel2()
                                        .responseBodyConverter(M73Root.class, new Annotation[0]);
                        M73Root error;
                        try {
                            error = converter.convert(response.errorBody());
                            ResponseConstants.handleCommonResponces(SubModule7_3.this, error.getMessage());
                        } catch (IOException e) {
                            // Only read errors during conversion reach this toast.
                            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<M73Root> call, @NonNull Throwable t) {
                    // Network failure or timeout: the bar is dismissed and the timeout message
                    // shown, while the maps stay as they were.
                    Log.e("onFailure", " : " + call.toString() + " : " + t.toString());
                    loadingProgressBar.dismissProgressBar();
                    AlertDialogManager.messageTimeOut(getApplicationContext());
                }
            });
        } catch (Exception e) {
            // Catches exceptions raised while building or queuing the request, before any callback
            // exists.
            Log.e("Exception Out", " : " + e.toString());
            Toasty.error(getApplicationContext(), getString(R.string.msg_tryagain), Toast.LENGTH_SHORT, true).show();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through the shared level-two back dialog and consumes the event; other
        // items fall through to the superclass.
        if (id == android.R.id.home) {
            AlertDialogManager.backPressedL2(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // Loads an image with Glide, bypassing both disk and memory caches so each call fetches
        // from the url again; thumbnail(0.1f) first shows a version at a tenth of the full size.
        Glide.with(context)
                .load(url)
                .crossFade()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .into(imageView);
    }

    public static void watchYoutubeVideo(Context context, String id) {
    }

    public void getLastThreeDATA( String id) {

        // Hands the link to whichever app handles ACTION_VIEW for it. A null link or one no app
        // can open throws, and the catch only prints it, so the tap has no visible effect.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(id));
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
