// Stand-in for STGLRender of the SenseTime effects module (sensetime.senseme.com.effects), which the
// first commit does not hold: the GL renderer that turns the camera texture into an RGBA frame for
// the effects and draws the result. The renderer is not rebuilt: it keeps the sizes and orientation
// it is given, hands the texture on as it is and draws nothing.
package sensetime.senseme.com.effects.display;

import java.nio.ByteBuffer;

public class STGLRender {
    public int width;
    public int height;
    public int displayWidth;
    public int displayHeight;
    public int orientation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public boolean hasFrameBuffers;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        hasFrameBuffers = true;
    }

    public void adjustTextureBuffer(int orientation, boolean flipHorizontal, boolean flipVertical) {
        this.orientation = orientation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public void calculateVertexBuffer(int displayWidth, int displayHeight, int imageWidth, int imageHeight) {
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
    }

    /**
     * Returns the texture holding the frame for the effects; the RGBA buffer is left as it is.
     */
    public int preProcess(int textureId, ByteBuffer buffer) {
        return textureId;
    }

    public void onDrawFrame(int textureId) {
    }

    public void destroyFrameBuffers() {
        hasFrameBuffers = false;
    }

    public void destroyPrograms() {
    }
}
