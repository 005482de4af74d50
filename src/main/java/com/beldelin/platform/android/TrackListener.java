/*
 * Empty public interface that declares no methods.
 */
package com.beldelin.platform.android;

public interface TrackListener {
}
