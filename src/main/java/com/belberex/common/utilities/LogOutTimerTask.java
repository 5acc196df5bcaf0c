/*
 * Defines a package-private TimerTask whose run method does nothing.
 */
package com.belberex.common.utilities;

import java.util.TimerTask;

class LogOutTimerTask extends TimerTask {

    LogOutTimerTask() {
    }

    @Override
    public void run() {
    }
}
