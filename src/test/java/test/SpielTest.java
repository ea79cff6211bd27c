/*
 * Start, steering, firing, sinking, the camera and the hit rule, in one game started through
 * GUI.main. The game draws its frames on the AWT event thread, so the tests send their events and
 * read the game's state there too, and wait for the frames that follow.
 */
package test;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jogamp.opengl.GL2;

import ValdeNix.SceneReader;
import ValdeNix.SceneReaderTest;
import gl4java.utils.textures.PngTextureLoader;

public class SpielTest
{
    /**
     * One game is started for the whole class, and every test works on it; BeendenTest starts it
     * through starten and reads gui as well.
     */
    static GUI gui;
    static GLAusgabe spiel;
    static String titel;

    @BeforeClass
    public static void starten() throws Exception
    {
        // GUI.main opens the window; the GUI is then found among all open frames.
        GUI.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof GUI)
                gui = (GUI)f;
        spiel = gui.canvas;
        // The title is taken at start because a later test makes the window show a distance as its
        // title.
        titel = gui.getTitle();
        // Zeit above 0.01 shows that frames are already being drawn.
        warteBis(() -> spiel.Zeit > 0.01f);
    }

    @Before
    public void schiffZuruecksetzen() throws Exception
    {
        aufEdt(() -> {
            spiel.Schiff1.SchiffReset();
            spiel.Schiff1.SetPosition(0, 0);
            spiel.Schiff1.Drehung = 0;
            return null;
        });
    }

    /**
     * Runs the task on the AWT event thread and waits for its result; a thrown exception comes
     * back wrapped by f.get(). It must not be called on the event thread itself, where
     * invokeAndWait throws.
     */
    static <T> T aufEdt(Callable<T> aufgabe) throws Exception
    {
        FutureTask<T> f = new FutureTask<T>(aufgabe);
        EventQueue.invokeAndWait(f);
        return f.get();
    }

    /**
     * Checks the condition on the event thread every 10 ms and fails after 15 seconds.
     */
    static void warteBis(Callable<Boolean> bedingung) throws Exception
    {
        long ende = System.currentTimeMillis() + 15000;
        while (!aufEdt(bedingung))
        {
            assertTrue("wartet zu lange", System.currentTimeMillis() < ende);
            Thread.sleep(10);
        }
    }

    /**
     * The event is handled on the event thread before this returns, so the game has seen the key
     * when the test goes on.
     */
    static void taste(int code, int art) throws Exception
    {
        EventQueue.invokeAndWait(() -> spiel.dispatchEvent(
            new KeyEvent(spiel, art, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    static void tippe(int code) throws Exception
    {
        taste(code, KeyEvent.KEY_PRESSED);
        taste(code, KeyEvent.KEY_RELEASED);
    }

    @Test
    public void startOeffnetFensterUndZeichnetDieSzene() throws Exception
    {
        // The game's receiver and sender threads must be running, and every display list number
        // must be positive.
        assertEquals("Hallo, ich bin Tortuga", titel);
        assertSame(gui, javax.swing.SwingUtilities.getWindowAncestor(spiel));
        assertEquals(400, spiel.getWidth());
        assertEquals(400, spiel.getHeight());
        assertTrue(spiel.ek.isAlive() && spiel.sk.isAlive());
        for (int liste : new int[] {spiel.landschaft, spiel.haus, spiel.baum, spiel.schiff})
            assertTrue(liste > 0);
        // Each model file must read to exactly one object.
        for (String datei : new String[] {"turm", "haus", "baum", "boot"})
            assertEquals(1, SceneReader.readScene("Dateien/" + datei + ".rtg", spiel.gl, spiel.glu).size());
        PngTextureLoader lader = new PngTextureLoader(spiel.gl, spiel.glu);
        String[] bilder = {"licht", "wasser", "wasser2", "wolke", "karte", "platsch"};
        // The images with alpha load as RGBA; the two water images load as RGB.
        int[] formate = {GLAusgabe.GL_RGBA, GLAusgabe.GL_RGB, GLAusgabe.GL_RGB, GLAusgabe.GL_RGBA, GLAusgabe.GL_RGBA, GLAusgabe.GL_RGBA};
        for (int i = 0; i < bilder.length; i++)
        {
            lader.readTexture(GLAusgabe.class.getResource("images"), "images/" + bilder[i] + ".png");
            assertTrue(lader.isOk());
            assertEquals(formate[i], lader.getGLFormat());
        }

        // frames go on, and the water floor lies in front of the fog colour at the window's foot
        float zeit = aufEdt(() -> spiel.Zeit);
        // Waiting for Zeit to advance again shows that frames keep coming after start.
        warteBis(() -> spiel.Zeit > zeit + 0.005f);
        Point ecke = aufEdt(() -> spiel.getLocationOnScreen());
        // The pixel is in the middle column, 5 pixels above the foot of the 400-pixel canvas;
        // Robot reads the screen, so this needs a real display.
        Color unten = new Robot().getPixelColor(ecke.x + 200, ecke.y + 395);
        assertNotEquals(new Color(51, 76, 255), unten);
    }

    @Test
    public void durchsichtigesMaterialLaesstDenHintergrundDurchscheinen() throws Exception
    {
        // a white square over the whole view, 90 % transparent, through createDisplayList on black
        File szene = SceneReaderTest.datei("MATERIAL_LIST 1", "MATERIAL 0", "NAME glas",
            "AMBIENT 1 1 1", "DIFFUSE 1 1 1", "SPECULAR 1 1 1", "EMMISION 0 0 0", "SHININESS 0",
            "TRANSPARENCY 0.9", "", "END_MATERIAL_LIST", "OBJECT_START glas v4 p1", "USES_MATERIAL 0 ",
            "VERTEX world", "-1 -1 0", "1 -1 0", "1 1 0", "-1 1 0", "POLYGON", "4 0 1 2 3 ",
            "OBJECT_END");
        // createDisplayList is private and is reached through reflection.
        Method liste = GLAusgabe.class.getDeclaredMethod("createDisplayList", Vector.class);
        liste.setAccessible(true);
        // JOGL runs the task with the next frame, on the thread that draws
        CompletableFuture<Integer> rot = new CompletableFuture<Integer>();
        // invoke(false, …) queues the task without waiting; JOGL runs it with the next frame, with
        // the context current.
        spiel.invoke(false, drawable -> {
            GL2 gl = drawable.getGL().getGL2();
            try
            {
                int nummer = (Integer)liste.invoke(spiel, SceneReader.readScene(szene.getPath(), spiel.gl, spiel.glu));
                // Attributes and both matrices are saved and set to identity, so the square from
                // -1 to 1 fills the whole view, and they are restored below so the game's next
                // frame is unaffected.
                gl.glPushAttrib(GL2.GL_ALL_ATTRIB_BITS);
                for (int modus : new int[] {GL2.GL_PROJECTION, GL2.GL_MODELVIEW})
                {
                    gl.glMatrixMode(modus);
                    gl.glPushMatrix();
                    gl.glLoadIdentity();
                }
                // Fog and stencil are off so that only blending with the black background decides
                // the pixel.
                gl.glDisable(GL2.GL_FOG);
                gl.glDisable(GL2.GL_STENCIL_TEST);
                gl.glClearColor(0, 0, 0, 1);
                gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
                gl.glCallList(nummer);
                ByteBuffer pixel = ByteBuffer.allocateDirect(4);
                // (200, 200) is the middle of the 400 by 400 view.
                gl.glReadPixels(200, 200, 1, 1, GL2.GL_RGBA, GL2.GL_UNSIGNED_BYTE, pixel);
                gl.glPopMatrix();
                gl.glMatrixMode(GL2.GL_PROJECTION);
                gl.glPopMatrix();
                gl.glMatrixMode(GL2.GL_MODELVIEW);
                gl.glPopAttrib();
                // & 0xff turns the signed byte into 0 to 255; a tenth of white is 25.5, expected
                // as 26 within 3, whereas nine tenths would be about 230.
                rot.complete(pixel.get(0) & 0xff);
            }
            catch (Exception e)
            {
                // The error goes to the future so that the test thread sees it instead of it
                // ending on the drawing thread.
                rot.completeExceptionally(e);
            }
            return true;
        });
        // a tenth of the white reaches the pixel, not nine tenths
        assertEquals(26, rot.get(15, TimeUnit.SECONDS), 3);
    }

    @Test
    public void pfeiltastenFahrenUndDrehen() throws Exception
    {
        // With heading 0, forward travel runs along +X and leaves Z at 0.
        taste(KeyEvent.VK_UP, KeyEvent.KEY_PRESSED);
        warteBis(() -> spiel.Schiff1.PositionX > 1);
        taste(KeyEvent.VK_UP, KeyEvent.KEY_RELEASED);
        assertEquals(0, spiel.Schiff1.PositionZ, 1e-6);

        taste(KeyEvent.VK_DOWN, KeyEvent.KEY_PRESSED);
        // Holding down makes the ship go back until X is below 0.5.
        warteBis(() -> spiel.Schiff1.PositionX < 0.5f);

        // rueckwaerts ist die Lenkung gespiegelt
        taste(KeyEvent.VK_LEFT, KeyEvent.KEY_PRESSED);
        warteBis(() -> spiel.Schiff1.Drehung < -10);
        taste(KeyEvent.VK_DOWN, KeyEvent.KEY_RELEASED);
        // Once down is released, the same left key turns the heading the other way, above 10.
        warteBis(() -> spiel.Schiff1.Drehung > 10);
        taste(KeyEvent.VK_LEFT, KeyEvent.KEY_RELEASED);

        taste(KeyEvent.VK_RIGHT, KeyEvent.KEY_PRESSED);
        warteBis(() -> spiel.Schiff1.Drehung < 0);
        taste(KeyEvent.VK_RIGHT, KeyEvent.KEY_RELEASED);
        // After right is released, the heading must not change over 200 ms: turning lasts only
        // while a key is held.
        float drehung = aufEdt(() -> spiel.Schiff1.Drehung);
        Thread.sleep(200);
        assertEquals(drehung, aufEdt(() -> spiel.Schiff1.Drehung), 1e-6);
    }

    @Test
    public void leertasteFeuertErstWennDieKugelVersunkenIst() throws Exception
    {
        // A ball from an earlier test must have sunk first.
        warteBis(() -> !spiel.Schiff1.Kugelsichtbar);
        tippe(KeyEvent.VK_SPACE);
        // Read right after the key: firing sets Kugelsichtbar within the key handling, without
        // waiting for a frame.
        assertTrue(aufEdt(() -> spiel.Schiff1.Kugelsichtbar));
        warteBis(() -> spiel.Schiff1.PositionKugel[1] > 2);

        // a second shot while the ball flies does not start it again
        float hoehe = aufEdt(() -> {
            // Key and height read run in one event-thread task, so no frame lies between them; a
            // height still above 2 means the shot did not restart the ball.
            spiel.dispatchEvent(new KeyEvent(spiel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
            return spiel.Schiff1.PositionKugel[1];
        });
        assertTrue(hoehe > 2);

        warteBis(() -> !spiel.Schiff1.Kugelsichtbar);
        // The ball ends below -2 before it is hidden.
        assertTrue(aufEdt(() -> spiel.Schiff1.PositionKugel[1]) < -2);
    }

    @Test
    public void qVersenktUndSetztZurueck() throws Exception
    {
        warteBis(() -> !spiel.Schiff1.Kugelsichtbar);
        tippe(KeyEvent.VK_Q);
        // Q starts the sinking, seen as Y falling below -0.5.
        warteBis(() -> spiel.Schiff1.PositionY < -0.5f);
        assertTrue(aufEdt(() -> spiel.Schiff1.getSinkt()));

        // ein sinkendes Schiff feuert nicht
        tippe(KeyEvent.VK_SPACE);
        assertFalse(aufEdt(() -> spiel.Schiff1.Kugelsichtbar));

        // A second Q resets at once: not sinking and Y back to 0, with no frame in between.
        tippe(KeyEvent.VK_Q);
        assertFalse(aufEdt(() -> spiel.Schiff1.getSinkt()));
        assertEquals(0, aufEdt(() -> spiel.Schiff1.PositionY), 0);
    }

    @Test
    public void mausDrehtUndRadHebtDieKamera() throws Exception
    {
        Field korrektur = GLAusgabe.class.getDeclaredField("KameraKorrektur");
        korrektur.setAccessible(true);
        float vorher = aufEdt(() -> {
            // Between the two moves x falls by 20 and y rises by 50, and the camera correction is
            // expected to rise by 10.
            spiel.dispatchEvent(new MouseEvent(spiel, MouseEvent.MOUSE_MOVED, 0, 0, 300, 100, 0, false));
            return korrektur.getFloat(spiel);
        });
        float nachher = aufEdt(() -> {
            spiel.dispatchEvent(new MouseEvent(spiel, MouseEvent.MOUSE_MOVED, 0, 0, 280, 150, 0, false));
            return korrektur.getFloat(spiel);
        });
        assertEquals(10, nachher - vorher, 1e-6);

        // The three calls run in this order, each starting from the lay the previous one left: 100
        // notches up reach 20, 100 down reach 1, then 2 notches give 2.
        assertEquals(20, rad(100), 0);
        assertEquals(1, rad(-100), 0);
        assertEquals(2, rad(2), 0);
    }

    static float rad(int rasten) throws Exception
    {
        return aufEdt(() -> {
            // Unit scrolling with a scroll amount of 1 and the given number of notches as wheel
            // rotation.
            spiel.dispatchEvent(new MouseWheelEvent(spiel, MouseEvent.MOUSE_WHEEL, 0, 0, 200, 200,
                0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rasten));
            return spiel.lay;
        });
    }

    @Test
    public void feindlicheKugelZeigtAbstandUndVersenktInDerNaehe() throws Exception
    {
        // A second sender stands in for another copy of the game and sends to port 5000, where the
        // game started first in this JVM receives.
        SenderKlasse feind = new SenderKlasse();
        feind.SetSendToPort(5000);
        // Ship (20, 0, 20), heading 0, ball at (6, 0, 8) and visible; from the ship at the origin
        // that is √(36 + 64) = 10, shown as the title "10.0".
        feind.SetKoords(20, 0, 20, 0, 6, 0, 8, true);
        feind.start();
        try
        {
            warteBis(() -> gui.getTitle().equals("10.0"));
            assertFalse(aufEdt(() -> spiel.Schiff1.getSinkt()));

            // The ball moves to (1, 0, 2), about 2.24 away, and the ship is expected to sink.
            feind.SetKoords(20, 0, 20, 0, 1, 0, 2, true);
            warteBis(() -> spiel.Schiff1.getSinkt());
        }
        finally
        {
            // The enemy ball is hidden and the test waits until the receiver reports it, so later
            // tests see no enemy ball; then the sender thread is interrupted.
            feind.SetKoords(20, 0, 20, 0, 0, 0, 0, false);
            warteBis(() -> !spiel.ek.GetKugelsichtbar());
            feind.interrupt();
        }
    }
}
