/*
 * Four no-argument callbacks for moving next or previous and for reporting an error or an update.
 */
package com.welrevia.levelone.interfaces;

public interface Stepable  {
    void onNext();
    void onPrevious();
    void onError();
    void onUpdate();
}
