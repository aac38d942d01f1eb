// Stand-in for AndEngine's FontManager: fonts are measured through android.graphics.Paint and never
// drawn to a texture, so there are no glyph textures to load.
package org.andengine.opengl.font;

public class FontManager {
	public void loadFonts(final Font... pFonts) {
	}
}
