// Stand-in for AndEngine's Background: the clear colour, kept for the text form of the scene.
package org.andengine.entity.scene.background;

public class Background {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public String toString() {
		return "background " + this.mRed + "," + this.mGreen + "," + this.mBlue;
	}
}
