/*
 * SceneReader on scene text that the test writes, with its textures.
 */
package ValdeNix;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

public class SceneReaderTest
{
    /** a scene file of the given lines, each ended by CR LF */
    public static File datei(String... zeilen) throws Exception
    {
        // The file is deleted when the JVM exits; getBytes uses the platform charset, which is
        // enough for the ASCII scene text.
        File f = File.createTempFile("szene", ".rtg");
        f.deleteOnExit();
        Files.write(f.toPath(), (String.join("\r\n", zeilen) + "\r\n").getBytes());
        return f;
    }

    @After
    public void texturPfadZuruecksetzen()
    {
        // The texture path is static and shared by every readScene call, so it is cleared after
        // each test to keep one test's folder out of the next.
        SceneReader.useTexturePath(null);
    }

    @Test
    public void liestMaterialienUndObjekte() throws Exception
    {
        // Two textures in a fresh folder: holz.png without alpha (RGB) and glas.png with alpha
        // (ARGB); the test later expects transparentTexture false for the first and true for the
        // second.
        File ordner = Files.createTempDirectory("texturen").toFile();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", new File(ordner, "holz.png"));
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(ordner, "glas.png"));
        SceneReader.useTexturePath(ordner.getPath());

        // The OBJECT_START header gives the counts of the sections that follow (4 vertices, 4
        // normals, 4 texture coordinates, 1 polygon), and a POLYGON line gives its vertex count,
        // the vertex indices, then "n" and "t" with the normal and texture indices.
        File szene = datei("MATERIAL_LIST 2",
            "MATERIAL 0", "NAME holz_u2x5_v3", "AMBIENT 0.1 0.2 0.3", "DIFFUSE 0.4 0.5 0.6",
            "SPECULAR 0.7 0.8 0.9", "EMMISION 0.01 0.02 0.03", "SHININESS 12.5", "TRANSPARENCY 0.25",
            "TEXTURE_FILENAME maps/holz.png", "",
            "MATERIAL 1", "NAME glas", "AMBIENT 1 1 1", "DIFFUSE 1 1 1", "SPECULAR 1 1 1",
            "EMMISION 0 0 0", "SHININESS 0", "TRANSPARENCY 0", "TEXTURE_FILENAME glas.png", "",
            "END_MATERIAL_LIST",
            "OBJECT_START box v4 n4 t4 p1", "USES_MATERIAL 0 ",
            "VERTEX world", "0 0 0", "1 0 0", "1 1 0", "0 1 0",
            "NORMAL", "0 0 1", "0 0 1", "0 0 1", "0 0 1",
            "TEXCOORD", "0 0", "1 0", "0.5 1", "0 1",
            "POLYGON", "4 0 1 2 3 n 0 1 2 3 t 0 1 2 3 ",
            "OBJECT_END",
            "OBJECT_START box v3 p1", "USES_MATERIAL 1 ",
            "VERTEX world", "0 0 0", "2 0 0", "0 2 0",
            "POLYGON", "3 2 1 0 ",
            "OBJECT_END");
        // Read from a stream with no GL objects; the result holds one SceneObject per
        // OBJECT_START, in file order.
        Vector objekte = SceneReader.readScene(new FileInputStream(szene), null, null);

        assertEquals(2, objekte.size());
        SceneObject box = (SceneObject)objekte.elementAt(0);
        assertEquals("box", box.objectName);
        Material holz = box.material;
        assertEquals("holz_u2x5_v3", holz.name);
        // The file gives three values per colour; the fourth entry is expected to stay 1.
        assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f, 1}, holz.ambient, 0);
        assertArrayEquals(new float[] {0.4f, 0.5f, 0.6f, 1}, holz.diffuse, 0);
        assertArrayEquals(new float[] {0.7f, 0.8f, 0.9f, 1}, holz.specular, 0);
        assertArrayEquals(new float[] {0.01f, 0.02f, 0.03f, 1}, holz.emission, 0);
        assertEquals(12.5f, holz.shininess, 0);
        assertEquals(0.25f, holz.transparency, 0);
        // Only the file name of "maps/holz.png" is kept and joined with "/" to the folder given to
        // useTexturePath.
        assertEquals(ordner.getPath() + "/holz.png", holz.texture);
        // The material name "holz_u2x5_v3" is expected to yield repeat factors u 2.5 and v 3.
        assertEquals(2.5f, holz.u, 0);
        assertEquals(3f, holz.v, 0);
        assertFalse(holz.transparentTexture);

        ScenePolygon viereck = (ScenePolygon)box.polygons.elementAt(0);
        assertEquals(4, viereck.getPoints());
        assertArrayEquals(new float[] {1, 1, 0}, viereck.getVertex(2), 0);
        assertArrayEquals(new float[] {0, 0, 1}, viereck.getVertexNormale(3), 0);
        // (0.5, 1) times the material's repeat factors
        assertArrayEquals(new float[] {1.25f, 3}, viereck.getTextureCoord2D(2), 0);

        SceneObject dreieck = (SceneObject)objekte.elementAt(1);
        assertTrue(dreieck.material.transparentTexture);
        ScenePolygon p = (ScenePolygon)dreieck.polygons.elementAt(0);
        assertEquals(3, p.getPoints());
        // The polygon lists "2 1 0", so its vertex 0 is file vertex 2, (0, 2, 0): polygon order
        // follows the index list.
        assertArrayEquals(new float[] {0, 2, 0}, p.getVertex(0), 0);
        // An object with no TEXCOORD section gives an empty array of texture coordinates rather
        // than null.
        assertEquals(0, p.textCoord2D.length);
    }

    @Test
    public void fehlendeOderKaputteDateiGibtNull() throws Exception
    {
        // readScene also takes a path; a file that does not exist gives null instead of an
        // exception.
        assertNull(SceneReader.readScene("gibt/es/nicht.rtg", null, null));
        // "vier" is not a number where the vertex count belongs, and the whole read gives null.
        File kaputt = datei("OBJECT_START box vier p1", "VERTEX world", "POLYGON", "OBJECT_END");
        assertNull(SceneReader.readScene(kaputt.getPath(), null, null));
    }

    @Test
    public void gleicheNamenWerdenUnterschieden()
    {
        Vector objekte = new Vector();
        for (int i = 0; i < 3; i++)
        {
            SceneObject so = new SceneObject();
            so.setObjectName("box");
            objekte.addElement(so);
        }
        // The first "box" keeps its name; each later duplicate gets a prefix counting up from 0,
        // so three give "box", "0box", "1box".
        Vector r = SceneReader.distinctObjectNames(objekte);
        assertEquals("box", ((SceneObject)r.elementAt(0)).objectName);
        assertEquals("0box", ((SceneObject)r.elementAt(1)).objectName);
        assertEquals("1box", ((SceneObject)r.elementAt(2)).objectName);
    }
}
