/*
 * ScenePolygon stores and gives back its points, and derives its face normal and centre through
 * Vector3D and MathUtility.crossProduct.
 */
package ValdeNix;

import static org.junit.Assert.*;

import org.junit.Test;

public class GeometrieTest
{
    /**
     * Adds each point's x, y and z with addVertex in argument order, so vertex i of the polygon is
     * the i-th argument; each array must hold at least three values.
     */
    static ScenePolygon polygon(float[]... punkte)
    {
        ScenePolygon p = new ScenePolygon();
        for (float[] punkt : punkte)
            p.addVertex(punkt[0], punkt[1], punkt[2]);
        return p;
    }

    @Test
    public void speichertPunkteNormalenUndTexturkoordinaten()
    {
        ScenePolygon p = polygon(new float[] {1, 2, 3}, new float[] {4, 5, 6});
        // getPoints is expected to count the vertices added, here two.
        assertEquals(2, p.getPoints());
        assertArrayEquals(new float[] {4, 5, 6}, p.getVertex(1), 0);
        // no normals yet: a zero vector
        assertArrayEquals(new float[] {0, 0, 0}, p.getVertexNormale(1), 0);
        p.addNormal(1, 0, 0);
        p.addNormal(0, 1, 0);
        // Normals are looked up by the order they were added: index 1 is the second call, (0, 1,
        // 0), not a sum of the two.
        assertArrayEquals(new float[] {0, 1, 0}, p.getVertexNormale(1), 0);
        p.addTextureCoordinate(0.5f, 0.25f);
        p.addTextureCoordinate(1, 0.75f);
        // Texture coordinates follow the same rule: index 1 gives the second pair added.
        assertArrayEquals(new float[] {1, 0.75f}, p.getTextureCoord2D(1), 0);
    }

    @Test
    public void flaechennormaleFolgtDemUmlaufsinn()
    {
        ScenePolygon xy = polygon(new float[] {0, 0, 0}, new float[] {1, 0, 0}, new float[] {1, 1, 0}, new float[] {0, 1, 0});
        // The expected normal is the cross product of the first two edges: (1,0,0) × (0,1,0) =
        // (0,0,1), so a square running counter-clockwise seen from +z faces +z.
        assertArrayEquals(new float[] {0, 0, 1}, xy.getFaceNormal().getComponents(), 0);
        ScenePolygon zx = polygon(new float[] {0, 0, 0}, new float[] {0, 0, 1}, new float[] {1, 0, 1}, new float[] {1, 0, 0});
        // Here the edges are (0,0,1) and (1,0,0), and (0,0,1) × (1,0,0) = (0,1,0); the fourth
        // point is not needed for either result.
        assertArrayEquals(new float[] {0, 1, 0}, zx.getFaceNormal().getComponents(), 0);
    }

    @Test
    public void mittelpunktIstDerSchwerpunktDerErstenDreiPunkte()
    {
        ScenePolygon p = polygon(new float[] {0, 0, 0}, new float[] {4, 0, 0}, new float[] {0, 4, 0});
        // The sum (4, 4, 0) divided by three is not exact in float, hence the 1e-6 tolerance
        // below.
        Vector3D m = p.getGeometricCenter();
        // the centroid, a third of the sum of the three points
        assertArrayEquals(new float[] {4 / 3f, 4 / 3f, 0}, m.getComponents(), 1e-6f);
    }
}
