/*
 * Declares an empty package-private class with no members.
 */
package com.prirolix.common.utilities;

class CircleImage {
}
