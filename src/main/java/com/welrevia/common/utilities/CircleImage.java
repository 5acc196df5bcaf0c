/*
 * Empty package-private class with no fields or methods.
 */
package com.welrevia.common.utilities;

class CircleImage {
}
