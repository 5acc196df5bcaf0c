/*
 * Declares an empty package-private class with no fields or methods. It is visible only inside
 * this package and adds no behavior.
 */
package com.belberex.common.utilities;

class CircleImage {
}
