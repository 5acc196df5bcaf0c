/*
 * Empty marker interface that declares no methods, so implementing it adds nothing.
 */
package com.welrevia.levelone.interfaces;

public interface FragmentInitializer  {
}
