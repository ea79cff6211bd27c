/*
 * Stand-in for gl4java's GLUTFunc, which no package registry serves: the one GLUT call that the
 * game makes. GLUTFuncLightImplWithFonts implements it on top of JOGL's GLUT.
 */
package gl4java.utils.glut;

public interface GLUTFunc
{
    void glutSolidSphere(double radius, int slices, int stacks);
}
