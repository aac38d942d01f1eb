// Stand-in for AndEngine's RectangularShape: a width and height, a touch area, and collisions as
// overlapping rectangles in scene coordinates (rotation left out).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * Hit and overlap tests use an axis-aligned box at the entity's scene position, whereas AndEngine
 * tests the shape's transformed corners.
 */
public class RectangularShape extends Entity implements ITouchArea {
	private float mWidth;
	private float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.setSize(pWidth, pHeight);
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	protected void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float x = this.getSceneX();
		final float y = this.getSceneY();
		return pX >= x && pX <= x + this.mWidth && pY >= y && pY <= y + this.mHeight;
	}

	public boolean collidesWith(final RectangularShape pOther) {
		final float x = this.getSceneX();
		final float y = this.getSceneY();
		final float otherX = pOther.getSceneX();
		final float otherY = pOther.getSceneY();
		return x < otherX + pOther.mWidth && otherX < x + this.mWidth
				&& y < otherY + pOther.mHeight && otherY < y + this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	protected String describeGeometry() {
		return String.format(" at %.0f,%.0f %.0fx%.0f", this.getSceneX(), this.getSceneY(), this.mWidth, this.mHeight);
	}
}
