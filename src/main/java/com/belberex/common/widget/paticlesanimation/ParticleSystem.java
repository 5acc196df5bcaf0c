package com.belberex.common.widget.paticlesanimation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.belberex.common.widget.paticlesanimation.models.ConfettiConfig;
import com.belberex.common.widget.paticlesanimation.models.Shape;
import com.belberex.common.widget.paticlesanimation.models.Size;
import com.belberex.common.widget.paticlesanimation.models.Vector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A burst of confetti, set up with the builder methods and started with streamFor: for the given
 * time it emits the given number of confetti per second, each with a random colour, shape, size,
 * start point inside the position range, and direction and speed inside their ranges. The
 * KonfettiView it was built from moves and draws them until the last one has left or expired.
 */
public class ParticleSystem {

    private static final Random RANDOM = new Random();

    private final KonfettiView konfettiView;

    private final List<Integer> colors = new ArrayList<>(Arrays.asList(Color.RED));
    private final List<Shape> shapes = new ArrayList<>(Arrays.asList(Shape.RECT));
    private final List<Size> sizes = new ArrayList<>(Arrays.asList(new Size(16)));
    private final ConfettiConfig confettiConfig = new ConfettiConfig(false, 2000L);

    private float minX;
    private Float maxX;
    private float minY;
    private Float maxY;
    private double minAngle = 0.0;
    private double maxAngle = 0.0;
    private float minSpeed = 1f;
    private float maxSpeed = 1f;

    private int particlesPerSecond;
    private long emittingTime;
    private float elapsedSeconds;
    private float createParticleMs;
    private float elapsedSinceLastMs;
    private boolean started;

    private final List<Confetto> particles = new ArrayList<>();

    public ParticleSystem(KonfettiView konfettiView) {
        this.konfettiView = konfettiView;
    }

    /**
     * The colours to pick from; the first call replaces the default red.
     */
    public ParticleSystem addColors(int... newColors) {
        if (colors.size() == 1 && colors.get(0) == Color.RED && newColors.length > 0) {
            colors.clear();
        }
        for (int color : newColors) {
            colors.add(color);
        }
        return this;
    }

    public ParticleSystem addShapes(Shape... newShapes) {
        if (newShapes.length > 0) {
            shapes.clear();
            shapes.addAll(Arrays.asList(newShapes));
        }
        return this;
    }

    public ParticleSystem addSizes(Size... newSizes) {
        if (newSizes.length > 0) {
            sizes.clear();
            sizes.addAll(Arrays.asList(newSizes));
        }
        return this;
    }

    /**
     * Directions in degrees: 0 is to the right, 90 down (screen y grows downwards).
     */
    public ParticleSystem setDirection(double minDegrees, double maxDegrees) {
        this.minAngle = Math.toRadians(minDegrees);
        this.maxAngle = Math.toRadians(maxDegrees);
        return this;
    }

    public ParticleSystem setDirection(double degrees) {
        return setDirection(degrees, degrees);
    }

    public ParticleSystem setSpeed(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public ParticleSystem setSpeed(float speed) {
        return setSpeed(speed, speed);
    }

    public ParticleSystem setFadeOutEnabled(boolean fade) {
        confettiConfig.setFadeOut(fade);
        return this;
    }

    /**
     * How long one confetto lives, in milliseconds.
     */
    public ParticleSystem setTimeToLive(long timeInMs) {
        confettiConfig.setTimeToLive(timeInMs);
        return this;
    }

    /**
     * Confetti start at a random point of the rectangle (minX..maxX, minY..maxY); a null maximum
     * makes that coordinate fixed.
     */
    public ParticleSystem setPosition(float minX, Float maxX, float minY, Float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        return this;
    }

    public ParticleSystem setPosition(float x, float y) {
        return setPosition(x, null, y, null);
    }

    /**
     * Emits particlesPerSecond confetti per second for emittingTime milliseconds.
     */
    public void streamFor(int particlesPerSecond, long emittingTime) {
        this.particlesPerSecond = particlesPerSecond;
        this.emittingTime = emittingTime;
        this.createParticleMs = particlesPerSecond > 0 ? 1000f / particlesPerSecond : Float.MAX_VALUE;
        this.elapsedSeconds = 0f;
        this.elapsedSinceLastMs = 0f;
        this.started = true;
        konfettiView.start(this);
    }

    public boolean isDoneEmitting() {
        return started && elapsedSeconds * 1000f >= emittingTime;
    }

    /**
     * True once emitting is over and no confetto is left.
     */
    public boolean isDone() {
        return isDoneEmitting() && particles.isEmpty();
    }

    public int getActiveParticles() {
        return particles.size();
    }

    public ConfettiConfig getConfettiConfig() {
        return confettiConfig;
    }

    /**
     * Advances the system by deltaTime seconds and draws its confetti.
     */
    void render(Canvas canvas, float deltaTime) {
        if (!isDoneEmitting()) {
            elapsedSinceLastMs += deltaTime * 1000f;
            elapsedSeconds += deltaTime;
            while (elapsedSinceLastMs >= createParticleMs) {
                elapsedSinceLastMs -= createParticleMs;
                particles.add(createConfetto());
            }
        }
        Iterator<Confetto> iterator = particles.iterator();
        while (iterator.hasNext()) {
            Confetto confetto = iterator.next();
            confetto.render(canvas, deltaTime);
            if (confetto.isDead()) {
                iterator.remove();
            }
        }
    }

    private Confetto createConfetto() {
        float density = konfettiView.getResources().getDisplayMetrics().density;
        Size size = sizes.get(RANDOM.nextInt(sizes.size()));
        float x = maxX == null ? minX : minX + RANDOM.nextFloat() * (maxX - minX);
        float y = maxY == null ? minY : minY + RANDOM.nextFloat() * (maxY - minY);
        double angle = minAngle + RANDOM.nextDouble() * (maxAngle - minAngle);
        float speed = minSpeed + RANDOM.nextFloat() * (maxSpeed - minSpeed);
        Vector velocity = new Vector((float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed);
        return new Confetto(new Vector(x, y), velocity, size.getSizeInPx(density), size.getMass(),
                colors.get(RANDOM.nextInt(colors.size())), shapes.get(RANDOM.nextInt(shapes.size())),
                confettiConfig.getTimeToLive(), confettiConfig.getFadeOut());
    }

    /**
     * One piece of confetti: it falls under gravity, spins, and dies when it leaves the bottom of
     * the view or its time is up (fading first when fade-out is on).
     */
    static class Confetto {
        private static final float GRAVITY = 0.01f;
        private static final int FULL_ALPHA = 255;

        private final Vector location;
        private final Vector velocity;
        private final Vector acceleration = new Vector(0f, 0f);
        private final float width;
        private final float mass;
        private final int color;
        private final Shape shape;
        private final boolean fadeOut;
        private final float rotationSpeed;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        private long lifespan;
        private float rotation;
        private float rotationWidth;
        private int alpha = FULL_ALPHA;

        Confetto(Vector location, Vector velocity, float width, float mass, int color, Shape shape,
                 long lifespan, boolean fadeOut) {
            this.location = location;
            this.velocity = velocity;
            this.width = width;
            this.mass = mass;
            this.color = color;
            this.shape = shape;
            this.lifespan = lifespan;
            this.fadeOut = fadeOut;
            this.rotationSpeed = 1f + RANDOM.nextFloat() * 3f;
            this.rotationWidth = width;
        }

        boolean isDead() {
            return alpha <= 0;
        }

        void render(Canvas canvas, float deltaTime) {
            update(deltaTime, canvas.getHeight());
            if (location.getY() > canvas.getHeight()) {
                alpha = 0;
                return;
            }
            paint.setColor(color);
            paint.setAlpha(alpha);
            float scaleX = Math.abs(rotationWidth / width - 0.5f) * 2;
            float half = width / 2;
            canvas.save();
            canvas.translate(location.getX() - half, location.getY());
            canvas.rotate(rotation, half, width / 2);
            canvas.scale(scaleX, 1f, half, width / 2);
            if (shape == Shape.CIRCLE) {
                rect.set(0f, 0f, width, width);
                canvas.drawOval(rect, paint);
            } else {
                canvas.drawRect(0f, 0f, width, width, paint);
            }
            canvas.restore();
        }

        private void update(float deltaTime, int height) {
            // Gravity is applied as a force, so it is divided by the mass: heavier confetti sink
            // more slowly.
            Vector force = new Vector(0f, GRAVITY);
            force.div(mass);
            acceleration.add(force);
            velocity.add(acceleration);
            Vector step = new Vector(velocity.getX(), velocity.getY());
            step.mult(deltaTime * 60f);
            location.add(step);
            acceleration.mult(0f);

            lifespan -= (long) (deltaTime * 1000);
            if (lifespan <= 0) {
                if (!fadeOut || alpha <= 0) {
                    alpha = 0;
                } else {
                    alpha = Math.max(0, alpha - (int) (5 * deltaTime * 60f));
                }
            }

            rotation += rotationSpeed * deltaTime * 60f;
            if (rotation >= 360) {
                rotation = 0f;
            }
            rotationWidth -= rotationSpeed * deltaTime * 60f;
            if (rotationWidth < 0) {
                rotationWidth = width;
            }
        }
    }
}
