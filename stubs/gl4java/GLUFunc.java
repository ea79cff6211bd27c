/*
 * Stand-in for gl4java's GLUFunc, which no package registry serves: the two GLU calls that the
 * game makes, handed on to JOGL's GLU, which works on the context current on the calling thread.
 */
package gl4java;

import com.jogamp.opengl.glu.GLU;

public class GLUFunc
{
    private final GLU glu = new GLU();

    public void gluLookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY,
        double centerZ, double upX, double upY, double upZ)
    {
        glu.gluLookAt(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public void gluPerspective(double fovy, double aspect, double zNear, double zFar)
    {
        glu.gluPerspective(fovy, aspect, zNear, zFar);
    }
}
