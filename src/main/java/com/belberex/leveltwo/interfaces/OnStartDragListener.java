/*
 * Empty interface; it declares no methods, so implementing it requires nothing.
 */
package com.belberex.leveltwo.interfaces;

public interface OnStartDragListener {
}
