/*
 * Holds one x, y, z vector, built from its components, from a point, or as the vector from one
 * point to another. div and add change the vector in place; getComponents gives a new array.
 */
package ValdeNix;

public class Vector3D
{
  public float x;
  public float y;
  public float z;

  public Vector3D(float pX, float pY, float pZ)
  {
    x = pX;
    y = pY;
    z = pZ;
  }

  // the point as a vector from the origin
  public Vector3D(float[] point)
  {
    this(point[0],point[1],point[2]);
  }

  // the vector from the first point to the second
  public Vector3D(float[] from, float[] to)
  {
    this(to[0]-from[0],to[1]-from[1],to[2]-from[2]);
  }

  public void div(float f)
  {
    x /= f;
    y /= f;
    z /= f;
  }

  public void add(Vector3D v)
  {
    x += v.x;
    y += v.y;
    z += v.z;
  }

  public float[] getComponents()
  {
    float ret[] = {x,y,z};
    return ret;
  }
}
