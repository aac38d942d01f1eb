// Stand-in for AndEngine's IUpdateHandler: called once a frame by the engine stand-in.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
