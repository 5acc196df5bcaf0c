package com.belberex.common.widget.paticlesanimation.listeners

import com.belberex.common.widget.paticlesanimation.KonfettiView
import com.belberex.common.widget.paticlesanimation.ParticleSystem

/**
 * Receives start and end events for particle systems in a KonfettiView; activeSystems is the
 * active-system count the view reports.
 */
interface OnParticleSystemUpdateListener {
    /**
     * Called when a particle system is started.
     */
    fun onParticleSystemStarted(
            view: KonfettiView,
            system: ParticleSystem,
            activeSystems: Int
    )

    /**
     * Called when a particle system has ended.
     */
    fun onParticleSystemEnded(
            view: KonfettiView,
            system: ParticleSystem,
            activeSystems: Int
    )
}
