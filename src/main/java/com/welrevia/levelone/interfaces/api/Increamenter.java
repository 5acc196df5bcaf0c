package com.welrevia.levelone.interfaces.api;

public interface Increamenter {
    void setIncreamentedValue(int cnt);
}
