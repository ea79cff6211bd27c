/*
 * Esc ends the game, and so does closing the window. Each runs the game in a child JVM,
 * through GUI.main, and waits for that JVM to end.
 */
package test;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BeendenTest
{
    /** the child: starts the game, waits for its first frames, then sends Esc or closes the window */
    public static void main(String[] args) throws Exception
    {
        SpielTest.starten();
        System.out.println("bereit");
        GUI fenster = SpielTest.gui;
        if (args[0].equals("esc"))
            EventQueue.invokeLater(() -> fenster.canvas.dispatchEvent(new KeyEvent(fenster.canvas,
                KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        else
            EventQueue.invokeLater(() -> fenster.dispatchEvent(new WindowEvent(fenster, WindowEvent.WINDOW_CLOSING)));
    }

    static String spiele(String art) throws Exception
    {
        File ausgabe = File.createTempFile("spiel", ".txt");
        ausgabe.deleteOnExit();
        Process kind = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), BeendenTest.class.getName(), art)
            .redirectErrorStream(true).redirectOutput(ausgabe).start();
        try
        {
            assertTrue("das Spiel endet nicht", kind.waitFor(60, TimeUnit.SECONDS));
        }
        finally
        {
            kind.destroyForcibly();
        }
        assertEquals(0, kind.exitValue());
        return new String(java.nio.file.Files.readAllBytes(ausgabe.toPath()));
    }

    @Test
    public void escUndFensterSchliessenBeendenDasSpiel() throws Exception
    {
        assertTrue(spiele("esc").contains("bereit"));
        assertTrue(spiele("schliessen").contains("bereit"));
    }
}
