/*
 * Carries no data; only its type conveys the signal.
 */
package com.yy.video.event;

public class ShootFlagEvent {
}
