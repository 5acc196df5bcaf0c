package com.belberex.leveltwo.registration;

/**
 * The user's level flags of the login reply (level1, level2, level3, currentlevel): the same JSON
 * as level one's MLevelStatus.
 */
public class MLevelStatus extends com.welrevia.levelone.model.registration.MLevelStatus {
}
