/*
 * Groups polygons under a name and a material, which stays null until setMaterial is called;
 * setObjectName keeps its own copy of the given string.
 */
package ValdeNix;

import java.util.Vector;

public class SceneObject
{
  public SceneObject() { material = null; }

  public void addPolygon(ScenePolygon polygon)
  {
    polygons.addElement(polygon);
  }

  public void setObjectName(String name)
  {
    objectName = new String(name);
  }

  public void setMaterial(Material mat)
  {
    material = mat;
  }

  public Vector polygons = new Vector();
  public String objectName;
  public Material material;
}
