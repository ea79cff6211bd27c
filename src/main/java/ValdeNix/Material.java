/*
 * Holds the lighting and texture properties of one surface: four-component ambient, diffuse,
 * specular and emission colours, shininess, transparency, an optional texture file with its u and
 * v modulation factors, and a name. The default constructor sets every colour component to 1 and
 * both modulation factors to 1. The copy constructor starts from the same defaults and then
 * overwrites them with the source's colours, shininess, transparency, texture and name. toString
 * renders the values as a multi-line text block.
 */
package ValdeNix;

public class Material
{
    public Material()
    {
        ambient = new float[4];
        diffuse = new float[4];
        specular = new float[4];
        emission = new float[4];
        texture = new String();
        u = 1.0f;
        v = 1.0f;
        name = new String();
        transparency = 0.0f;
        shininess = 0.0f;
        for (int i = 0; i < 4; i++)
        {
            ambient[i] = 1.0f;
            diffuse[i] = 1.0f;
            specular[i] = 1.0f;
            emission[i] = 1.0f;
        }
    }

    /**
     * Fills its own arrays rather than sharing pmat's, so later edits to one material's colours
     * never reach the other. pmat and its four arrays must be non-null with at least four entries,
     * and its texture and name must be non-null.
     */
    public Material(Material pmat)
    {
        ambient = new float[4];
        diffuse = new float[4];
        specular = new float[4];
        emission = new float[4];
        texture = new String();
        name = new String();
        transparency = 0;
        shininess = 0;
        u = 1.0f;
        v = 1.0f;
        for (int i = 0; i < 4; i++)
        {
            ambient[i] = 1.0f;
            diffuse[i] = 1.0f;
            specular[i] = 1.0f;
            emission[i] = 1.0f;
        }

        System.arraycopy(pmat.ambient, 0, ambient, 0, 4);
        System.arraycopy(pmat.diffuse, 0, diffuse, 0, 4);
        System.arraycopy(pmat.specular, 0, specular, 0, 4);
        System.arraycopy(pmat.emission, 0, emission, 0, 4);
        shininess = pmat.shininess;
        transparency = pmat.transparency;
        texture = new String(pmat.texture);
        name = new String(pmat.name);
    }

    /**
     * Only the first three components of each colour are printed, so the fourth never appears in
     * the output.
     */
    public String toString()
    {
        String sambient = new String("AMBIENT" + " [" + ambient[0] + "," +
                                     ambient[1] + "," + ambient[2] + "]" + "\n");
        String sdiffuse = new String("DIFFUSE" + " [" + diffuse[0] + "," +
                                     diffuse[1] + "," + diffuse[2] + "]" + "\n");
        String sspec = new String("SPECULAR" + " [" + specular[0] + "," +
                                  specular[1] + "," + specular[2] + "]" + "\n");
        String semission = new String("EMMISSION" + " [" + emission[0] + "," +
                                      emission[1] + "," + emission[2] + "]" +
                                      "\n");
        String sshine = new String("SHININESS" + " [" + shininess + "]" + "\n");
        String strans = new String("TRANSPARENCY" + " [" + transparency + "]" +
                                   "\n");
        String stexture = "NO TEXTURE DEFINED";
        // An empty texture string counts as no texture, and u and v are then left out.
        if (texture.length() > 0)
            stexture = new String("TEXTURE " + texture + " U:" + u + " V:" + v);

        String ret = new String("\n" + "Material: " + name + "\n" + sambient +
                                sdiffuse + sspec + semission + sshine + strans +
                                stexture);
        return ret;
    }

    String name;
    public float ambient [];
    public float diffuse [];
    public float specular [];
    public float emission [];

    public float shininess;
    public float transparency;
    public boolean transparentTexture = false;

    public String texture;
    // modulation factor for the texture
    public float u, v;
}
