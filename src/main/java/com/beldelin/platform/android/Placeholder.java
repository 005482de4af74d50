/*
 * Empty public class with no members or behavior.
 */
package com.beldelin.platform.android;

public class Placeholder {
}
