/*
 * Models one ship on the water together with its single cannonball and draws both with OpenGL
 * through gl4java. Zeichnen draws the ship, its mirrored reflection and a stencil-masked dark
 * footprint; displayKugel draws the ball and its reflection and then advances it with
 * KugelAktualisieren; displayPlatsch draws the splash. KugelAktualisieren stores where the ball
 * first drops below the water level in Wassereintritt, which displayPlatsch reads, and
 * Kugelsichtbar gates firing, drawing and the physics step. Abstand measures the distance from the
 * ship to a point.
 */
package test;

import gl4java.GLFunc;
import gl4java.GLUFunc;
import gl4java.utils.glut.GLUTFunc;

public class Schiff
{
    /** Geschwindigkeit der Ablauf-Simulation */
    private float Simulationsgeschwindigkeit = 20;
    
    
    /** Schiffs-Koordinaten */
    float PositionX=0;
    float PositionY=0;  
    float PositionZ=0;
    
    /** Drehung des Schiffes */
    float Drehung=0;
    
    /** Kugel-Koordinaten */
    float[] PositionKugel={0,0,0};
    
    /** Information ob die Kugel zur Zeit sichtbar ist */
    boolean Kugelsichtbar=true;
    
    /** Koordinaten der Wasseroberflaeche an der die Kugel zur Zeit
     *  eintaucht */
    private float[] Wassereintritt={0,0,0};
    
    /** Gravitations-Vektor */
    private float[] Gravitationsvektor={0,-9.81f,0};
    
    /** Geschwindigkeitsvektor */
    private float[] GeschwindigkeitKugel={0,0,0};
    
    /** Eigenschaft Schiff sinkt? */
    private boolean Sinkt=false;
    
    /** Zufälliger Wert um den Schiffe phasenverschoben schwingen */
    private float Phasenverschiebung =(float)Math.random()*10;
    
    
    /** Konstruktor, der ein Schiff an frei-bestimmter Position erzeugt */
    public Schiff(float X, float Z)
    {
       SetPosition(X,Z);
    }
    
    
    /** Konstruktor, der ein Schiff an beliebiger Position erzeugt */
    public Schiff()
    {
        // The random constructor picks X and Z evenly in the range -25 to 25.
        PositionX = (float)Math.random() * 50 - 25;
        PositionZ = (float)Math.random() * 50 - 25;
    }
    
    
    /** Lässt ein Schiff sinken */
    public void SchiffSinkt()
    {
        Sinkt=true;
    }
    
    
    /** Setzt ein Schiff zurück */
    public void SchiffReset()
    {
        Sinkt=false;
        PositionY=0;
    }
    
    
    /** Setzt die Position des Schiffes */
    public void SetPosition(float X, float Z)
    {
        PositionX = X;
        PositionZ = Z;
    }
    
    
    /** Gibt zurück, ob das Schiff sinkt oder nicht */
    public boolean getSinkt()
    {
        return Sinkt;
    }
    
    
    /** Schiesst die Kugel ohne Sturm ab */
    public void KugelAbschiessen()
    {
        // A shot only starts once the previous ball has sunk out of sight, and only from a ship
        // that is not sinking. Because Kugelsichtbar starts true with the ball at the origin,
        // calls are ignored until that first ball has fallen below -2 in KugelAktualisieren.
        if (!Kugelsichtbar && !Sinkt)
        {
            Kugelsichtbar=true;
            PositionKugel[0]=PositionX;
            PositionKugel[1]=1;
            PositionKugel[2]=PositionZ;

            // Drehung is in degrees and 3.1416 approximates pi, so the direction works out to
            // (sin, cos) of the heading. For example, Drehung 90 gives dx 1 and dy about 0, so the
            // ball starts at height 1 with velocity (10, 7, 0).
            float dx=-(float)Math.sin(-Drehung/180.0f*3.1416f);
            float dy=(float)Math.cos(-Drehung/180.0f*3.1416f);          
            
            GeschwindigkeitKugel[0]=dx*10;
            GeschwindigkeitKugel[1]=7;
            GeschwindigkeitKugel[2]=dy*10;
            
            Wassereintritt[2]=0f;
        }
    }

    
    /** Aktualisiert die Position und Ausrichtung der Kugel in Hinsicht
     *  auf die Schwerkraft
     * @param Zeitdifferenz Die Zeitdifferenz zum letzten Verschieben der Kugel
     */
    public void KugelAktualisieren(float Zeitdifferenz)
    {
        // Geschwindigkeitsfaktor einbringen
        Zeitdifferenz*=Simulationsgeschwindigkeit;
        
        // Geschwindigkeit der Kugel herausfinden und durch Aktualisierung setzen 
        GeschwindigkeitKugel[0] += Gravitationsvektor[0] * Zeitdifferenz;
        GeschwindigkeitKugel[1] += Gravitationsvektor[1] * Zeitdifferenz;  
        GeschwindigkeitKugel[2] += Gravitationsvektor[2] * Zeitdifferenz;

        // Position der Kugel aktualisieren (nach neuer Geschwindigkeit)
        PositionKugel[0] += GeschwindigkeitKugel[0] * Zeitdifferenz;
        // Velocity is updated before position, so the position step uses the new velocity. With a
        // frame of 0.01 s the scaled step is 0.2, so a fresh shot's vertical speed goes from 7 to
        // 5.038 and its height from 1 to about 2.008.
        PositionKugel[1] += GeschwindigkeitKugel[1] * Zeitdifferenz;
        PositionKugel[2] += GeschwindigkeitKugel[2] * Zeitdifferenz;
        
        // Wasserplatsch, wenn Kugel das 1. Mal die Wasseroberflaeche durchbricht
        if(PositionKugel[1]<.2f && Wassereintritt[2]!=1)
        {
                // Only the first crossing below 0.2 is stored, because the flag in
                // Wassereintritt[2] stays 1 afterwards; index 0 holds X and index 1 holds Z, not
                // Y.
                Wassereintritt[0]=PositionKugel[0];
                Wassereintritt[1]=PositionKugel[2];
                Wassereintritt[2]=1;
        }
     
        // Kugel in den Tiefen unsichtbar machen
        if( PositionKugel[1] < -2.0f )
        {
            // Once the ball is hidden, displayKugel stops calling this method, so the ball stays
            // put until KugelAbschiessen fires again. Clearing the flag lets the next shot record
            // a new splash.
            Kugelsichtbar=false;
            Wassereintritt[2]=0;
        }
            
    }

    
    /** Zeichnen des Schiffes
     * @param Zeit System-Zeit
     * @param schiff Display-Liste Schiff
     */
    public void Zeichnen(float Zeit, int schiff, GLFunc gl, GLUFunc glu,
        int[] GL_VARS)
    {
        // GL_VARS must hold these OpenGL constants in exactly this order, at indices 0 to 9.
        int GL_STENCIL_TEST=GL_VARS[0];
        int GL_DEPTH_TEST=GL_VARS[1];
        int GL_ALWAYS=GL_VARS[2];
        int GL_REPLACE=GL_VARS[3];
        int GL_NOTEQUAL=GL_VARS[4];
        int GL_KEEP=GL_VARS[5];
        int GL_TEXTURE_2D=GL_VARS[6];
        int GL_POLYGON=GL_VARS[7];
        int GL_EQUAL=GL_VARS[8];
        int GL_NEVER=GL_VARS[9];
   
        // Sollte das Schiff sinken, so wird die Position geändert
        if(Sinkt)PositionY-=.05f;
        
        // Level-Matrix ueber Ursprung schieben und ein Stueck absenken
        gl.glPushMatrix();
        
        // PositionY drops by 0.05 on each call while sinking, per frame rather than per second.
        // The extra -0.1 sets the hull slightly into the water.
        gl.glTranslatef(PositionX,PositionY-.1f,PositionZ);
     
        // Schiff ueber Level schieben
        gl.glPushMatrix();
        gl.glRotatef(Drehung, 0.f, 1.f, 0);
        
        // Two sine waves rock the ship by up to 5 degrees about X and 4 degrees about Z. Adding
        // Phasenverschiebung to the frequency makes each ship rock at its own rate.
        gl.glRotatef((float)Math.sin(Zeit*(40+Phasenverschiebung))*5,1,0,0);
        gl.glRotatef((float)Math.sin(Zeit*(80+Phasenverschiebung))*4,0,0,1);
        
        
        gl.glCallList(schiff);

        // Flipping Y and drawing the list again produces the mirrored reflection below the water.
        // This scale acts on the model first, so the reflection keeps the same heading and
        // rocking.
        gl.glScalef(1,-1,1);
        gl.glCallList(schiff);
        gl.glPopMatrix();
        
        // Taucheffekt des Schiffes bauen
        
        // Stencil Test einschalten
        gl.glEnable(GL_STENCIL_TEST);
        
        // Tiefen- Test ausschalten
        gl.glDisable(GL_DEPTH_TEST);
        
        // Stencil-Test immer bestehen lassen
        gl.glStencilFunc(GL_ALWAYS,1,1);
        // Immer mit 1 ersetzen
        gl.glStencilOp(GL_REPLACE, GL_REPLACE, GL_REPLACE);
        // Farbausgabe deaktivieren
        gl.glColorMask(false, false, false, false);
    
        // Unsichtbares Reflektionsobjekt zeichnen
        gl.glPushMatrix();
        // The footprint is rotated by the heading, turned -90 degrees about X, then flattened to Y
        // 0 with Z stretched by 1.5, so it lies on the water plane. With colour writes off, it
        // only sets stencil value 1.
        gl.glScalef(1,0,1.5f);
        gl.glRotated(-90, 1, 0, 0);
        gl.glRotatef( Drehung, 0.f, 1.f, 0 );
        gl.glCallList(schiff);
        gl.glPopMatrix();


        gl.glEnable(GL_DEPTH_TEST);

        // Stencil-Maske an, nur Bereiche zeichnen die 1 enthalten
        gl.glStencilFunc(GL_EQUAL,1,1);
        // Stencil-Werte unveraendert lassen
        gl.glStencilOp(GL_KEEP,GL_KEEP,GL_KEEP);
        // Farbausgabe wieder einschalten
        gl.glColorMask(true, true, true, true);

        // Bereich senkrecht zur Y-Achse in ein entsprechendes Schwarz
        // als Maske eintragen
        gl.glColor4f( 0.f, 0.f, 0.f, 1.0f );
        // This black quad, spanning X -7 to 7 and Z 0 to -15 relative to the ship, only shows
        // where the footprint wrote 1, leaving a dark ship shape in the water.
        gl.glBegin(GL_POLYGON); 
            gl.glVertex3d(-7, 0, 0);
            gl.glVertex3d(7, 0, 0);
            gl.glVertex3d(7, 0, -15);
            gl.glVertex3d(-7, 0, -15);
        gl.glEnd();
        
        // Texturing stays on, and the colour is left as half-transparent white for the draws that
        // follow.
        gl.glEnable(GL_TEXTURE_2D);

        // Stencil wieder aus
        gl.glDisable(GL_STENCIL_TEST);

        //Farbe wieder zurücksetzen
        gl.glColor4f( 1.f, 1.f, 1.f, 0.5f );
        
        gl.glPopMatrix();
    }
    
    
    /** Erstellt den Platsch im Wasser, wenn die Kugel eintaucht
     * @param gl GL FUNKTIONEN
     * @param textures Texturliste
     */
    public void displayPlatsch(GLFunc gl, int []textures, int GL_BLEND,
        int GL_TEXTURE_2D, int GL_POLYGON)
    {   
        if(Kugelsichtbar)
        {
            gl.glPushMatrix();

            if(PositionKugel[1]<.2)
            {
                // Wasserplatsch-Effekt
                gl.glEnable(GL_BLEND);
                gl.glTranslatef(Wassereintritt[0],.283078f,Wassereintritt[1]);

                gl.glBindTexture( GL_TEXTURE_2D, textures[5] );


                // Faktor, in dem die Textur aufgefächert wird
                float Faktor=1+PositionKugel[1]/2;
                // Faktor ties size and alpha to depth. At height 0.2 it is 1.1 with quad scale
                // 0.8, at 0 it is 1 with scale 1, and at -2 it is 0 with scale 3 and full
                // transparency, just as the ball is hidden.
                gl.glScalef(3-Faktor*2,1,3-Faktor*2);
                gl.glBegin(GL_POLYGON);
                gl.glColor4f( 1.f, 1.f, 1.f, Faktor);
                gl.glTexCoord2f(0f,0f);
                gl.glVertex3f(-1,.283078f-0f,-1);
                gl.glTexCoord2f(1f,0f);
                gl.glVertex3f(1,.283078f-0f,-1);
                gl.glTexCoord2f(1f,1f);
                gl.glVertex3f(1,.283078f-0f,1);
                gl.glTexCoord2f(0f,1f);
                gl.glVertex3f(-1,.283078f-0f,1);
                gl.glEnd();
            }

            gl.glPopMatrix();
        }
    }
    
    
    /** Zeichnet die Kugel
     * @param Zeitdifferenz Zeitdifferenz zur letzten Aktualisierung der
     * Kugel-Parameter
     */
    public void displayKugel(float Zeitdifferenz, GLFunc gl, GLUTFunc glut,
        int GL_BLEND)
    {
        
        
        // Kugel darstellen, falls sie sichtbar ist
        if(Kugelsichtbar)
        {
            gl.glPushMatrix();
            
            gl.glColor4f( 0.f, 0.f, 0.f, 1.0f );
            
        
            gl.glTranslatef(PositionKugel[0],
                            PositionKugel[1],
                            PositionKugel[2]); 
            glut.glutSolidSphere(.2f,10,10);

            
            gl.glColor4f( 1.f, 1.f, 1.f, .5f);
            gl.glEnable(GL_BLEND);
            
            gl.glPopMatrix();

            // falls oberhalb der Wasseroberflaeche, auch ein Reflektionsobjekt
            // der Kugel anzeigen
            if(PositionKugel[1]>.2f)
            {

                gl.glPushMatrix();
            
                gl.glColor4f( 0.f, 0.f, 0.f, 1.0f );
            
                // The reflection mirrors the height, placing the copy at -height + 0.283078. It is
                // drawn only while the ball is above 0.2.
                gl.glTranslatef(PositionKugel[0],
                    -PositionKugel[1]+.283078f,
                    PositionKugel[2]); 
                glut.glutSolidSphere(.2f,10,10);

            
                gl.glColor4f( 1.f, 1.f, 1.f, .5f);
                gl.glEnable(GL_BLEND);

                gl.glPopMatrix();
            }
            
            
            // Falls Kugel sichtbar, dann aktualisieren
           KugelAktualisieren(Zeitdifferenz);
        }
    }
    
    
    /** Bestimmt die Entfernung einer Kugel zu einem Schiff
     * @param KugelKoords Koordinaten des Ortes, zu dem der Abstand bestimmt
     * werden soll
     * @param gui Fenster, in dessen Titel der Abstand angezeigt wird
     * @return Abstand der Kugel zur uebergebenen Koordinate
     */
    public float Abstand(float [] KugelKoords, GUI gui)
    {
        float dx = KugelKoords[0]- PositionX;
        float dy = KugelKoords[1]- PositionY; 
        float dz = KugelKoords[2]- PositionZ;

        // Euclidean distance in three dimensions; for example, a point 3 along X and 4 along Z
        // from the ship gives 5. The result is also written into the window title, so gui must not
        // be null.
        float Ab=(float)Math.sqrt(dx*dx+dy*dy+dz*dz);
      gui.setTitle(""+Ab);
        
        return Ab;
    }
}
