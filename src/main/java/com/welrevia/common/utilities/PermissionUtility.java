package com.welrevia.common.utilities;

/**
 * Each constant is a distinct int code from 1 to 60, one per Android permission name. Nothing here
 * maps a code to its permission string. Keep codes unique, so a new entry should take 61.
 */
public class PermissionUtility {

    //region Static Members
    public final static int SEND_SMS = 1;                               // SMS / MMS permissions.
    /**
     * Codes follow declaration order, not the category comments. SMS / MMS codes appear here (1-3)
     * and again at 57-58.
     */
    public final static int RECEIVE_SMS = 2;                            // SMS / MMS permissions.
    public final static int READ_SMS = 3;                               // SMS / MMS permissions.
    /**
     * This location code sits apart from the other location codes (44, 45). Callers grouping by
     * category cannot rely on a numeric range.
     */
    public final static int ACCESS_LOCATION_EXTRA_COMMANDS = 4;         // Location permissions.
    public final static int ACCESS_NETWORK_STATE = 5;                   // Network permissions.
    public final static int ACCESS_NOTIFICATION_POLICY = 6;             // Notification permissions.
    public final static int ACCESS_WIFI_STATE = 7;                      // WiFi permissions.
    public final static int BLUETOOTH = 8;                              // Bluetooth permissions.
    public final static int BLUETOOTH_ADMIN = 9;                        // Bluetooth permissions.
    public final static int BROADCAST_STICKY = 10;                      // Default permissions.
    public final static int CHANGE_NETWORK_STATE = 11;                  // Network permissions.
    public final static int CHANGE_WIFI_MULTICAST_STATE = 12;           // WiFi permissions.
    public final static int CHANGE_WIFI_STATE = 13;                     // WiFi permissions.
    public final static int DISABLE_KEYGUARD = 14;                      // Default permissions.
    public final static int EXPAND_STATUS_BAR = 15;                     // Default permissions.
    public final static int GET_PACKAGE_SIZE = 16;                      // Default permissions.
    public final static int INSTALL_SHORTCUT = 17;                      // Default permissions.
    public final static int INTERNET = 18;                              // Network permissions.
    public final static int KILL_BACKGROUND_PROCESSES = 19;             // Default permissions.
    public final static int MODIFY_AUDIO_SETTINGS = 20;                 // Default permissions.
    public final static int NFC = 21;                                   // Default permissions.
    public final static int READ_SYNC_SETTINGS = 22;                    // Default permissions.
    public final static int READ_SYNC_STATS = 23;                       // Default permissions.
    public final static int RECEIVE_BOOT_COMPLETED = 24;                // Default permissions.
    public final static int REORDER_TASKS = 25;                         // Default permissions.
    public final static int REQUEST_IGNORE_BATTERY_OPTIMIZATIONS = 26;  // Default permissions.
    public final static int REQUEST_INSTALL_PACKAGES = 27;              // Default permissions.
    public final static int SET_ALARM = 28;                             // Default permissions.
    public final static int SET_TIME_ZONE = 29;                         // Default permissions.
    public final static int SET_WALLPAPER = 30;                         // Default permissions.
    public final static int SET_WALLPAPER_HINTS = 31;                   // Default permissions.
    public final static int TRANSMIT_IR = 32;                           // Default permissions.
    public final static int UNINSTALL_SHORTCUT = 33;                    // Default permissions.
    public final static int USE_FINGERPRINT = 34;                       // Default permissions.
    public final static int VIBRATE = 35;                               // Default permissions.
    public final static int WAKE_LOCK = 36;                             // Default permissions.
    public final static int WRITE_SYNC_SETTINGS = 37;                   // Default permissions.

    /**
     * From here to 60, codes run in blocks by permission group, one group after another.
     */
    public final static int READ_CALENDAR = 38;                         // Calendar permissions.
    public final static int WRITE_CALENDAR = 39;                        // Calendar permissions.

    public final static int CAMERA = 40;                                // Camera permissions.

    public final static int READ_CONTACTS = 41;                         // Contacts permissions.
    public final static int WRITE_CONTACTS = 42;                        // Contacts permissions.
    public final static int GET_ACCOUNTS = 43;                          // Contacts permissions.

    public final static int ACCESS_FINE_LOCATION = 44;                  // Location permissions.
    public final static int ACCESS_COARSE_LOCATION = 45;                // Location permissions.

    /**
     * Belongs with the SMS / MMS codes 1-3 and 58 despite its distance from them.
     */
    public final static int RECORD_AUDIO = 46;                          // Microphone permissions.

    public final static int READ_PHONE_STATE = 47;                      // Phone permissions.
    public final static int READ_PHONE_NUMBERS = 48;                    // Phone permissions.
    public final static int CALL_PHONE = 49;                            // Phone permissions.
    public final static int ANSWER_PHONE_CALLS = 50;                    // Phone permissions.
    public final static int READ_CALL_LOG = 51;                         // Phone permissions.
    public final static int WRITE_CALL_LOG = 52;                        // Phone permissions.
    public final static int ADD_VOICEMAIL = 53;                         // Phone permissions.
    public final static int USE_SIP = 54;                               // Phone permissions.
    public final static int PROCESS_OUTGOING_CALLS = 55;                // Phone permissions.

    public final static int BODY_SENSORS = 56;                          // Sensor permissions.

    public final static int RECEIVE_WAP_PUSH = 57;                      // SMS / MMS permissions.

    public final static int RECEIVE_MMS = 58;                           // SMS / MMS permissions.

    public final static int READ_EXTERNAL_STORAGE = 59;                 // Storage permissions.

    /**
     * Highest code in use. Any range check over these codes must include 60.
     */
    public final static int WRITE_EXTERNAL_STORAGE = 60;                // Storage permissions.
    //endregion
}
