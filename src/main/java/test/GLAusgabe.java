/*
 * Renders a 3D island-and-sea scene on a GL4Java animated canvas and drives the player's ship in
 * it. init starts a receiver and a sender and gives the sender the receiver's port. It then turns
 * scene files into display lists with createDisplayList, uploads fixed textures and sets up fog.
 * Each display call pulls the other ship's state from the receiver and tests it for a torpedo hit.
 * It then applies the key flags to Schiff1, draws everything through ZeichneSzene and passes
 * Schiff1's state to the sender. The key, mouse and wheel handlers only change fields that display
 * and ZeichneSzene read on the next frame.
 */
package test;

import ValdeNix.Material;
import ValdeNix.SceneObject;
import ValdeNix.ScenePolygon;
import ValdeNix.SceneReader;

import gl4java.awt.GLAnimCanvas;
import gl4java.utils.glut.GLUTFunc;
import gl4java.utils.glut.fonts.GLUTFuncLightImplWithFonts;
import gl4java.utils.textures.PngTextureLoader;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Vector;

/**
 *	OpenGL-Ausgabe der Szene: Insel, Wasser, Wolken und die beiden Schiffe.
 *	Die notwendigen Parameter werden von der GUI übergeben.
 */
public class GLAusgabe extends GLAnimCanvas implements KeyListener, MouseListener, MouseWheelListener, MouseMotionListener
{
	// Deklaration der Variablen
	PngTextureLoader texLoader;
	/**
	 * Display list numbers returned by createDisplayList during init; a value of -1 means the GL
	 * context could not be made current.
	 */
	int landschaft, haus, baum, schiff;
	TschilpTschilp Soundi = new TschilpTschilp();
	int AnzSchiffe = 1;
	Schiff Schiff1 = new Schiff();								// zu steuerndes Schiff
	Schiff Schiff2 = new Schiff();								// zweites Schiff, Daten von anderem Steuerpult
	/**
	 * Eye position handed to gluLookAt every frame, always aimed at the origin; only lay changes,
	 * through the mouse wheel, clamped to 1..20.
	 */
	float lax = 0, lay = 8, laz = 14;							// Kamera Koordinaten
	EmpfaengerKlasse ek = null;									// Klasse zur Datenvermittlung vom Sender zum Empfaenger
	/**
	 * Created in init after ek and given ek's port; display hands it Schiff1's position, heading
	 * and torpedo state once per frame.
	 */
	SenderKlasse sk = null;
	/**
	 * The four flags are set in keyPressed, cleared in keyReleased and read once per frame in
	 * display, so holding a key moves or turns the ship every frame.
	 */
	boolean TasteVor = false;									// zum Beschleunigen
	boolean TasteZurueck = false;									// zum Beschleunigen
	boolean TasteLinks = false;									// zum Drehen
	boolean TasteRechts = false;									// zum Drehen

	/**
	 * objects is reused for the tower, house and tree files and objects2 holds the boat; only the
	 * resulting display list numbers are kept.
	 */
	Vector objects, objects2;
	// our object list
	int[] dummy = new int[1];
	boolean created = false;
	String texPath = null;
	String scenePath = null;
	String videoPath = null;

	/**
	 * Filled in init: index 0 light, 1 water surface, 2 water floor, 3 cloud, 4 map, 5 splash; the
	 * whole array is also handed to displayPlatsch.
	 */
	int[] textures = new int[10];

	/**
	 * Incremented once per frame in display and turned into the camera's swinging yaw in
	 * ZeichneSzene.
	 */
	float alpha = -180; 						// Schwenk der Kamera

	int handle;
	int textureID;
	/**
	 * Grows by one degree per ZeichneSzene call and is never wrapped.
	 */
	float alpha2; 							// Rotation der Licht-Fläche
	float du = 0, dv = 0, duf = 1, dvf = 1;	// Textur Verschiebung
	/**
	 * Advanced by 0.001 per frame, not by wall-clock time, so water motion and ship animation
	 * speed depend on the frame rate.
	 */
	float Zeit = 0; 							// für Wasserbewegungen
	int[] texobj = new int[1];

	// für Video-Textur
	int videohandle;
	int videoTextureID;

	/** optional glut calls */
	GLUTFunc glut = null;
	GUI gui;
	/**
	 * Last x position seen by mouseMoved; KameraKorrektur accumulates the resulting yaw offset in
	 * degrees.
	 */
	private int MouseX = 0;
	private float KameraKorrektur = 0;

	/**
	Converts the <code>SceneObject</code>s in the Vector <code>objects</code> to 
	display lists. and returns the number of the created display list.
	*/
	private int createDisplayList(Vector sceneObjects)
	{
		// Every GL call below needs this canvas's context to be current; on failure -1 is returned
		// in place of a list number.
		if (!glj.gljMakeCurrent())
		{
			return - 1;
		}

		int listNum;
		Vector trans, nontrans;
		// One texture name is generated and bound inside the list, so each glTexImage2D recorded
		// below uploads into this same name again whenever the list is called.
		gl.glGenTextures(1, dummy);

		// Materialfarben
		float[] mat_ambient_diffuse =
	{
		0.3f, 0.3f, 0.3f, 1.f
	};

		float[] mat_emission =
	{
		0.0f, 0.0f, 0.0f, 1.f
	};

		float[] mat_specular =
	{
		1.0f, 1.0f, 1.0f, 1.f
	};

		float[] mat_shininess =
	{
		10.f
	};

		// Material für Vorder- und Rückseiten
		gl.glMaterialfv(GL_FRONT_AND_BACK, GL_AMBIENT_AND_DIFFUSE, mat_ambient_diffuse);
		// These calls come before glNewList, so they change the current material at once and are
		// not recorded.
		gl.glMaterialfv(GL_FRONT_AND_BACK, GL_EMISSION, mat_emission);
		gl.glMaterialfv(GL_FRONT_AND_BACK, GL_SPECULAR, mat_specular);
		gl.glMaterialfv(GL_FRONT_AND_BACK, GL_SHININESS, mat_shininess);
		trans = new Vector();
		nontrans = new Vector();

		// Objekte nach Transparenz aufteilen
		for (int o = 0; o < sceneObjects.size(); o++)
		{
			// An object counts as opaque only when its transparency is exactly 0 and it has no
			// transparent texture; every other object is drawn later in the blended pass.
			SceneObject so = (SceneObject)sceneObjects.elementAt(o);
			Material mat = so.material;
			float transparency = mat.transparency;

			if (transparency == 0 && !mat.transparentTexture)
			{
				nontrans.addElement(so);
			}
			else
			{
				trans.addElement(so);
			}
		}

		// nicht transparente Objekte nach Textur gruppieren
		Vector nontransSorted = new Vector();
		Vector tCopy;

		// Groups opaque objects by texture path: take the first remaining object, append every
		// later one with an equal path, drop those from the copy, and repeat. Example: textures A,
		// B, A, C become A, A, B, C. Removal happens on tCopy so the index loop over nontrans is
		// not disturbed. Every texture field must be non-null because equals is called on it.
		for (;nontrans.size() > 0;)
		{
			nontransSorted.addElement(nontrans.elementAt(0));

			SceneObject so = (SceneObject)nontrans.elementAt(0);
			Material mat = so.material;
			nontrans.removeElementAt(0);
			tCopy = (Vector)nontrans.clone();

			for (int i = 0; i < nontrans.size(); i++)
			{
				SceneObject so2 = (SceneObject)nontrans.elementAt(i);

				Material mat2 = so2.material;

				if (mat2.texture.equals(mat.texture))
				{
					nontransSorted.addElement(nontrans.elementAt(i));
					tCopy.removeElement(nontrans.elementAt(i));
				}
			}

			nontrans = (Vector)tCopy.clone();
		}

		// Textures keep the order of their first appearance; grouping lets the loop below skip
		// reloading a path that repeats.
		nontrans = (Vector)nontransSorted.clone();

		// Commands between glNewList with GL_COMPILE and glEndList are recorded for later replay,
		// not executed now.
		listNum = gl.glGenLists(1);

		gl.glNewList(listNum, GL_COMPILE);
		
		gl.glBindTexture(GL_TEXTURE_2D, dummy[0]);

		gl.glDisable(GL_BLEND);
		gl.glDepthFunc(GL_LESS);

		// Holds the path uploaded most recently, so neighbouring objects with the same path skip
		// readTexture and glTexImage2D.
		String lastTexture = "";

		for (int i = 0; i < nontrans.size(); i++)
		{
			SceneObject so = (SceneObject)nontrans.elementAt(i);

			Material mat = so.material;

			boolean textured = false;

			if (mat.texture.length() > 0)
			{
				if (lastTexture.equals(mat.texture))
				{
					textured = true;
				}
				else
				{
					// Parameters and image are recorded only after a successful read; when the
					// read fails, textured stays false and the object's vertices get no texture
					// coordinates.
					texLoader.readTexture(mat.texture);

					if (texLoader.isOk())
					{
						textured = true;
						lastTexture = new String(mat.texture);

                        gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
                        gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);

						gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
						gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
						gl.glTexEnvf(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);
						// Internal and source format both come from the loader, so RGB and RGBA
						// PNGs are each uploaded in their own layout.
						gl.glTexImage2D(GL_TEXTURE_2D, 0, texLoader.getGLFormat(), texLoader.getImageWidth(), texLoader.getImageHeight(), 0, texLoader.getGLFormat(), GL_UNSIGNED_BYTE, texLoader.getTexture());
					}
				}

				// Under GL_MODULATE each texel is multiplied by the current color, so white keeps
				// the texture's own colors.
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

				gl.glMaterialfv(GL_FRONT_AND_BACK, GL_AMBIENT_AND_DIFFUSE, mat_ambient_diffuse);
				gl.glMaterialfv(GL_FRONT_AND_BACK, GL_EMISSION, mat_emission);
				gl.glMaterialfv(GL_FRONT_AND_BACK, GL_SPECULAR, mat_specular);
				gl.glMaterialfv(GL_FRONT_AND_BACK, GL_SHININESS, mat_shininess);

				gl.glEnable(GL_TEXTURE_2D);
			}
			else
			{
				gl.glDisable(GL_TEXTURE_2D);

				// Untextured opaque objects get the material's ambient values as a flat, fully
				// opaque color.
				gl.glColor4f(mat.ambient[0], mat.ambient[1], mat.ambient[2], 1);
			}

			// Each polygon is emitted as a GL_POLYGON in its stored vertex order; a texture
			// coordinate has to be set before the vertex it belongs to.
			for (int w = 0; w < so.polygons.size(); w++)
			{
				ScenePolygon polygon = (ScenePolygon)so.polygons.elementAt(w);

				gl.glBegin(GL_POLYGON);

				for (int p = 0; p < polygon.getPoints(); p++)
				{
					float[] xyz = polygon.getVertex(p);

					if (textured)
					{
						float[] tx = polygon.getTextureCoord2D(p);

						gl.glTexCoord2f(tx[0], tx[1]);
					}

					gl.glVertex3f(xyz[0], xyz[1], xyz[2]);
				}

				gl.glEnd();
			}
		}

		// Blended pass: alpha blending is enabled inside the list, and transparent objects are
		// drawn after all opaque ones.
		gl.glDepthFunc(GL_LESS);
		gl.glEnable(GL_BLEND);
		gl.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		// Unlike the opaque pass, these objects are not grouped, so the texture is read and
		// uploaded again for every object.
		for (int i = 0; i < trans.size(); i++)
		{
			SceneObject so = (SceneObject)trans.elementAt(i);
			Material mat = so.material;

			boolean textured = false;

			if (mat.texture.length() > 0)
			{
				texLoader.readTexture(mat.texture);

				if (texLoader.isOk())
				{
					textured = true;

                    gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
                    gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);

					gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
					gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
					gl.glTexEnvf(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);
					gl.glTexImage2D(GL_TEXTURE_2D, 0, texLoader.getGLFormat(), texLoader.getImageWidth(), texLoader.getImageHeight(), 0, texLoader.getGLFormat(), GL_UNSIGNED_BYTE, texLoader.getTexture());
				}

				// getGLFormat describes the last image read. An RGBA image supplies its own alpha;
				// otherwise the alpha is 1 minus the material's transparency. Example: 0.3
				// weights the object at 0.7 against 0.3 of what lies behind it.
				if (texLoader.getGLFormat() == GL_RGBA)
				{
					gl.glColor4d(1.0, 1.0, 1.0, 1.0);
				}
				else
				{
					gl.glColor4d(1.0, 1.0, 1.0, 1.0 - mat.transparency);
				}

				gl.glMaterialfv(GL_FRONT_AND_BACK, GL_AMBIENT_AND_DIFFUSE, mat_ambient_diffuse);
				gl.glMaterialfv(GL_FRONT_AND_BACK, GL_EMISSION, mat_emission);
				gl.glMaterialfv(GL_FRONT_AND_BACK, GL_SPECULAR, mat_specular);
				gl.glMaterialfv(GL_FRONT_AND_BACK, GL_SHININESS, mat_shininess);

				gl.glEnable(GL_TEXTURE_2D);
			}
			else
			{
				gl.glDisable(GL_TEXTURE_2D);

				// Untextured transparent objects use their ambient color with 1 minus the
				// transparency as alpha.
				gl.glColor4f(mat.ambient[0], mat.ambient[1], mat.ambient[2], 1 - mat.transparency);
			}

			for (int w = 0; w < so.polygons.size(); w++)
			{
				ScenePolygon polygon = (ScenePolygon)so.polygons.elementAt(w);
				gl.glBegin(GL_POLYGON);

				for (int p = 0; p < polygon.getPoints(); p++)
				{
					float[] xyz = polygon.getVertex(p);

					if (textured)
					{
						float[] tx = polygon.getTextureCoord2D(p);
						gl.glTexCoord2f(tx[0], tx[1]);
					}
					gl.glVertex3f(xyz[0], xyz[1], xyz[2]);
				}
				gl.glEnd();
			}
		}
		// Blending stays enabled and GL_TEXTURE_2D stays as the last object left it, so replaying
		// the list changes GL state for whatever is drawn after it.
		gl.glEndList();
		
		return listNum;
	}
/**
 * GLAusgabe Konstruktor.
 *
 * Fenstergröße, Textur-, Szenen- und Videopfad sowie die GUI werden übergeben.
*/
	public GLAusgabe(int w, int h, String tp, String sp, String vp, GUI ref)
	{
		// The superclass creates gl and glu, so super must run before the GLUT helper is built
		// from them.
		super(w, h);
		
		// Kept for the window title and passed to Schiff.Abstand during the hit test.
		gui = ref;
		texPath = tp;
		scenePath = sp;
		videoPath = vp;
		gui.setTitle("Hallo, ich bin Tortuga");
		glut = new GLUTFuncLightImplWithFonts(gl, glu);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
	}

	/** this method is called just once, at init time / create time
	   Initialisiert die Display Listen
	   */
	public void init()
	{
		// The receiver is created first because the sender is configured with its port; both are
		// started before any GL setup.
		ek = new EmpfaengerKlasse();
		sk = new SenderKlasse();
		sk.SetSendToPort(ek.GetSendToPort());
		ek.start();
		sk.start();

		gl.glShadeModel(GL_SMOOTH);

		// The clear color equals the fog color, so distant geometry fades into the background.
		gl.glClearColor(0.2f, 0.3f, 1.0f, 1.0f);
		gl.glEnable(GL_DEPTH_TEST); // 3D test on
		gl.glDepthFunc(GL_LEQUAL); // object Z depths
		gl.glHint(GL_PERSPECTIVE_CORRECTION_HINT, GL_NICEST);
		// The loader must exist before createDisplayList runs, since that method reads textures
		// through it.
		texLoader = new PngTextureLoader(gl, glu);

		// Set before any scene is read. scenePath is joined to file names with plain
		// concatenation, so it must end with a separator.
		SceneReader.useTexturePath(texPath);

		String path = scenePath + "turm.rtg";

		objects = SceneReader.readScene(path, gl, glu);
		landschaft = createDisplayList(objects);

		path = scenePath + "haus.rtg";
		objects = SceneReader.readScene(path, gl, glu);
		haus = createDisplayList(objects);

		path = scenePath + "baum.rtg";
		objects = SceneReader.readScene(path, gl, glu);
		baum = createDisplayList(objects);

		String path2 = scenePath + "boot.rtg";
		objects2 = SceneReader.readScene(path2, gl, glu);
		schiff = createDisplayList(objects2);

		// Texturen generieren
		gl.glEnable(GL_TEXTURE_2D);
		// Ten texture names are generated; only indices 0 to 5 receive images below.
		gl.glGenTextures(10, textures);

		// Licht
		gl.glBindTexture(GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
		
	    //	Originale erstellen
		texLoader.readTexture(this.getClass().getResource("images"), "images/licht.png");
		// The texture environment is set once here and stays in force for the water, cloud and
		// other quads drawn later.
		gl.glTexEnvf(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);
		// The upload format is fixed per image here instead of taken from the loader, so each PNG
		// must have that channel layout: RGBA for light, cloud, map and splash, RGB for both water
		// images.
		gl.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, texLoader.getImageWidth(), texLoader.getImageHeight(), 0, GL_RGBA, GL_UNSIGNED_BYTE, texLoader.getTexture());
		
		// Wasseroberflächen-Textur
		gl.glBindTexture(GL_TEXTURE_2D, textures[1]);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
		
	    //	Originale erstellen
		texLoader.readTexture(this.getClass().getResource("images"), "images/wasser.png");
		gl.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGB, texLoader.getImageWidth(), texLoader.getImageHeight(), 0, GL_RGB, GL_UNSIGNED_BYTE, texLoader.getTexture());
		
		// Wasser-Hintergrund-Textur
		gl.glBindTexture(GL_TEXTURE_2D, textures[2]);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);

	    //	Originale erstellen
		texLoader.readTexture(this.getClass().getResource("images"), "images/wasser2.png");
		gl.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGB, texLoader.getImageWidth(), texLoader.getImageHeight(), 0, GL_RGB, GL_UNSIGNED_BYTE, texLoader.getTexture());
		
		// Wolke
		gl.glBindTexture(GL_TEXTURE_2D, textures[3]);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
		
	    //	Originale erstellen
		texLoader.readTexture(this.getClass().getResource("images"), "images/wolke.png");
		gl.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, texLoader.getImageWidth(), texLoader.getImageHeight(), 0, GL_RGBA, GL_UNSIGNED_BYTE, texLoader.getTexture());

		// Karte
		gl.glBindTexture(GL_TEXTURE_2D, textures[4]);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
		
	    //	Originale erstellen
		texLoader.readTexture(this.getClass().getResource("images"), "images/karte.png");
		gl.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, texLoader.getImageWidth(), texLoader.getImageHeight(), 0, GL_RGBA, GL_UNSIGNED_BYTE, texLoader.getTexture());
		
		// Platsch -> Torpedo- Effekt-Textur
		gl.glBindTexture(GL_TEXTURE_2D, textures[5]);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
		
	    //	Originale erstellen
		texLoader.readTexture(this.getClass().getResource("images"), "images/platsch.png");
		gl.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, texLoader.getImageWidth(), texLoader.getImageHeight(), 0, GL_RGBA, GL_UNSIGNED_BYTE, texLoader.getTexture());

		// Erzeugung des Nebel-Effektes
		float[] fogColor =
	{
		0.2f, 0.3f, 1.0f, 1.0f
	};

		// Linear fog from 10 to 40 units. Example: at distance 25 the fog factor is
		// (40-25)/(40-10) = 0.5, an even mix of object and fog color; beyond 40 only fog color
		// shows.
		gl.glFogfv(GL_FOG_COLOR, fogColor); // map color
		gl.glEnable(GL_FOG); // enable effect

		gl.glFogi(GL_FOG_MODE, GL_LINEAR);
		gl.glFogf(GL_FOG_START, 10.0f);
		gl.glFogf(GL_FOG_END, 40.0f);
		gl.glHint(GL_FOG_HINT, GL_NICEST);
	}

	public void displaySchiffe()
	{
        // Array für GL-Variablen
        int [] GL_VARS = new int[10];

        // Zeichnen gets these GL constants only by their position in this array, so reordering the
        // entries changes which constant each slot carries.
        GL_VARS[0] = GL_STENCIL_TEST;
        GL_VARS[1] = GL_DEPTH_TEST;
        GL_VARS[2] = GL_ALWAYS;
        GL_VARS[3] = GL_REPLACE;
        GL_VARS[4] = GL_NOTEQUAL;
        GL_VARS[5] = GL_KEEP;
        GL_VARS[6] = GL_TEXTURE_2D;
        GL_VARS[7] = GL_POLYGON;
        GL_VARS[8] = GL_EQUAL;
        GL_VARS[9] = GL_NEVER;


        //SchiffModell DisplayListe ausgeben
		Schiff1.Zeichnen(Zeit, schiff, gl, glu, GL_VARS);

		// Both ships are drawn from the same boat display list with the same Zeit.
		Schiff2.Zeichnen(Zeit, schiff, gl, glu, GL_VARS);
	}

	public void ZeichneInsel()
	{
		// Landschaft
		gl.glPushMatrix();
		// Landscape and tree share one coordinate frame; push and pop leave the caller's matrix
		// unchanged.
		gl.glCallList(landschaft);
		
		// Baum
		gl.glTranslatef(0, 0, 0);
		gl.glCallList(baum);
		gl.glPopMatrix();
	}
	
	public void ZeichneSzene()
	{
        // Fixed step handed to displayKugel each frame, separate from the Zeit update in display.
        float Zeitdifferenz = 0.001f;
		
		// Matched by the final glPopMatrix, which undoes the camera turn and shift and the light
		// quad's translate and rotate.
		gl.glPushMatrix();
		// Einstellungen für Kamera-Sicht
		
		gl.glRotated(Math.sin(Math.toRadians( alpha * 0.3 )) * 90 - 90 + KameraKorrektur, 0, 1, 0 );
		// The yaw before this line is sin(alpha*0.3°)*90 - 90 plus KameraKorrektur. Example: alpha
		// 0 gives -90 and alpha 300 gives 0, so the view swings between -180 and 0 degrees with a
		// period of 1200 frames. Shifting by minus Schiff1's position keeps the player's ship at
		// the center of the view.
		gl.glTranslatef( -Schiff1.PositionX,0,-Schiff1.PositionZ );
		
		// Insel zeichnen
		gl.glBindTexture(GL_TEXTURE_2D, texobj[0]);
		ZeichneInsel();

		//SchiffeAnzeigen
		gl.glPushMatrix();
		displaySchiffe();
		gl.glPopMatrix();

		// The display lists leave the depth test at GL_LESS; GL_LEQUAL lets the water surface
		// below pass at exactly the floor's depth.
		gl.glDepthFunc(GL_LEQUAL);
		gl.glEnable(GL_TEXTURE_2D);
		
		//Torpedos anzeigen
		Schiff1.displayKugel(Zeitdifferenz,gl,glut,GL_BLEND);
		Schiff2.displayKugel(Zeitdifferenz,gl,glut,GL_BLEND);
		
		// Wasserboden
		gl.glBindTexture(GL_TEXTURE_2D, textures[2]);
		// A 200 by 200 square at water height; texture coordinates 0..10 with GL_REPEAT tile the
		// image ten times in each direction.
		gl.glBegin(GL_POLYGON);
			gl.glTexCoord2f(0, 0);
			gl.glVertex3d(-100, 0.283078, 100);
			gl.glTexCoord2f(10, 0);
			gl.glVertex3d(100, 0.283078, 100);
			gl.glTexCoord2f(10, 10);
			gl.glVertex3d(100, 0.283078, -100);
			gl.glTexCoord2f(0, 10);
			gl.glVertex3d(-100, 0.283078, -100);
		gl.glEnd();

		// Wasseroberfläche
		gl.glColor4f(1,1,1,0.5f);// Alpha auf 0.5
		// The surface lies in the floor's plane and is drawn after it at alpha 0.5, so with
		// GL_LEQUAL it blends half over the floor.
		gl.glEnable(GL_BLEND);
		
		// Wasser-Verschiebung
		du = (float) (java.lang.Math.sin(Zeit * 4));
		// Offsets in -1..1 that use different frequencies so the texture drifts along a curve
		// instead of a line. Example: Zeit 0.1 gives du ≈ 0.389 and dv ≈ 0.296.
		dv = (float) (java.lang.Math.sin(Zeit * 3));
		gl.glBindTexture(GL_TEXTURE_2D, textures[1]);
		
		gl.glBegin(GL_POLYGON);
			gl.glTexCoord2f(0 + du, 0 + dv);
			gl.glVertex3d(-100, 0.283078, 100);
			gl.glTexCoord2f(10 + du, 0 + dv);
			gl.glVertex3d(100, 0.283078, 100);
			gl.glTexCoord2f(10 + du, 10 + dv);
			gl.glVertex3d(100, 0.283078, -100);
			gl.glTexCoord2f(0 + du, 10 + dv);
			gl.glVertex3d(-100, 0.283078, -100);
		gl.glEnd();

		//Wolke
		gl.glBindTexture(GL_TEXTURE_2D, textures[3]);
		// The cloud layer is 10 units above the water and is still drawn with the 0.5 alpha set
		// for the surface.
		gl.glBegin(GL_POLYGON);
			gl.glTexCoord2f( 0, 0 );				
			gl.glVertex3d(-100, 10.283078, 100);	
			gl.glTexCoord2f( 10, 0 );				
			gl.glVertex3d(100, 10.283078, 100);		
			gl.glTexCoord2f( 10, 10 );				
			gl.glVertex3d(100, 10.283078, -100);	
			gl.glTexCoord2f( 0, 10 );				
			gl.glVertex3d(-100, 10.283078, -100);	
		gl.glEnd();

		//Torpedo-Treffer-Textur
		Schiff1.displayPlatsch( gl, textures, GL_BLEND, GL_TEXTURE_2D, GL_POLYGON );
		Schiff2.displayPlatsch( gl, textures, GL_BLEND, GL_TEXTURE_2D, GL_POLYGON );

		gl.glEnable(GL_BLEND);
		gl.glEnable(GL_BLEND);
		gl.glColor4f(0.7f, 0.7f, 0.7f, 1.0f);
		
		//rotierende Licht-Fläche
		gl.glBindTexture(GL_TEXTURE_2D, textures[0]);
		// Applied on top of the camera transform, so the light quad sits at a fixed world point.
		gl.glTranslated(4.1, 3.5, 5.5);

		alpha2+= 1.0f;
		gl.glRotatef(alpha2, 0.0f, 1.0f, 0.0f);
		// A 4 by 4 quad in its local xy plane that spins about its left edge on the y axis.
		gl.glBegin(GL_POLYGON);
			gl.glTexCoord2f( 0.0f, 0.0f );				
			gl.glVertex3f(0, 0, 0);	
			gl.glTexCoord2f( 1.0f, 0.0f );				
			gl.glVertex3f(4, 0, 0);		
			gl.glTexCoord2f( 1.0f, 1.0f );				
			gl.glVertex3f(4, 4, 0);	
			gl.glTexCoord2f( 0.0f, 1.0f );				
			gl.glVertex3f(0, 4, 0);	
		gl.glEnd();
		
		gl.glPopMatrix(); // POP	
	}
	

	
	/*
					Display Funktion
	*/
	public void display()
	{
		// No frame is drawn while the context cannot be made current.
		if (!glj.gljMakeCurrent())
		{
			return;
		}

		// Prüfung eines Treffers des gegnerischen Torpedos
		Schiff2 = GetSchiffPosition(Schiff2);

		// Uses the state just copied from the receiver; a torpedo closer than 3 units sinks
		// Schiff1 and hides the torpedo for the rest of this frame.
		if (Schiff2.Kugelsichtbar)
		{
			float Abstand = Schiff1.Abstand(Schiff2.PositionKugel,gui);
			if (Abstand < 3.0f)
			{
				Schiff1.SchiffSinkt();
				Schiff2.Kugelsichtbar = false;
			}
		}

		// This blend function is in force for the water, cloud and light quads in ZeichneSzene.
		gl.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		//Geschwindigkeit der Zeit/ Bewegung
		float Zeitdifferenz = 0.001f;
		Zeit += Zeitdifferenz;

		// Farb-, Tiefen- und Stencil-Puffer löschen
		gl.glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT | GL_STENCIL_BUFFER_BIT);
		// The modelview matrix is reset each frame before the camera is placed.
		gl.glLoadIdentity();
		
		// Einstellen von Position, Blickrichtung & Aufsteigungsvektor der Kamera
		glu.gluLookAt(lax, lay, laz, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0);
		alpha += 1.0f;
		float dx = 0, dy = 0;

		// Per Tastendruck bestimmen des Drehungs-Winkels
		float Kontrollfaktor = 1;
		if( TasteZurueck )
		{
			// While reversing, steering is mirrored, so each arrow key turns the ship the same way
			// it would when steering a reversing vehicle.
			Kontrollfaktor = -1;
		}

		// Drehung
		if(TasteLinks)
		{
			// Turns 2.1 degrees per frame while the key is held.
			Schiff1.Drehung += 2.1F * Kontrollfaktor;
		}

		if(TasteRechts)
		{
			Schiff1.Drehung -= 2.1F * Kontrollfaktor;
		}

		// Heading in degrees becomes radians through 3.1416/180, with the sign flipped. Example:
		// Drehung 0 gives dx 1, dy 0 (toward +X); Drehung 90 gives dx ≈ 0, dy ≈ -1 (toward -Z).
		dy = (float) Math.sin( -Schiff1.Drehung / 180.0f * 3.1416f );
		dx = (float) Math.cos( -Schiff1.Drehung / 180.0f * 3.1416f );

		//Bewegung
		if( TasteVor )
		{
			// 0.1 units per frame; holding up and down together cancels out.
			Schiff1.PositionX += 0.1F* dx;
			Schiff1.PositionZ += 0.1F* dy;
		}

		if( TasteZurueck )
		{
			Schiff1.PositionX -= 0.1F* dx;
			Schiff1.PositionZ -= 0.1F* dy;
		}

		// bestimme Richtungsvektor zum Mittelpunkt
		float DifPosX = 0.0F - Schiff1.PositionX;
		float DifPosZ = -10.0F - Schiff1.PositionZ;

		ZeichneSzene();

		// Sent after drawing, so the peer receives this frame's position, heading and torpedo
		// state.
		sk.SetKoords(Schiff1.PositionX,Schiff1.PositionY,Schiff1.PositionZ,Schiff1.Drehung, Schiff1.PositionKugel[0],Schiff1.PositionKugel[1],Schiff1.PositionKugel[2],Schiff1.Kugelsichtbar);

		glj.gljSwap();
		// Swaps the back buffer to the screen, then releases the context taken at the start of
		// display.
		glj.gljFree();
	}

	public void reshape(int width, int height)
	{
		// Prevents division by zero in the aspect ratio of a collapsed window.
		if (height == 0)
		{
			height = 1;
		}

		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL_PROJECTION);
		gl.glLoadIdentity();
		// 80° vertical field of view, near plane 0.01 and far plane 375.
		glu.gluPerspective(80, (double)width / height, 0.01f, 375.0);

		gl.glMatrixMode(GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public void preInit()
	{
		// Set before the context is created; double buffering is what gljSwap in display relies
		// on.
		doubleBuffer = true;
		stereoView = false;
	}

	private Schiff GetSchiffPosition(Schiff schiff)
	{
		// Overwrites the given object field by field and returns that same object; the receiver's
		// arrays must hold at least three values.
		float[] Position = ek.GetPosition();
		schiff.PositionX = Position[0];
		schiff.PositionY = Position[1];
		schiff.PositionZ = Position[2];
		schiff.Drehung = ek.GetD();
		
		float[] PositionKugel = ek.GetPositionKugel(); 
		schiff.PositionKugel[0] = PositionKugel[0];
		schiff.PositionKugel[1] = PositionKugel[1];
		schiff.PositionKugel[2] = PositionKugel[2];
		schiff.Kugelsichtbar = ek.GetKugelsichtbar();
		
		return schiff;
	}

	/* Ereignisbehandlung Tastatur */
	public void keyTyped(KeyEvent e)
	{}
	
	public void keyPressed(KeyEvent e)
	{
		// Programm beenden bei Taste ESC
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			try
			{
				// If stopping the threads throws, the trace is printed and the program keeps
				// running.
				ek.stop();
				sk.stop();
				System.exit(0);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		// Wenn Pfeil hoch
		if (e.getKeyCode() == KeyEvent.VK_UP)
		{
			// Only flags are set here; display applies the actual movement.
			TasteVor = true;
		}

		// Wenn Pfeil runter
		if (e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			TasteZurueck = true;
		}

		// Drehung - Links
		if (e.getKeyCode() == KeyEvent.VK_LEFT )
		{
			TasteLinks = true;
		}
		// Drehung - Rechts
		if (e.getKeyCode() == KeyEvent.VK_RIGHT  )
		{
			TasteRechts = true;
		}

		// Shot - Space
		if (e.getKeyCode() == KeyEvent.VK_SPACE  )
		{
			// Fires once for each key press event.
			Schiff1.KugelAbschiessen();
		}
		
		// Schiff zurücksetzen bzw. versenken
		if (e.getKeyCode() == KeyEvent.VK_Q  )
		{
			// Q toggles between sinking the ship and resetting it.
			if( Schiff1.getSinkt() )
				Schiff1.SchiffReset();
			else
				Schiff1.SchiffSinkt();
		}
	}

	public void keyReleased(KeyEvent e)
	{
		// Bewegung: Geschwindigkeit löschen
		if (e.getKeyCode() == KeyEvent.VK_UP)
		{
			TasteVor = false;
		}
		
		if (e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			TasteZurueck = false;
		}

		// Drehung: Winkelgeschwindigkeit löschen
		if (e.getKeyCode() == KeyEvent.VK_LEFT )
		{
			TasteLinks = false;
		}

		if (e.getKeyCode() == KeyEvent.VK_RIGHT  )
		{
			TasteRechts = false;
		}
	}

	// Ereignisbehandlung Maus
	public void mouseClicked(MouseEvent e)
	{

	}

	@Override
	public void move(int x, int y)
	{
		System.out.println(x + " " + y);
	}

	public void mousePressed(MouseEvent e)
	{
		
	}

	public void mouseReleased(MouseEvent e)
	{

	} 
 
	public void mouseEntered(MouseEvent e)
	{

	}

	public void mouseExited(MouseEvent e)
	{

	}
	
	// Bewegung der Maus = Drehen der Kamera
	public void mouseMoved(MouseEvent e)
	{
		// Only horizontal motion counts: moving left yields a positive difference, worth half a
		// degree per pixel. Example: x from 300 to 280 adds 10°. The first event is measured from
		// x 0.
		int tMouseX = e.getX();
		int tDif = MouseX-tMouseX;
		MouseX = tMouseX;
		KameraKorrektur += tDif / 2.f;
	}
	
	public void mouseDragged(MouseEvent e)
	{
		
	}
	
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		// Each wheel notch shifts the camera height by half a unit, kept within 1..20.
		lay += e.getWheelRotation() / 2f; 
		// Distanz	der Kamera beschraenken
		if( lay > 20.f )
			lay = 20.f;
		else
			if( lay < 1.f )
				lay = 1.f;
	}
}
