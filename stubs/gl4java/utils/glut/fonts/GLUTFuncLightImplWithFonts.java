/*
 * Stand-in for gl4java's GLUT implementation, which no package registry serves: hands
 * glutSolidSphere on to JOGL's GLUT, which draws into the context current on the calling thread.
 */
package gl4java.utils.glut.fonts;

import com.jogamp.opengl.util.gl2.GLUT;

import gl4java.GLFunc;
import gl4java.GLUFunc;
import gl4java.utils.glut.GLUTFunc;

public class GLUTFuncLightImplWithFonts implements GLUTFunc
{
    private final GLUT glut = new GLUT();

    /** gl and glu are taken as the callers hand them; JOGL's GLUT finds the current GL itself */
    public GLUTFuncLightImplWithFonts(GLFunc gl, GLUFunc glu)
    {
    }

    public void glutSolidSphere(double radius, int slices, int stacks)
    {
        glut.glutSolidSphere(radius, slices, stacks);
    }
}
