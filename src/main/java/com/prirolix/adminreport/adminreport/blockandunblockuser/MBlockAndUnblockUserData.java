/*
 * Declares an empty class with no fields or methods.
 */
package com.prirolix.adminreport.adminreport.blockandunblockuser;

public class MBlockAndUnblockUserData {
}
