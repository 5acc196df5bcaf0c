package com.prirolix.adminreport.adminreport.blockandunblockuser;

/**
 * The user an unblock action is for, as handed to DeactiveUsersAdapter.RecyclerViewCilckListner.
 * Block and unblock themselves are sent as multipart parts, not as this body.
 */
public class MBodyBlockAndUnblockUser {
}
