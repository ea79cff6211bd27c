/*
 * Stand-in for gl4java's animated AWT canvas, which no package registry serves. It is a JOGL
 * GLCanvas of the given preferred size, with the gl4java life cycle that its subclass expects:
 * preInit() before the context is made, init() once and reshape(width, height) at each size
 * change, both with the context current, and start() for a thread that has a frame drawn about
 * every 20 ms. The frame is drawn by JOGL on its own path (GLCanvas.display, reached through
 * super), which makes the context current and calls the subclass's display(); that method then
 * makes current, swaps and frees through glj. A display() call from anywhere else, such as JOGL's
 * paint, finds no context current and draws nothing.
 */
package gl4java.awt;

import java.awt.Dimension;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;

import gl4java.GLFunc;
import gl4java.GLUFunc;

public class GLAnimCanvas extends GLCanvas
{
    // the OpenGL names that the subclass uses unqualified
    public static final int GL_ALWAYS = GL2.GL_ALWAYS;
    public static final int GL_AMBIENT_AND_DIFFUSE = GL2.GL_AMBIENT_AND_DIFFUSE;
    public static final int GL_BLEND = GL2.GL_BLEND;
    public static final int GL_COLOR_BUFFER_BIT = GL2.GL_COLOR_BUFFER_BIT;
    public static final int GL_COMPILE = GL2.GL_COMPILE;
    public static final int GL_DEPTH_BUFFER_BIT = GL2.GL_DEPTH_BUFFER_BIT;
    public static final int GL_DEPTH_TEST = GL2.GL_DEPTH_TEST;
    public static final int GL_EMISSION = GL2.GL_EMISSION;
    public static final int GL_EQUAL = GL2.GL_EQUAL;
    public static final int GL_FOG = GL2.GL_FOG;
    public static final int GL_FOG_COLOR = GL2.GL_FOG_COLOR;
    public static final int GL_FOG_END = GL2.GL_FOG_END;
    public static final int GL_FOG_HINT = GL2.GL_FOG_HINT;
    public static final int GL_FOG_MODE = GL2.GL_FOG_MODE;
    public static final int GL_FOG_START = GL2.GL_FOG_START;
    public static final int GL_FRONT_AND_BACK = GL2.GL_FRONT_AND_BACK;
    public static final int GL_KEEP = GL2.GL_KEEP;
    public static final int GL_LEQUAL = GL2.GL_LEQUAL;
    public static final int GL_LESS = GL2.GL_LESS;
    public static final int GL_LINEAR = GL2.GL_LINEAR;
    public static final int GL_MODELVIEW = GL2.GL_MODELVIEW;
    public static final int GL_MODULATE = GL2.GL_MODULATE;
    public static final int GL_NEVER = GL2.GL_NEVER;
    public static final int GL_NICEST = GL2.GL_NICEST;
    public static final int GL_NOTEQUAL = GL2.GL_NOTEQUAL;
    public static final int GL_ONE_MINUS_SRC_ALPHA = GL2.GL_ONE_MINUS_SRC_ALPHA;
    public static final int GL_PERSPECTIVE_CORRECTION_HINT = GL2.GL_PERSPECTIVE_CORRECTION_HINT;
    public static final int GL_POLYGON = GL2.GL_POLYGON;
    public static final int GL_PROJECTION = GL2.GL_PROJECTION;
    public static final int GL_REPEAT = GL2.GL_REPEAT;
    public static final int GL_REPLACE = GL2.GL_REPLACE;
    public static final int GL_RGB = GL2.GL_RGB;
    public static final int GL_RGBA = GL2.GL_RGBA;
    public static final int GL_SHININESS = GL2.GL_SHININESS;
    public static final int GL_SMOOTH = GL2.GL_SMOOTH;
    public static final int GL_SPECULAR = GL2.GL_SPECULAR;
    public static final int GL_SRC_ALPHA = GL2.GL_SRC_ALPHA;
    public static final int GL_STENCIL_BUFFER_BIT = GL2.GL_STENCIL_BUFFER_BIT;
    public static final int GL_STENCIL_TEST = GL2.GL_STENCIL_TEST;
    public static final int GL_TEXTURE_2D = GL2.GL_TEXTURE_2D;
    public static final int GL_TEXTURE_ENV = GL2.GL_TEXTURE_ENV;
    public static final int GL_TEXTURE_ENV_MODE = GL2.GL_TEXTURE_ENV_MODE;
    public static final int GL_TEXTURE_MAG_FILTER = GL2.GL_TEXTURE_MAG_FILTER;
    public static final int GL_TEXTURE_MIN_FILTER = GL2.GL_TEXTURE_MIN_FILTER;
    public static final int GL_TEXTURE_WRAP_S = GL2.GL_TEXTURE_WRAP_S;
    public static final int GL_TEXTURE_WRAP_T = GL2.GL_TEXTURE_WRAP_T;
    public static final int GL_UNSIGNED_BYTE = GL2.GL_UNSIGNED_BYTE;

    public GLFunc gl = new GLFunc();
    public GLUFunc glu = new GLUFunc();
    public final ContextControl glj = new ContextControl();

    /** set by preInit, taken into the requested capabilities before the context is made */
    public boolean doubleBuffer = true;
    public boolean stereoView = false;

    /** the context of this canvas, as the subclass's display() handles it */
    public class ContextControl
    {
        /** true when this canvas's context is current, so the caller may draw */
        public boolean gljMakeCurrent()
        {
            GLContext context = getContext();
            return context != null && context.isCurrent();
        }

        public void gljSwap()
        {
            swapBuffers();
        }

        /** nothing to do: JOGL releases the context itself once the frame is done */
        public void gljFree()
        {
        }
    }

    public GLAnimCanvas(int width, int height)
    {
        super(capabilities());
        setPreferredSize(new Dimension(width, height));
        setAutoSwapBufferMode(false);
        addGLEventListener(new GLEventListener()
        {
            public void init(GLAutoDrawable drawable) { GLAnimCanvas.this.init(); }
            public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height)
            {
                GLAnimCanvas.this.reshape(width, height);
            }
            public void display(GLAutoDrawable drawable) { GLAnimCanvas.this.display(); }
            public void dispose(GLAutoDrawable drawable) { }
        });
    }

    /** a fixed-function context with a stencil buffer */
    private static GLCapabilities capabilities()
    {
        GLCapabilities capabilities = new GLCapabilities(GLProfile.get(GLProfile.GL2));
        capabilities.setStencilBits(8);
        return capabilities;
    }

    public void addNotify()
    {
        preInit();
        // before it is shown, the canvas hands out its own copy of the requested capabilities
        GLCapabilities capabilities = (GLCapabilities)getRequestedGLCapabilities();
        capabilities.setDoubleBuffered(doubleBuffer);
        capabilities.setStereo(stereoView);
        super.addNotify();
    }

    public void preInit() { }
    public void init() { }
    public void reshape(int width, int height) { }

    public void start()
    {
        Thread thread = new Thread("GLAnimCanvas")
        {
            public void run()
            {
                try
                {
                    while (true)
                    {
                        drawFrame();
                        sleep(20);
                    }
                }
                catch (InterruptedException e)
                {
                }
            }
        };
        thread.start();
    }

    /** JOGL's own display, which the subclass's display() overrides */
    private void drawFrame()
    {
        super.display();
    }
}
