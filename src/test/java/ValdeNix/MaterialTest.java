/*
 * Material.toString and the copy constructor.
 */
package ValdeNix;

import static org.junit.Assert.*;

import org.junit.Test;

public class MaterialTest
{
    @Test
    public void beschreibtSichMitUndOhneTextur()
    {
        Material m = new Material();
        m.name = "holz";
        m.ambient[0] = 0.5f;
        m.shininess = 3;
        // The expected text shows the defaults: every colour prints its first three entries as
        // 1.0, transparency starts at 0, and with no texture set the text ends "NO TEXTURE
        // DEFINED".
        assertEquals("\nMaterial: holz\nAMBIENT [0.5,1.0,1.0]\nDIFFUSE [1.0,1.0,1.0]\n"
            + "SPECULAR [1.0,1.0,1.0]\nEMMISSION [1.0,1.0,1.0]\nSHININESS [3.0]\n"
            + "TRANSPARENCY [0.0]\nNO TEXTURE DEFINED", m.toString());
        m.texture = "holz.png";
        m.u = 2;
        // v is left at its default, so it prints as 1.0.
        assertTrue(m.toString().endsWith("TEXTURE holz.png U:2.0 V:1.0"));
    }

    @Test
    public void kopieHatEigeneWerte()
    {
        Material m = new Material();
        m.name = "glas";
        m.diffuse[1] = 0.2f;
        m.emission[2] = 0.3f;
        m.transparency = 0.5f;
        m.texture = "glas.png";
        Material k = new Material(m);
        // The copy must print the same as the original, texture included.
        assertEquals(m.toString(), k.toString());
        // Changing the copy's diffuse array leaves the original at 0.2, so the copy holds its own
        // arrays.
        k.diffuse[1] = 0.9f;
        assertEquals(0.2f, m.diffuse[1], 0);
    }
}
