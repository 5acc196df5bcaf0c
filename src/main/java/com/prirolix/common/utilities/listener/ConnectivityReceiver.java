package com.prirolix.common.utilities.listener;

/**
 * The app-wide connectivity receiver; its ConnectivityReceiverListener is the one AppOne holds.
 */
public class ConnectivityReceiver extends com.welrevia.common.utilities.listener.ConnectivityReceiver {
}
