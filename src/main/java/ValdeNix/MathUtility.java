/*
 * Provides a static cross product; for a=(1,0,0) and b=(0,1,0) it yields (0,0,1).
 */
package ValdeNix;

// static math support code
public class MathUtility
{
  public static Vector3D crossProduct(Vector3D a,Vector3D b)
  {
    float cx = (a.y*b.z-b.y*a.z);
    float cy = (a.x*b.z-b.x*a.z);
    float cz = (a.x*b.y-b.x*a.y);

    // be careful: CY must bear the opposite symbol
    Vector3D c = new Vector3D(cx,-cy,cz);
    return c;
  }
}
