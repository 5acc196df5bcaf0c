package com.belberex.common.widget.paticlesanimation.models

/**
 * Shape choice for a single confetti particle.
 */
enum class Shape {
    /**
     * Rectangle shape.
     */
    RECT,
    /**
     * Circle shape.
     */
    CIRCLE
}
