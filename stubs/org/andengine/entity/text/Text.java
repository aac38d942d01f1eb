// Stand-in for AndEngine's Text: its lines, broken at new lines and, with AutoWrap.WORDS, at spaces
// to fit the wrap width, measured with android.graphics.Paint for the font. Shown as text, not drawn.
package org.andengine.entity.text;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private final TextOptions mTextOptions;
	private CharSequence mText;
	private final List<String> mLines = new ArrayList<String>();

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		// AndEngine throws its OutOfCharactersException here; this stub throws
		// IllegalArgumentException.
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalArgumentException("Text of " + pText.length() + " characters is longer than the maximum of " + this.mCharactersMaximum);
		}
		this.mText = pText;
		this.mLines.clear();
		for (final String line : pText.toString().split("\n", -1)) {
			if (this.mTextOptions.mAutoWrap == AutoWrap.WORDS) {
				this.wrapWords(line);
			} else {
				this.mLines.add(line);
			}
		}
		float width = 0;
		for (final String line : this.mLines) {
			width = Math.max(width, this.mFont.measureText(line));
		}
		this.setSize(width, this.mLines.size() * this.mFont.getLineHeight());
	}

	private void wrapWords(final String pLine) {
		String current = null;
		for (final String word : pLine.split(" ")) {
			final String longer = current == null ? word : current + " " + word;
			if (current != null && this.mFont.measureText(longer) > this.mTextOptions.mAutoWrapWidth) {
				this.mLines.add(current);
				current = word;
			} else {
				current = longer;
			}
		}
		this.mLines.add(current);
	}

	@Override
	protected String describeSelf() {
		return "text \"" + String.join("\" / \"", this.mLines) + "\" " + this.mTextOptions.mHorizontalAlign + this.describeGeometry();
	}
}
