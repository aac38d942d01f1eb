// Stand-in for AndEngine's TiledTextureRegion: an image file cut into tiles of one size, and the
// tile shown now. No texture coordinates.
package org.andengine.opengl.texture.region;

/**
 * The tile size and current index are kept here. A deepCopy starts again at tile 0, and toString
 * names a tile only when the source has more than one.
 */
public class TiledTextureRegion implements ITextureRegion {
	private final String mSource;
	private final float mTileWidth;
	private final float mTileHeight;
	private final int mTileCount;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final String pSource, final float pTileWidth, final float pTileHeight, final int pTileCount) {
		this.mSource = pSource;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTileCount = pTileCount;
	}

	@Override
	public float getWidth() {
		return this.mTileWidth;
	}

	@Override
	public float getHeight() {
		return this.mTileHeight;
	}

	public int getTileCount() {
		return this.mTileCount;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mSource, this.mTileWidth, this.mTileHeight, this.mTileCount);
	}

	@Override
	public String toString() {
		return this.mTileCount == 1 ? this.mSource : this.mSource + " tile " + this.mCurrentTileIndex;
	}
}
