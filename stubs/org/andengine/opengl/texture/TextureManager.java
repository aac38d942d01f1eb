// Stand-in for AndEngine's TextureManager: there is no GL context, so no texture is uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
