package com.belberex.common.widget.paticlesanimation.models

/**
 * Per-particle settings; both fields are mutable, so an instance can be changed in place.
 */
data class ConfettiConfig(
        /**
         * Whether to fade out confetti particles before their [timeToLive].
         */
        var fadeOut: Boolean = false,
        /**
         * The time to live for a single confetti particle.
         */
        var timeToLive: Long = 2000
)
