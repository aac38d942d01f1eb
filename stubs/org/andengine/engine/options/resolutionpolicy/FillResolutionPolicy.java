// Stand-in for AndEngine's FillResolutionPolicy: the camera is stretched over the whole view,
// as the engine stand-in maps touches.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
