// Stand-in for AndEngine's Entity: a position relative to its parent, children drawn in list order,
// update handlers, visibility, rotation and z index. Nothing is drawn; describe() writes the visible
// tree as text instead. Left out: scale, colour, alpha, modifiers and entity matrices.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;

public class Entity {
	private float mX;
	private float mY;
	private boolean mVisible = true;
	private int mZIndex;
	private float mRotation;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/** The position in the scene: the parents' positions added to this one's. */
	public float getSceneX() {
		return this.mParent == null ? this.mX : this.mParent.getSceneX() + this.mX;
	}

	public float getSceneY() {
		return this.mParent == null ? this.mY : this.mParent.getSceneY() + this.mY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getRotation() {
		return this.mRotation;
	}

	/** Nothing is drawn, so the centre that a rotation turns around changes nothing here. */
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
	}

	/**
	 * AndEngine throws IllegalStateException when the entity already has a parent; here it is
	 * simply re-parented, and the old parent still lists it among its children.
	 */
	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (pEntity == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	/** Orders the children by z index; children with the same index keep their order. */
	public void sortChildren() {
		Collections.sort(this.mChildren, Comparator.comparingInt(Entity::getZIndex));
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs this entity's update handlers, then its children's updates, visible or not. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Entity child : this.mChildren.toArray(new Entity[0])) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Only visibility is restored; AndEngine's reset also restores rotation and the other
	 * transforms and resets the children.
	 */
	public void reset() {
		this.mVisible = true;
	}

	/** Writes this entity and its children in draw order, one line each, when visible. */
	public void describe(final StringBuilder pOut, final String pIndent) {
		if (!this.mVisible) {
			return;
		}
		final String self = this.describeSelf();
		String childIndent = pIndent;
		if (self != null) {
			pOut.append(pIndent).append(self);
			if (this.mRotation != 0) {
				pOut.append(String.format(" turned %.0f", this.mRotation));
			}
			pOut.append('\n');
			childIndent = pIndent + "  ";
		}
		for (final Entity child : this.mChildren) {
			child.describe(pOut, childIndent);
		}
	}

	protected String describeSelf() {
		return null;
	}
}
