/*
 * Declares an empty class with no fields or methods.
 */
package com.belberex.common.utilities;

public class GlideImage {
}
