/*
 * Marker interface for presenters; it declares no methods.
 */
package com.yy.video.base;

public interface BasePresenter {
}
