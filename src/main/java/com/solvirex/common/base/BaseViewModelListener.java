/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.solvirex.common.base;

public interface BaseViewModelListener {
}
