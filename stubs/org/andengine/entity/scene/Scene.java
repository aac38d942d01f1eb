// Stand-in for AndEngine's Scene: the root entity that the engine stand-in updates and describes.
// A touch goes to each registered area that contains it, visible or not, in the order they were
// registered, until one returns true; otherwise to the scene touch listener. Child scenes, camera
// scenes and touch area binding are left out.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Background mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	/** This stand-in sets no child scenes, so there is none to clear. */
	public void clearChildScene() {
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		// Areas are tried in registration order; AndEngine's default tries the last registered
		// area first.
		for (final ITouchArea touchArea : this.mTouchAreas.toArray(new ITouchArea[0])) {
			if (touchArea.contains(x, y)) {
				float localX = x;
				float localY = y;
				// Only the scene offset is taken off; AndEngine converts through the area's full
				// transform, rotation included.
				if (touchArea instanceof Entity) {
					localX -= ((Entity) touchArea).getSceneX();
					localY -= ((Entity) touchArea).getSceneY();
				}
				if (touchArea.onAreaTouched(pSceneTouchEvent, localX, localY)) {
					return true;
				}
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	@Override
	protected String describeSelf() {
		return this.mBackground == null ? null : this.mBackground.toString();
	}
}
