// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart 2.x (not served by any
// registry).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private boolean wordWrapEnabled;

    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }
}
