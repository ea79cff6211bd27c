/*
 * Holds one x, y, z triple, used for both vertex positions and normals.
 */
package ValdeNix;

public class SceneVertex 
{
  float x; 
  float y;
  float z;
  public SceneVertex(float pX, float pY, float pZ)
   {
     x = pX;
     y = pY;
     z = pZ;
     }
 }
