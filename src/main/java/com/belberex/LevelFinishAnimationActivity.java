/*
 * Shows a full-screen, title-less screen that streams confetti until the user presses OK, which
 * then opens the level-two dashboard. onCreate sets the window flags, inflates the layout, starts
 * the confetti emitter and then wires the button; no other code runs afterwards.
 */
package com.belberex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belberex.common.widget.paticlesanimation.KonfettiView;
import com.belberex.common.widget.paticlesanimation.models.Shape;
import com.belberex.common.widget.paticlesanimation.models.Size;
import com.belberex.leveltwo.DashboardLevelTwo;

public class LevelFinishAnimationActivity extends AppCompatActivity  {
    Button btnOk;
    TextView tvlblMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls have to stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_level_finish_animation);

        // Get the widgets reference from XML layout
        btnOk = (Button) findViewById(R.id.btnOk);


        KonfettiView konfettiView = (KonfettiView) findViewById(R.id.konfettiView);
        // Both y bounds of setPosition are -50, so the emitter lies along one horizontal line, and
        // x runs from -50 to the view width plus 1000. The direction range of 0 to 359 spans
        // nearly a full circle.
        konfettiView.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 3f)
                .setFadeOutEnabled(false)
                .setTimeToLive(10000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 1000f, -50f, -50f)
                .streamFor(50, 50000L);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DashboardLevelTwo.class);
                // If a dashboard instance is already in the task, CLEAR_TOP closes every activity
                // above it, including this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                LevelFinishAnimationActivity.this.overridePendingTransition(R.anim.card_slide_right_in, R.anim.card_slide_right_out);
            }
        });
    }
}
