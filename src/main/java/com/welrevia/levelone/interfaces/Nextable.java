/*
 * Empty marker interface that declares no methods, so implementers provide nothing.
 */
package com.welrevia.levelone.interfaces;

public interface Nextable  {
}
