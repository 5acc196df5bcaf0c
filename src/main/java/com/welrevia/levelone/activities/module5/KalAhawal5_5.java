/*
 * Shows the signed-in user's interest-test result as a bar chart and links it to a matching report
 * PDF. onCreate runs init, greets the user and starts getKalChachaniReport. A successful response
 * fills hmap with seven category scores. prepareGraphData then turns hmap into the mark/sub fields
 * and the report key, and plotGraph draws the chart from those fields. The report key stays empty
 * until that chain finishes, so the report menu and the next-step button depend on the response
 * having been handled. Progress through the module is kept in SharedPreferences, mainly the
 * NEXTSOURCE "SOURCE" value, which this screen both reads and advances.
 */
package com.welrevia.levelone.activities.module5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrevia.R;
import com.welrevia.application.RetroFitClient;
import com.welrevia.common.utilities.AlertDialogManager;
import com.welrevia.common.utilities.LocaleHelper;
import com.welrevia.common.utilities.SessionManager;
import com.welrevia.common.utilities.SharedPrefSingleton;
import com.welrevia.common.utilities.base.BaseActivity;
import com.welrevia.common.utilities.listener.ConnectivityReceiver;
import com.welrevia.common.widget.LoadingProgressBar;
import com.welrevia.levelone.interfaces.ActivityInitializer;
import com.welrevia.levelone.interfaces.api.Module5API;
import com.welrevia.levelone.model.modulefive.kalchachani.MDataReport;
import com.welrevia.levelone.model.modulefive.kalchachani.MKalReport;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class KalAhawal5_5 extends BaseActivity implements ActivityInitializer, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Prefix for every report PDF URL built in onOptionsItemSelected.
     */
    private final String filehost = RetroFitClient.baseUrl("https://s3.ap-south-1.amazonaws.com/");
    /**
     * Category key to score, filled only in onResponse and read by prepareGraphData; it is empty
     * before the report arrives.
     */
    private final HashMap<String, Integer> hmap = new HashMap<>();
    private TextView tvSName;
    private Button btnNext;
    private MDataReport mReportData;
    private SessionManager session;
    /**
     * Filled by prepareGraphData in alphabetical key order: mark7/sub7 hold the alphabetically
     * first category ("agriculture") and mark1/sub1 the last ("uniformadservice"). They stay 0 and
     * "" if parsing fails.
     */
    private int mark1 = 0, mark2 = 0, mark3 = 0, mark4 = 0, mark5 = 0, mark6 = 0, mark7 = 0;
    private String sub1 = "", sub2 = "", sub3 = "", sub4 = "", sub5 = "", sub6 = "", sub7 = "";
    /**
     * Category key of the single highest score, or "other" when the two highest tie; it stays ""
     * until prepareGraphData succeeds, and the report menu switches on it.
     */
    private String report = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kal_ahawal);
        // Must run first: it binds tvSName and btnNext and creates session, which the next lines
        // and getKalChachaniReport use.
        init();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        String userName = prefs.getString("FIRST_NAME", "");
        tvSName.setText(userName);

        /*Initial Instruction dialog*/
        int popup = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("POPUP_FLAG", 0);
        // POPUP_FLAG is set to 1 only after a successful report load, so the instructions keep
        // appearing until the report has been fetched once.
        if (popup != 1) {
            AlertDialogManager.displayInstructionPopup(KalAhawal5_5.this, getString(R.string.msgM5_5mInstruction));
        }

        String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
        // This is read before the request, so the button is shown only when the user arrived at
        // the 5.5 step. The request's success handler then moves SOURCE to "module 5.6.1", which
        // the click handler expects.
        if (!source.equals("module 5.5")) {
            btnNext.setVisibility(View.GONE);
        }

        if (isConnected()) {
            getKalChachaniReport();
        } else {
            AlertDialogManager.showDialog(KalAhawal5_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moduleID = getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", "");
                String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                // SOURCE is read again at click time because onResponse may have advanced it since
                // onCreate. Any other value makes the click do nothing.
                if (source.equals("module 5.6.1") || source.equals("module 5.6.2") || source.equals("module 5.6.3") || source.equals("module 5.6.4")) {
                    // The last fine-arts step (5.6.4) opens the PDF viewer. Steps 5.6.1 to 5.6.3
                    // open FineAtrs5_6 with a PAUSE_PLAY extra.
                    if (source.equals("module 5.6.4")) {
                        Intent i = new Intent(KalAhawal5_5.this, PdfViewerMdFive.class);
                        SharedPreferences.Editor editor = getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                        editor.putString("UUID", moduleID);
                        editor.apply();
                        startActivity(i);
                    } else {
                        Intent i = new Intent(KalAhawal5_5.this, FineAtrs5_6.class);
                        i.putExtra("PAUSE_PLAY", "PAUSE");
                        SharedPreferences.Editor editor = getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).edit();
                        editor.putString("UUID", moduleID);
                        editor.apply();
                        startActivity(i);
                    }
                }
            }
        });
    }

    /*-------------------------------get Kal Chachni report----------------------------------------*/

    private void getKalChachaniReport() {
        // Fetches the report with the stored user token and source "APP", showing a progress bar
        // until a callback dismisses it.
        String userToken = session.getUserDetails();
        final LoadingProgressBar loadingProgressBar = new LoadingProgressBar(KalAhawal5_5.this);
        loadingProgressBar.showProgressBar(getString(R.string.progress_msg));
        Module5API api = RetroFitClient.getClient().create(Module5API.class);
        Call<MKalReport> call = api.getKalReport(userToken, "APP");
        call.enqueue(new Callback<MKalReport>() {
            @Override
            public void onResponse(Call<MKalReport> call, Response<MKalReport> response) {
                loadingProgressBar.dismissProgressBar();
                if (response.isSuccessful()) {
                    try {
                        // Scores are stored only when status is true and the message is exactly
                        // "ok". Otherwise the progress bar closes and nothing else happens. A null
                        // body throws here, and the catch below shows the try-again dialog.
                        if (response.body().isStatus()) {
                            if (response.body().getMessage().equals("ok")) {
                                mReportData = response.body().getData();
                                hmap.put("arts", mReportData.getArts());
                                hmap.put("technical", mReportData.getTechnical());
                                hmap.put("healthsciense", mReportData.getHealthsciense());
                                hmap.put("commarce", mReportData.getCommarce());
                                hmap.put("uniformadservice", mReportData.getUniformadservice());
                                hmap.put("finearts", mReportData.getFinearts());
                                hmap.put("agriculture", mReportData.getAgriculture());

                                String source = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
                                // Only the first load at the 5.5 step marks the sub-module
                                // complete and advances SOURCE. Later visits leave progress
                                // unchanged.
                                if (source.equals("module 5.5")) {
                                    SharedPrefSingleton.setCompleteSubModuleList(KalAhawal5_5.this, "module 5.5", "module 5");
                                    SharedPrefSingleton.getCompleteModuleList(KalAhawal5_5.this, "module 5.5");
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).edit();
                                    editor.putString("SOURCE", "module 5.6.1");
                                    editor.apply();
                                }
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).edit();
                                editor.putInt("POPUP_FLAG", 1);
                                editor.apply();
                                // Runs only after all seven keys are in hmap, which
                                // prepareGraphData's fixed indexes 0 to 6 rely on.
                                prepareGraphData();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AlertDialogManager.showDialog(KalAhawal5_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                    }

                } else if (response != null) {
                    if (!response.isSuccessful() && response.errorBody() != null) {
                        // A failed HTTP response's error body is parsed with the same MKalReport
                        // model so its message can be matched below.
                        Converter<ResponseBody, MKalReport> converter = RetroFitClient.getClient().responseBodyConverter(MKalReport.class, new Annotation[0]);
                        MKalReport error;
                        try {
                            error = converter.convert(response.errorBody());
                            // String.valueOf turns a null message into "null", which matches no
                            // case, so nothing is shown in that case.
                            switch (String.valueOf(error.getMessage())) {
                                case "token not found": {
                                    AlertDialogManager.sessionExpireRelogin(KalAhawal5_5.this, getString(R.string.msgTokenNotFound));
                                    break;
                                }
                                case "token not matches please re-login": {
                                    AlertDialogManager.sessionExpireRelogin(KalAhawal5_5.this, getString(R.string.msgTokenNotMatechesPleaseRelogin));
                                    break;
                                }
                                case "kalchachni exam not started": {
                                    String mes = getString(R.string.msgKalchachniExamNotStarted);
                                    AlertDialogManager.showDialog(KalAhawal5_5.this, getString(R.string.dialog_title), mes);
                                    break;
                                }
                                case "kalchachni exam not finish": {
                                    String mes = getString(R.string.msgKalchachniExamNotFinish);
                                    AlertDialogManager.showDialog(KalAhawal5_5.this, getString(R.string.dialog_title), mes);
                                    break;
                                }
                                // These two source errors are only logged and give the user no
                                // dialog.
                                case "source is required": {
                                    Log.e("NEGATIVE_RESPONSE", "source is required");
                                    break;
                                }
                                case "unknown source": {
                                    Log.e("NEGATIVE_RESPONSE", "unknown source");
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AlertDialogManager.showDialog(KalAhawal5_5.this, getString(R.string.dialog_title), getString(R.string.msg_tryagain));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MKalReport> call, Throwable t) {
                // The OK button calls getKalChachaniReport again, which gives a retry loop with a
                // fresh progress bar each time.
                AlertDialog alertDialog = new AlertDialog.Builder(KalAhawal5_5.this).create();
                alertDialog.setTitle(getString(R.string.dashTitle));
                alertDialog.setMessage(getString(R.string.msg_tryagain));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_Ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getKalChachaniReport();
                    }
                });
                alertDialog.show();
                loadingProgressBar.dismissProgressBar();
            }
        });
    }


    /*find kal chachni sub and mark*/
    private void prepareGraphData() {
        // Builds two orderings of hmap as "key-value#" strings and splits them back into
        // "key-value" pairs. Keys contain no "-", so each pair splits into exactly a key and a
        // number.
        try {
            StringBuffer sb2 = new StringBuffer();
            StringBuffer sb3 = new StringBuffer();
            // The TreeMap orders keys alphabetically: agriculture, arts, commarce, finearts,
            // healthsciense, technical, uniformadservice. result follows this order and fixes the
            // chart's bar order.
            Map<String, Integer> treeMap2 = sortByKeys(hmap);
            for (Map.Entry<String, Integer> entry : treeMap2.entrySet()) {
                sb2.append(entry.getKey() + "-" + entry.getValue());
                sb2.append("#");

            }
            String[] result = sb2.toString().split("#");
            // Ascending by score, so result2[6] is the highest and result2[5] the second highest.
            // Collections.sort is stable, so equal scores keep the HashMap's iteration order.
            Map<String, Integer> treeMap = sortByValues(hmap);
            for (Map.Entry<String, Integer> entry : treeMap.entrySet()) {
                sb3.append(entry.getKey() + "-" + entry.getValue());
                sb3.append("#");
            }

            String resultString2 = sb3.toString();
            String[] result2 = resultString2.split("#");
            System.out.println("resultString2= " + resultString2);
            String sub[];
            // Indexes 5 and 6 assume seven entries. With fewer, the exception is caught below and
            // report keeps its previous value.
            sub = result2[5].split("-");
            int secondMark = Integer.parseInt(sub[1]);
            String secondSubject = sub[0];

            String top[];
            top = result2[6].split("-");
            int topMark = Integer.parseInt(top[1]);
            String topSubject = top[0];

            // a tie between the two highest scores means no single leading interest
            if (topMark == secondMark) {
                report = "other";
            } else {
                report = topSubject;
            }

            // result[0], the alphabetically first category, goes to mark7/sub7, and so on down to
            // result[6] in mark1/sub1. This reversed naming keeps plotGraph's entry order
            // alphabetical.
            String[] out1 = result[0].split("-");
            mark7 = Integer.parseInt(out1[1]);
            sub7 = out1[0];

            String[] out2 = result[1].split("-");
            mark6 = Integer.parseInt(out2[1]);
            sub6 = out2[0];

            String[] out3 = result[2].split("-");
            mark5 = Integer.parseInt(out3[1]);
            sub5 = out3[0];

            String[] out4 = result[3].split("-");
            mark4 = Integer.parseInt(out4[1]);
            sub4 = out4[0];

            String[] out5 = result[4].split("-");
            mark3 = Integer.parseInt(out5[1]);
            sub3 = out5[0];

            String[] out6 = result[5].split("-");
            mark2 = Integer.parseInt(out6[1]);
            sub2 = out6[0];

            String[] out7 = result[6].split("-");
            mark1 = Integer.parseInt(out7[1]);
            sub1 = out7[0];


        } catch (Exception e) {
            // Any parse or index error is only printed, and the chart is still drawn from whatever
            // fields were set, which default to 0 and "".
            e.printStackTrace();
        }

        // Called outside the try, so a chart is drawn even when parsing fails.
        plotGraph();
    }

    private void plotGraph() {

        BarChart chart = (BarChart) findViewById(R.id.chart);
        ArrayList<BarEntry> entries = new ArrayList<>();

        // Entries use this chart API's (value, xIndex) form. x positions 0 to 6 follow the
        // alphabetical order that prepareGraphData stored.
        entries.add(new BarEntry(mark7, 0));
        entries.add(new BarEntry(mark6, 1));
        entries.add(new BarEntry(mark5, 2));
        entries.add(new BarEntry(mark4, 3));
        entries.add(new BarEntry(mark3, 4));
        entries.add(new BarEntry(mark2, 5));
        entries.add(new BarEntry(mark1, 6));

        BarDataSet set1 = new BarDataSet(entries, "");
        // The colour list is in the same alphabetical category order as the bars, so each category
        // keeps a fixed colour. The context argument lets the library resolve these resource ids
        // into colours.
        set1.setColors(new int[]{R.color.col_ag, R.color.col_arts, R.color.col_com, R.color.col_fa, R.color.col_hs, R.color.col_tech, R.color.col_us}, KalAhawal5_5.this);

        ArrayList<String> labels = new ArrayList<String>();

        // Labels come from getSubject in the same order as the entries, so label i names bar i.
        labels.add(getSubject(sub7));
        labels.add(getSubject(sub6));
        labels.add(getSubject(sub5));
        labels.add(getSubject(sub4));
        labels.add(getSubject(sub3));
        labels.add(getSubject(sub2));
        labels.add(getSubject(sub1));

        YAxis leftAxis = chart.getAxisLeft();
        // Fixes the axis at 0 to 100 so charts compare on one scale instead of auto-scaling to the
        // largest score.
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Skips no labels, so all seven category names appear even at the small 5f text size.
        chart.getXAxis().setLabelsToSkip(0);
        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setEnabled(false);
        chart.setDescription("");
        BarData data = new BarData(labels, set1);
        // Values drawn above the bars are rounded to whole numbers by MyValueFormatter.
        data.setValueFormatter(new MyValueFormatter());
        chart.setData(data);
        chart.animateY(5000);
        chart.buildDrawingCache();
        chart.getDrawingCache();

    }

    /**
     * Copies the entries into a list, sorts them ascending by value, and reinserts them into a
     * LinkedHashMap so iteration follows the sorted order. The values must be mutually Comparable,
     * which the Integer scores are.
     */
    private static HashMap sortByValues(HashMap map) {
        List list = new LinkedList(map.entrySet());
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Comparable) ((Map.Entry) (o1)).getValue())
                        .compareTo(((Map.Entry) (o2)).getValue());
            }
        });

        HashMap sortedHashMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }

    /**
     * A TreeMap copy gives iteration in the keys' natural order, which is alphabetical for these
     * String keys.
     */
    private static Map sortByKeys(HashMap map) {
        Map sortedMap = new TreeMap(map);
        Set sortedEntrySet = sortedMap.entrySet();
        for (Object mSortedEntrySet : sortedEntrySet) {
        }
        return sortedMap;
    }


    /**
     * Maps a category key to its localized display string. A key outside the seven known ones,
     * including "", yields "".
     */
    private String getSubject(String sub) {
        String ssubject = "";


        if (sub.equals("agriculture")) {
            ssubject = getString(R.string.msgM5_11Agriculture);
        }

        if (sub.equals("arts")) {
            ssubject = getString(R.string.msgM5_7ArstHumanities);
        }

        if (sub.equals("commarce")) {
            ssubject = getString(R.string.msgM5_8Commerce);
        }

        if (sub.equals("finearts")) {
            ssubject = getString(R.string.msgM5_6FineArts);
        }

        if (sub.equals("healthsciense")) {
            ssubject = getString(R.string.msgM5_10HealthScience);
        }

        if (sub.equals("technical")) {
            ssubject = getString(R.string.msgM5_9Technical);
        }

        if (sub.equals("uniformadservice")) {
            ssubject = getString(R.string.msgM5_12UniformedServices);
        }

        return ssubject;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.avirata_android_nav);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews() {
        tvSName = findViewById(R.id.tvSName);
        btnNext = findViewById(R.id.btnNext);
    }

    @Override
    public void initOther() {
        session = new SessionManager(KalAhawal5_5.this);
    }

    @Override
    public void init() {
        // initViews and initOther must both run before onCreate uses tvSName, btnNext or session.
        initToolbar();
        initViews();
        initOther();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        try {
            // Only disconnection is reported. Reconnecting does not refetch the report, so the
            // user must reopen the screen or retry from the failure dialog.
            if (!isConnected) {
                AlertDialogManager.showDialog(KalAhawal5_5.this, getString(R.string.intr_connection), getString(R.string.intr_dissconnect));
                return;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean checkValidation() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so getString calls here resolve against the
        // context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up navigation is delegated to AlertDialogManager.backPressed rather than finishing
            // directly.
            AlertDialogManager.backPressed(this);
            return true;

        } else if (id == R.id.menu_report) {
            try {
                // report picks the PDF and the name passed to KalReportViewer. Each match finishes
                // this activity. While report is still "", because the data has not loaded or
                // parsing failed, the default case passes the click to the superclass.
                switch (report) {
                    case "finearts": {
                        Intent i = new Intent(KalAhawal5_5.this, KalReportViewer.class);
                        i.putExtra("PdfUrl", filehost + "sample-bucket/reports/FineArts.pdf");
                        i.putExtra("PdfName", "module 5.6.4");
                        startActivity(i);
                        finish();
                        break;
                    }
                    case "arts": {
                        Intent i = new Intent(KalAhawal5_5.this, KalReportViewer.class);
                        i.putExtra("PdfUrl", filehost + "sample-bucket/reports/Arts.pdf");
                        i.putExtra("PdfName", "module 5.7.4");
                        startActivity(i);
                        finish();
                        break;
                    }
                    case "commarce": {
                        Intent i = new Intent(KalAhawal5_5.this, KalReportViewer.class);
                        i.putExtra("PdfUrl", filehost + "sample-bucket/reports/Commerce.pdf");
                        i.putExtra("PdfName", "module 5.8.4");
                        startActivity(i);
                        finish();
                        break;
                    }
                    case "technical": {
                        Intent i = new Intent(KalAhawal5_5.this, KalReportViewer.class);
                        i.putExtra("PdfUrl", filehost + "sample-bucket/reports/Technical.pdf");
                        i.putExtra("PdfName", "module 5.9.4");
                        startActivity(i);
                        finish();
                        break;
                    }
                    case "healthsciense": {
                        Intent i = new Intent(KalAhawal5_5.this, KalReportViewer.class);
                        i.putExtra("PdfUrl", filehost + "sample-bucket/reports/HealthScience.pdf");
                        i.putExtra("PdfName", "module 5.10.4");
                        startActivity(i);
                        finish();
                        break;
                    }
                    case "agriculture": {
                        Intent i = new Intent(KalAhawal5_5.this, KalReportViewer.class);
                        i.putExtra("PdfUrl", filehost + "sample-bucket/reports/Agri.pdf");
                        i.putExtra("PdfName", "module 5.11.4");
                        startActivity(i);
                        finish();
                        break;
                    }
                    case "uniformadservice": {
                        Intent i = new Intent(KalAhawal5_5.this, KalReportViewer.class);
                        i.putExtra("PdfUrl", filehost + "sample-bucket/reports/Uniformed.pdf");
                        i.putExtra("PdfName", "module 5.12.4");
                        startActivity(i);
                        finish();
                        break;
                    }
                    case "other": {
                        Intent i = new Intent(KalAhawal5_5.this, KalReportViewer.class);
                        i.putExtra("PdfUrl", filehost + "sample-bucket/reports/MultipleInterest.pdf");
                        i.putExtra("PdfName", "MultipleInterest");
                        startActivity(i);
                        finish();
                        break;
                    }
                    default:
                        return super.onOptionsItemSelected(item);
                }

            } catch (NullPointerException ignored) {

            }

            return true;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_kal_ahawal_report, menu);
        return true;
    }

    /**
     * Rounds each bar value to the nearest integer, for example 72.6 to "73".
     */
    private class MyValueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + Math.round(value);
        }
    }

}
