/*
 * Holds one two-value texture coordinate read from a TEXCOORD block.
 */
package ValdeNix;

public class TextureCoordinate 
{
  float v1; 
  float v2;
  
  public TextureCoordinate(float pv1,float pv2)
   {
     v1 = pv1; 
     v2 = pv2;
   }  
}
