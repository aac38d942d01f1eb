// Stand-in for AndEngine's TextureOptions: filtering means nothing without a renderer.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
