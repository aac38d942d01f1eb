// Stand-in for AndEngine's HorizontalAlign.
package org.andengine.util;

/**
 * This stub has no RIGHT constant, unlike AndEngine's enum.
 */
public enum HorizontalAlign {
	LEFT,
	CENTER
}
