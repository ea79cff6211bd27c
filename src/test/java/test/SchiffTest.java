/*
 * The rules of the cannonball: it flies out to the side of the ship, and the splash
 * stays where it first went into the water.
 */
package test;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class SchiffTest
{
    @Test
    public void kugelFliegtZurSeiteUndPlatschtAmErstenEintritt() throws Exception
    {
        Schiff s = new Schiff(3, 4);
        s.Kugelsichtbar = false;
        s.Drehung = 90;
        s.KugelAbschiessen();
        Field feld = Schiff.class.getDeclaredField("Wassereintritt");
        feld.setAccessible(true);
        float[] platsch = (float[])feld.get(s);

        float[] eintritt = null;
        while (s.Kugelsichtbar)
        {
            s.KugelAktualisieren(0.01f);
            if (eintritt == null && s.PositionKugel[1] < .2f)
                eintritt = new float[] {s.PositionKugel[0], s.PositionKugel[2]};
            if (eintritt != null && s.Kugelsichtbar)
                assertArrayEquals(eintritt, new float[] {platsch[0], platsch[1]}, 0);
        }
        assertNotNull(eintritt);
        // heading 90 sends the ball along +X, away from the ship's side
        assertTrue(eintritt[0] > 3 + 10);
        assertEquals(4, eintritt[1], 1e-3);
    }
}
