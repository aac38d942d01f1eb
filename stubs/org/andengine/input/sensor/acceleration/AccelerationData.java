// Stand-in for AndEngine's AccelerationData: no sensor is read here, so it carries nothing.
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
}
