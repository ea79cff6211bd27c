/*
 * Stand-in for gl4java's PNG texture loader, which no package registry serves: reads a PNG with
 * javax.imageio and gives its pixels as bytes, row after row, in GL_RGBA layout when the image has
 * alpha and in GL_RGB layout when it has none, ready for glTexImage2D. A file that can't be read
 * leaves isOk() false and throws nothing.
 */
package gl4java.utils.textures;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import com.jogamp.opengl.GL2;

import gl4java.GLFunc;
import gl4java.GLUFunc;

public class PngTextureLoader
{
    private boolean ok = false;
    private int width = 0;
    private int height = 0;
    private int glFormat = 0;
    private byte[] texture = null;

    /** gl and glu are taken as the callers hand them; reading a file needs no GL context */
    public PngTextureLoader(GLFunc gl, GLUFunc glu)
    {
    }

    public boolean readTexture(String file)
    {
        try
        {
            return read(ImageIO.read(new File(file)));
        }
        catch (Exception e)
        {
            return read(null);
        }
    }

    /** uri is resolved against base, as a link in a page is */
    public boolean readTexture(URL base, String uri)
    {
        try
        {
            return read(ImageIO.read(new URL(base, uri)));
        }
        catch (Exception e)
        {
            return read(null);
        }
    }

    private boolean read(BufferedImage image)
    {
        ok = false;
        width = 0;
        height = 0;
        glFormat = 0;
        texture = null;
        if (image == null)
            return false;

        boolean alpha = image.getColorModel().hasAlpha();
        int channels = alpha ? 4 : 3;
        byte[] pixels = new byte[image.getWidth() * image.getHeight() * channels];
        int i = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
            {
                int argb = image.getRGB(x, y);
                pixels[i++] = (byte)(argb >> 16);
                pixels[i++] = (byte)(argb >> 8);
                pixels[i++] = (byte)argb;
                if (alpha)
                    pixels[i++] = (byte)(argb >> 24);
            }

        width = image.getWidth();
        height = image.getHeight();
        glFormat = alpha ? GL2.GL_RGBA : GL2.GL_RGB;
        texture = pixels;
        ok = true;
        return true;
    }

    public boolean isOk() { return ok; }
    public int getImageWidth() { return width; }
    public int getImageHeight() { return height; }
    public int getGLFormat() { return glFormat; }
    public byte[] getTexture() { return texture; }
}
