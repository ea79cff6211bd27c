/*
 * Stand-in for gl4java's GLFunc, which no package registry serves: the OpenGL calls that the game
 * makes, each handed on to JOGL's GL2 of the context current on the calling thread. Arrays go to
 * JOGL's array-and-offset forms.
 */
package gl4java;

import java.nio.ByteBuffer;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

public class GLFunc
{
    private static GL2 gl()
    {
        return GLContext.getCurrentGL().getGL2();
    }

    public void glBegin(int mode) { gl().glBegin(mode); }
    public void glEnd() { gl().glEnd(); }
    public void glBindTexture(int target, int texture) { gl().glBindTexture(target, texture); }
    public void glBlendFunc(int sfactor, int dfactor) { gl().glBlendFunc(sfactor, dfactor); }
    public void glCallList(int list) { gl().glCallList(list); }
    public void glClear(int mask) { gl().glClear(mask); }
    public void glClearColor(float r, float g, float b, float a) { gl().glClearColor(r, g, b, a); }
    public void glColor4d(double r, double g, double b, double a) { gl().glColor4d(r, g, b, a); }
    public void glColor4f(float r, float g, float b, float a) { gl().glColor4f(r, g, b, a); }
    public void glColorMask(boolean r, boolean g, boolean b, boolean a) { gl().glColorMask(r, g, b, a); }
    public void glDepthFunc(int func) { gl().glDepthFunc(func); }
    public void glDisable(int cap) { gl().glDisable(cap); }
    public void glEnable(int cap) { gl().glEnable(cap); }
    public void glEndList() { gl().glEndList(); }
    public void glFogfv(int pname, float[] params) { gl().glFogfv(pname, params, 0); }
    public void glFogi(int pname, int param) { gl().glFogi(pname, param); }
    public int glGenLists(int range) { return gl().glGenLists(range); }
    public void glGenTextures(int n, int[] textures) { gl().glGenTextures(n, textures, 0); }
    public void glHint(int target, int mode) { gl().glHint(target, mode); }
    public void glLoadIdentity() { gl().glLoadIdentity(); }
    public void glMaterialfv(int face, int pname, float[] params) { gl().glMaterialfv(face, pname, params, 0); }
    public void glMatrixMode(int mode) { gl().glMatrixMode(mode); }
    public void glNewList(int list, int mode) { gl().glNewList(list, mode); }
    public void glPopMatrix() { gl().glPopMatrix(); }
    public void glPushMatrix() { gl().glPushMatrix(); }
    public void glRotated(double angle, double x, double y, double z) { gl().glRotated(angle, x, y, z); }
    public void glRotatef(float angle, float x, float y, float z) { gl().glRotatef(angle, x, y, z); }
    public void glScalef(float x, float y, float z) { gl().glScalef(x, y, z); }
    public void glShadeModel(int mode) { gl().glShadeModel(mode); }
    public void glStencilFunc(int func, int ref, int mask) { gl().glStencilFunc(func, ref, mask); }
    public void glStencilOp(int fail, int zfail, int zpass) { gl().glStencilOp(fail, zfail, zpass); }
    public void glTexCoord2f(float s, float t) { gl().glTexCoord2f(s, t); }
    public void glTexEnvf(int target, int pname, float param) { gl().glTexEnvf(target, pname, param); }
    public void glTexParameterf(int target, int pname, float param) { gl().glTexParameterf(target, pname, param); }
    public void glTexParameteri(int target, int pname, int param) { gl().glTexParameteri(target, pname, param); }
    public void glTranslated(double x, double y, double z) { gl().glTranslated(x, y, z); }
    public void glTranslatef(float x, float y, float z) { gl().glTranslatef(x, y, z); }
    public void glVertex3d(double x, double y, double z) { gl().glVertex3d(x, y, z); }
    public void glVertex3f(float x, float y, float z) { gl().glVertex3f(x, y, z); }
    public void glViewport(int x, int y, int width, int height) { gl().glViewport(x, y, width, height); }

    /**
     * Mesa takes the fog distance |z| at each vertex and interpolates it, so a polygon that reaches
     * behind the eye, like the 200 by 200 water, comes out fogged all over. With the signed eye z
     * of GL_NV_fog_distance and start and end negated, the same linear fog is exact at each
     * fragment, as the game's GL_NICEST fog hint asks.
     */
    public void glFogf(int pname, float param)
    {
        if ((pname == GL2.GL_FOG_START || pname == GL2.GL_FOG_END)
            && gl().isExtensionAvailable("GL_NV_fog_distance"))
        {
            gl().glFogi(GL2.GL_FOG_DISTANCE_MODE_NV, GL2.GL_EYE_PLANE);
            param = -param;
        }
        gl().glFogf(pname, param);
    }

    /** pixels is the texture loader's image, rows of tightly packed bytes; null uploads no data */
    public void glTexImage2D(int target, int level, int internalFormat, int width, int height,
        int border, int format, int type, byte[] pixels)
    {
        gl().glPixelStorei(GL2.GL_UNPACK_ALIGNMENT, 1);
        gl().glTexImage2D(target, level, internalFormat, width, height, border, format, type,
            pixels == null ? null : ByteBuffer.wrap(pixels));
    }
}
