// Stand-in for AndEngine's ZoomCamera: only the camera's size, which touches are mapped to. No zoom.
package org.andengine.engine.camera;

public class ZoomCamera {
	private final float mWidth;
	private final float mHeight;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
