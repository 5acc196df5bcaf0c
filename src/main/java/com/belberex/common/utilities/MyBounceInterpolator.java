/*
 * Interpolator that returns 1 − e^(−t/amplitude)·cos(frequency·t), so an animation starts at 0 and
 * oscillates around 1 while settling.
 */
package com.belberex.common.utilities;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator
	{
		private double mAmplitude = 1;
		private double mFrequency = 10;
		
		public MyBounceInterpolator(double amplitude, double frequency)
		{
			this.mAmplitude = amplitude;
			this.mFrequency = frequency;
		}
		
		public float getInterpolation(float time)
		{
			// With frequency 10, the value first passes 1 at t ≈ 0.157, where the cosine turns
			// negative.
			return (float) (-1 * Math.pow( Math.E, -time / mAmplitude ) * Math.cos( mFrequency * time ) + 1);
		}
		
	}
