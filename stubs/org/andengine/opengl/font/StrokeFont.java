// Stand-in for AndEngine's StrokeFont: a Font whose Paint also strokes the outline.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class StrokeFont extends Font {
	public StrokeFont(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
		// pStrokeColor is dropped; outlines take the fill colour, unlike AndEngine.
		this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.mPaint.setStrokeWidth(pStrokeWidth);
	}
}
