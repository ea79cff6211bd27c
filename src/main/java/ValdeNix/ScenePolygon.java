/*
 * Stores one polygon as flat float arrays: vertex positions and normals as x,y,z triples, and
 * texture coordinates as pairs, each array grown by one entry per add call. Point i lives at
 * indices 3i to 3i+2, or at 2i and 2i+1 for texture coordinates, and the getters copy those values
 * into fresh arrays. The face normal and geometric center are derived from the stored vertices
 * through Vector3D and MathUtility.crossProduct.
 */
package ValdeNix;

public class ScenePolygon
{
  public ScenePolygon()
  {
    vertex3D = new float[0];
    textCoord2D = new float[0];
    normale3D = new float[0];
  }

  /**
   * Each call reallocates the array, so building an n-point polygon costs time proportional to n
   * squared.
   */
  public void addVertex(float x,float y,float z)
  {
    // reallocs float points (slow way)
    int size = vertex3D.length;
    float tPoints[] = new float[size+3];

    // copies old array inside
    System.arraycopy(vertex3D,0,tPoints,0,size);
    tPoints[size] = x;
    tPoints[size+1] = y;
    tPoints[size+2] = z;
   
    // copies tPoints back to the array
    vertex3D = new float[size+3];
    System.arraycopy(tPoints,0,vertex3D,0,size+3);
  }

  public void addNormal(float x,float y,float z)
  {
    // reallocs float points (slow way)
    int size = normale3D.length;
    float tPoints[] = new float[size+3];

    // copies old array inside
    System.arraycopy(normale3D,0,tPoints,0,size);
    tPoints[size] = x;
    tPoints[size+1] = y;
    tPoints[size+2] = z;
   
    // copies tPoints back to the array
    normale3D = new float[size+3];
    System.arraycopy(tPoints,0,normale3D,0,size+3);

    normalsDefined = true;
  }

  public void addTextureCoordinate(float v1,float v2)
  {
    // reallocs float points (slow way)
    int size = textCoord2D.length;
    float tPoints[] = new float[size+2];

    // copies old array inside
    System.arraycopy(textCoord2D,0,tPoints,0,size);
    tPoints[size] = v1;
    tPoints[size+1] = v2;
   
    // copies tPoints back to the array
    textCoord2D = new float[size+2];
    System.arraycopy(tPoints,0,textCoord2D,0,size+2);
  }

  public float[] getVertex(int pIndex)
  {
    float ret[] = new float[3];
    ret[0] = vertex3D[pIndex*3];
    ret[1] = vertex3D[pIndex*3+1];
    ret[2] = vertex3D[pIndex*3+2];
    return ret;
  }

  public float[] getVertexNormale(int pIndex)
  {
    float ret[] = new float[3];
    // Returns a zero vector until addNormal has been called at least once.
    if(!normalsDefined) return ret;
    ret[0] = normale3D[pIndex*3];
    ret[1] = normale3D[pIndex*3+1];
    ret[2] = normale3D[pIndex*3+2];
    return ret;
  }

  public int getPoints() { return vertex3D.length/3; }

  /**
   * Uses vertex 0, vertex 1 and the last vertex; with no vertices, getVertex(-1) throws.
   */
  public Vector3D getFaceNormal()
  {
    Vector3D v1 = new Vector3D(getVertex(0),getVertex(1));
    Vector3D v2 = new Vector3D(getVertex(0),getVertex(getPoints()-1));
    return MathUtility.crossProduct(v1,v2);
  }

  public float[] getTextureCoord2D(int pIndex)
  {
    float ret[] = new float[2];
    ret[0] = textCoord2D[pIndex*2];
    ret[1] = textCoord2D[pIndex*2+1];
    return ret;
  }

  /**
   * Depends only on vertices 0, 1 and 2, so it needs at least three points and ignores any beyond
   * them.
   */
  public Vector3D getGeometricCenter()
  {
    Vector3D v = new Vector3D(getVertex(1),getVertex(2));
    v.div(2.0f);
    v.add(new Vector3D(getVertex(1)));
    Vector3D v2 = new Vector3D(getVertex(0),v.getComponents());
    // the centroid lies two thirds of the way from vertex 0 to the middle of edge 1-2
    v2.div(1.5f);
    v2.add(new Vector3D(getVertex(0)));
    return v2;
  }

  public float vertex3D[];
  public float normale3D[];
  public float textCoord2D[];
  boolean normalsDefined = false;
}
