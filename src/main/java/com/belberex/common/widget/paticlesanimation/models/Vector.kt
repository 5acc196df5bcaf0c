/*
 * Mutable 2D float vector; add, mult and div change x and y in place, returning nothing.
 */
package com.belberex.common.widget.paticlesanimation.models

data class Vector(var x: Float = 0f, var y: Float = 0f){
    fun add(v: Vector) {
        x += v.x
        y += v.y
    }

    fun mult(n: Float) {
        x *= n
        y *= n
    }

    fun div(n: Float) {
        x /= n
        y /= n
    }
}
