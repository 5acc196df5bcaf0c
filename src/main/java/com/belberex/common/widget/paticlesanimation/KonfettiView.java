/*
 * Keeps a list of running particle systems and drives them from onDraw. Each frame measures the
 * time since the previous frame, hands it to every system to advance and draw, drops the systems
 * that report done, and tells the optional listener of each start and end with the count still
 * running. Calling invalidate at the end of a frame keeps the loop going. Once the list is empty
 * the loop stops and the frame clock is reset, so the next start begins from a fresh first frame.
 */
package com.belberex.common.widget.paticlesanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.belberex.common.widget.paticlesanimation.listeners.OnParticleSystemUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent view that draws confetti. build() gives a ParticleSystem to set up; its streamFor
 * starts it here, and the view redraws itself frame by frame while any system is active.
 */
public class KonfettiView extends View {

    private final List<ParticleSystem> systems = new ArrayList<>();
    /**
     * Time of the previous frame from System.nanoTime, or -1 when no frame has run since the list
     * last emptied.
     */
    private long lastFrameTime = -1L;
    private OnParticleSystemUpdateListener onParticleSystemUpdateListener;

    public KonfettiView(Context context) {
        super(context);
    }

    public KonfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KonfettiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParticleSystem build() {
        return new ParticleSystem(this);
    }

    public void start(ParticleSystem particleSystem) {
        systems.add(particleSystem);
        if (onParticleSystemUpdateListener != null) {
            onParticleSystemUpdateListener.onParticleSystemStarted(this, particleSystem, systems.size());
        }
        invalidate();
    }

    public List<ParticleSystem> getActiveSystems() {
        return systems;
    }

    public OnParticleSystemUpdateListener getOnParticleSystemUpdateListener() {
        return onParticleSystemUpdateListener;
    }

    public void setOnParticleSystemUpdateListener(OnParticleSystemUpdateListener listener) {
        this.onParticleSystemUpdateListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.nanoTime();
        // Seconds since the last frame; the first frame and long pauses count as one 60 fps frame.
        float deltaTime = lastFrameTime < 0 ? 1f / 60f : (now - lastFrameTime) / 1_000_000_000f;
        // A gap over 0.1 s, for example 0.5 s, is treated as 1/60 s so that confetti do not jump.
        if (deltaTime > 0.1f) {
            deltaTime = 1f / 60f;
        }
        lastFrameTime = now;

        // Walks backwards so that removing index i does not skip the next system.
        for (int i = systems.size() - 1; i >= 0; i--) {
            ParticleSystem particleSystem = systems.get(i);
            particleSystem.render(canvas, deltaTime);
            if (particleSystem.isDone()) {
                systems.remove(i);
                if (onParticleSystemUpdateListener != null) {
                    onParticleSystemUpdateListener.onParticleSystemEnded(this, particleSystem, systems.size());
                }
            }
        }

        if (systems.isEmpty()) {
            lastFrameTime = -1L;
        } else {
            invalidate();
        }
    }
}
