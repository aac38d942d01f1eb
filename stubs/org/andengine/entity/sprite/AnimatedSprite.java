// Stand-in for AndEngine's AnimatedSprite: plays tiles of a tiled region by the update's elapsed time.
// The current tile is kept in the region, as in the engine, so sprites sharing one region share it.
// An animation starts on the next update: onAnimationStarted, then the first tile is set and
// onAnimationFrameChanged is heard; at the end it stays on the last tile.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private final TiledTextureRegion mTiledTextureRegion;
	private boolean mAnimationRunning;
	private boolean mAnimationStarted;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrameCount;
	private int mLoopCount;
	private int mLoop;
	private int mFrame;
	private float mFrameProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public TiledTextureRegion getTiledTextureRegion() {
		return this.mTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mTiledTextureRegion.getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mTiledTextureRegion.setCurrentTileIndex(pTileIndex);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	/** Loops over all tiles, each shown for the given milliseconds. */
	public void animate(final long pFrameDurationEach) {
		final long[] frameDurations = new long[this.mTiledTextureRegion.getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations, 0, frameDurations.length - 1, LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null);
	}

	/** Plays the tiles from first to last, then repeats them pLoopCount more times. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// AndEngine rejects durations whose count differs from the tile range; nothing is checked
		// here, and too few durations end in an ArrayIndexOutOfBoundsException inside
		// updateAnimation.
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mFrameCount = pLastTileIndex - pFirstTileIndex + 1;
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mLoop = 0;
		this.mFrameProgress = 0;
		this.mAnimationStarted = false;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.updateAnimation(pSecondsElapsed * 1000);
		}
		super.onUpdate(pSecondsElapsed);
	}

	private void updateAnimation(final float pMillisElapsed) {
		final IAnimationListener listener = this.mAnimationListener;
		if (!this.mAnimationStarted) {
			this.mAnimationStarted = true;
			if (listener != null) {
				listener.onAnimationStarted(this, this.mLoopCount);
			}
			this.showFrame(0, -1);
			return;
		}
		this.mFrameProgress += pMillisElapsed;
		while (this.mAnimationRunning && this.mAnimationStarted && this.mFrameProgress >= this.mFrameDurations[this.mFrame]) {
			this.mFrameProgress -= this.mFrameDurations[this.mFrame];
			if (this.mFrame + 1 < this.mFrameCount) {
				this.showFrame(this.mFrame + 1, this.mFrame);
			} else if (this.mLoopCount == LOOP_CONTINUOUS || this.mLoop < this.mLoopCount) {
				this.mLoop++;
				if (listener != null) {
					listener.onAnimationLoopFinished(this, this.mLoop, this.mLoopCount);
				}
				this.showFrame(0, this.mFrame);
			} else {
				this.mAnimationRunning = false;
				if (listener != null) {
					listener.onAnimationLoopFinished(this, this.mLoop, this.mLoopCount);
					listener.onAnimationFinished(this);
				}
			}
		}
	}

	private void showFrame(final int pFrame, final int pOldFrame) {
		this.mFrame = pFrame;
		this.setCurrentTileIndex(this.mFirstTileIndex + pFrame);
		if (this.mAnimationListener != null) {
			this.mAnimationListener.onAnimationFrameChanged(this, pOldFrame, pFrame);
		}
	}

	public interface IAnimationListener {
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pLoopsDone, int pLoopCount);

		public void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
