package com.welrevia.common.utilities;

/**
 * The picker-Uri to path helper shared with level two.
 */
public class FilePath extends com.belberex.common.utilities.FilePath {
}
