/*
 * Empty interface with no methods, so implementing it requires and adds nothing.
 */
package com.belberex.leveltwo.interfaces;

public interface Nextable
{
}
