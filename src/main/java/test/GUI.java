/*
 * Creates the main window, puts a GLAusgabe canvas into it, starts that canvas and ends the
 * program when the window is closed. The constructor registers the close handler first, then
 * builds, adds and starts the canvas, asks for keyboard focus and finally sizes the window.
 */
package test;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Fenster-Klasse, die den Container und den Funktionsaufruf der Zeichenschleife
 * übernimmt
 *
 */
public class GUI extends JFrame {
    
        /** Referenz auf die zeichen-Klasse */
    GLAusgabe canvas = null;
    
    /** Konstruktor - Erstellt den Container */
    public GUI() {
        initComponents();


        // The frame passes itself as the last argument, so the canvas can reach this window.
        canvas = new GLAusgabe(400,400, 
        "Dateien","Dateien/","Dateien/sturm.avi",this);
        
        getContentPane().add(canvas);                  // Einbinden in Container
         
        canvas.start();                                // Zeichenschleife starten
        canvas.requestFocusInWindow();                 // Fokus anfordern
        // Needed again here because the pack in initComponents ran before the canvas existed; now
        // the window fits the canvas.
        pack();                                        // Fenstergroesse anpassen
        
        
    }
    
    /**
     * Fensterereignisse definieren
     */
    private void initComponents() {
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });
        
        pack();
    }
    
    
    /**
     * Programm beenden
     * @param evt Fensterereignis
     */
    private void exitForm(WindowEvent evt) {
        System.exit(0);
    }
    
    
    /**
     * Programm-Funktion
     * @param args Kommandozeilenargumente
     */
    public static void main(String args[]) 
    {
        new GUI().show();        
    }
}
