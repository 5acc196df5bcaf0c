/*
 * Holds no fields or methods, so an instance carries no data.
 */
package com.welrevia.levelone.model.adminreport.blockandunblockuser;

public class MBlockAndUnblockUserData {

}
