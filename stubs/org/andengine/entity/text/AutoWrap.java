// Stand-in for AndEngine's AutoWrap: only breaking at spaces.
package org.andengine.entity.text;

public enum AutoWrap {
	WORDS
}
