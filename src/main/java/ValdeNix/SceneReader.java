/*
 * Reads a CR LF text scene file and builds a Vector of SceneObject, each holding ScenePolygons
 * with vertices, optional normals and optional texture coordinates. readScene first cuts the text
 * into OBJECT_START…OBJECT_END blocks. It then parses the optional MATERIAL_LIST section into
 * Materials, loading any PNG texture through the shared loader. Finally it turns each block into a
 * SceneObject, resolving material indices against that list. readScene sets the static GL handles
 * and texture loader that parseMaterial depends on, so parsing only works when called through it.
 * useTexturePath must be called before reading to take effect, and it stays in force for later
 * reads.
 */
package ValdeNix;

import gl4java.GLFunc;
import gl4java.GLUFunc;
import gl4java.utils.textures.PngTextureLoader;

import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Vector;

public class SceneReader 
{
  /**
   * Shared static state, replaced on every readScene call and read by parseMaterial while textures
   * are loaded.
   */
  static GLFunc gl0; 
  static GLUFunc glu0; 
  static PngTextureLoader texLoader; 

  /**
   * When non-null, this directory replaces the directory part of every texture filename found in
   * later reads.
   */
  static String texturePath = null;

  public static void useTexturePath(String path)
  {
   texturePath = path;
  }

 /**
  * Returns one SceneObject per object block, in file order, or null if any exception occurs while
  * reading or parsing.
  */
 public static Vector readScene(FileInputStream fis,GLFunc gl ,GLUFunc glu)
 {
  gl0 = gl;
  glu0 = glu;
  texLoader = new PngTextureLoader(gl0, glu0);
  try
 	 { 	
    // The whole stream is read in one call, into a buffer sized by available(), and decoded with
    // the platform default charset.
    int size = fis.available(); 
    byte[] data = new byte[size];  
    fis.read(data);
    String fileContents = new String(data);
    String dummy = new String(fileContents);
    
   boolean done = false; 
   String searchTag1 = "OBJECT_START" ;
   String searchTag2 = "OBJECT_END" ;
   Vector objects = new Vector(); 
   // Each pass takes the text from the first OBJECT_START through the first OBJECT_END inclusive,
   // then continues after that end tag. The loop stops when no start tag remains.
   while (done == false)
     {
      int pos1 = dummy.indexOf(searchTag1); 
      if (pos1 == -1) 
        done = true; 
      else 
       {
        // The end tag is searched in the same remaining text, so every start tag must come before
        // its own end tag.
        int pos2 = dummy.indexOf(searchTag2); 
        String tdummy = dummy.substring(pos1,pos2+searchTag2.length()); 
        objects.addElement(tdummy);
		dummy = new String(dummy.substring(pos2+searchTag2.length()));
       }
     }
    //now parse materials; 

    dummy = new String(fileContents);
    // The object scan consumed dummy, so materials are searched again from the full file text.
    Vector materials = new Vector(); 
    searchTag1 = "MATERIAL_LIST";  
    int pos1 = dummy.indexOf(searchTag1);
    if (pos1 != -1) 
      {
      // The +1 skips one separator after the tag; leading spaces are then dropped and the count
      // runs to the first CR, e.g. "MATERIAL_LIST 2\r\n" gives 2.
      String tText = dummy.substring(pos1+searchTag1.length()+1);  
      // strip out spaces ...
      while (tText.indexOf(' ') == 0) 
        tText = tText.substring(1);
      int pos2 = tText.indexOf('\r'); 
      // this should be the number of materials; 
      int materialCount = Integer.parseInt(tText.substring(0,pos2)); 
      // now get the text to the end of the material section. 
      searchTag1 = "MATERIAL";
      searchTag2 = "END_MATERIAL_LIST";
      pos1 =  tText.indexOf(searchTag1); 
      pos2 = tText.indexOf(searchTag2); 
      // The text is narrowed to run from the first MATERIAL entry after the count up to
      // END_MATERIAL_LIST.
      tText = tText.substring(pos1,pos2);
      // Ok now loop for number of materials in scene ... 
      char[]  endtag = new char[4]; 
      // CR LF CR LF is a blank line, which ends each material entry.
      endtag[0] = 13;
      endtag[1] = 10;
      endtag[2] = 13;
      endtag[3] = 10; 
      // Entries must carry the ids 0 to count-1 in this order. The Vector position then equals the
      // id, which is what USES_MATERIAL in parseObject indexes.
      for (int m = 0; m < materialCount; m++)
        {
        // find the start of this id
        searchTag1 = new String("MATERIAL "+m); 
        int start = tText.indexOf(searchTag1);
        // find the end
        searchTag2 = new String(endtag);
        int end = tText.indexOf(searchTag2);  
        // end+2 keeps one CR LF so that the entry's last field still ends at a CR, as
        // parseMaterial expects.
        String materialText = tText.substring(start, end+2);
        // we have the bit of text explaining the material
       Material mat = parseMaterial(materialText); 
       materials.addElement(mat);
       // chop off the end of the text so we can process the next material 
       tText = tText.substring(end+searchTag2.length()); 
        }
     }    
   // Objects are parsed after materials because parseObject looks material indices up in the
   // finished list.
   Vector allPolygons = new Vector();                                           // Holds Objects
   for (int i=0; i < objects.size(); i++)
    {
    SceneObject so = SceneReader.parseObject((String)objects.elementAt(i), materials);
    allPolygons.addElement(so);
    }
    return allPolygons; 
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
    return null;
  }
 }

 /**
  * Renames duplicate objectName values in place and returns the same objects, in the same order,
  * in a new Vector. A clash is resolved by prefixing a counter to the original name. For example,
  * three objects named "box" become "box", "0box" and "1box": the third tries "0box", finds it
  * taken, then takes "1box".
  */
 public static Vector distinctObjectNames(Vector SceneObjectVector)
  {
   Vector r = new Vector();                 // Returned vector. 
   Hashtable names = new Hashtable();       // Holds names already used
   for (int i=0; i < SceneObjectVector.size(); i++)
    {
     SceneObject so = (SceneObject)SceneObjectVector.elementAt(i); 
     String name = new String(so.objectName); 
     int index = 0; 
     // generate a different name. 
     while (names.containsKey(name) == true)   // if the name has already been used
       {
        name = new String(index + "" + so.objectName); 
        index++;
       }
     so.objectName = new String(name); 
     // Only the key matters; the stored value is never read.
     names.put(name, "Object"); 
     r.addElement(so);
    }
   return r;   
   } 
 
 /**
  * Opens the file, delegates and closes the file again; returns null if opening fails or if the
  * stream version returns null.
  */
 public static Vector readScene(String filename,GLFunc gl ,GLUFunc glu)
 {
 try (FileInputStream fis = new FileInputStream(filename))
  {
   return readScene(fis,gl,glu);
   }
  catch (Exception ex) 
   {
   ex.printStackTrace();
   return null; 
   }
 }



 /**
  * Each field is located by the first occurrence of its tag anywhere in the entry text. Loading
  * the texture is a side effect and uses the static texLoader set by readScene.
  */
 private static Material parseMaterial(String asciiDesc)
 {
	 Material mat = new Material(); 
	 String searchTag1 = "NAME";
	 int pos = asciiDesc.indexOf(searchTag1); 
	 // The name runs from after NAME, without leading spaces, up to the first CR.
	 String tObject = asciiDesc.substring(pos+searchTag1.length());  
	 // Strip out spaces 
	 while (tObject.indexOf(' ') == 0) 
	   tObject = tObject.substring(1); 
	 int pos1 = tObject.indexOf('\r'); 
	 mat.name = tObject.substring(0,pos1);
    
     String MatName = new String(mat.name);
     // Texture repeat factors may be encoded in the name: the text between "_u" and "_v" is U, and
     // the text after "_v" is V, with 'x' standing for the decimal point. For example,
     // "wall_u2x5_v3" gives U = 2.5 and V = 3.0.
     searchTag1 = "_u";
     String searchTag2 = "_v";
     pos1 = MatName.indexOf(searchTag1);
     float repeatU = 1.0f; 
     if (pos1 != -1) 
       {
       // We have repeat parameters in the materual name.    
     	MatName = MatName.substring(pos1+searchTag1.length());	
     	pos1 = MatName.indexOf(searchTag2); 
     	String repeater = MatName.substring(0,pos1);
        StringBuffer sb = new StringBuffer();
        for (int p = 0; p < repeater.length(); p++) 
          if (repeater.charAt(p) != 'x')
            sb.append(repeater.charAt(p)); 
          else sb.append('.');
        	
        repeatU = Float.parseFloat(sb.toString());
 	   }

	 // V is searched in MatName, which was already cut to the text after "_u" when U was present.
	 // Without "_u" the whole name is searched.
	 searchTag1 = "_v";
     pos1 = MatName.indexOf(searchTag1);
     float repeatV = 1.0f; 
     if (pos1 != -1) 
       { 
        String repeater = MatName.substring(pos1+searchTag1.length()); 
        StringBuffer sb = new StringBuffer();
        for (int p = 0; p < repeater.length(); p++) 
          if (repeater.charAt(p) != 'x')
            sb.append(repeater.charAt(p)); 
          else sb.append('.');

        repeatV = Float.parseFloat(sb.toString());
       }

	 // Either factor defaults to 1.0 when its marker is absent, which leaves texture coordinates
	 // unscaled.
	 mat.u = repeatU; 
	 mat.v = repeatV;

     
	 // get ambient color
	 searchTag1 = "AMBIENT";
	 // A colour line holds three space-separated floats ended by CR. Each number is cut off and
	 // the following spaces are stripped before the next is read, e.g. "AMBIENT 0.2 0.3 0.4\r"
	 // gives 0.2, 0.3, 0.4.
	 pos = asciiDesc.indexOf(searchTag1); 
	   tObject = asciiDesc.substring(pos+searchTag1.length());  
	   // Strip out spaces 
	   while (tObject.indexOf(' ') == 0) 
		   tObject = tObject.substring(1);
	   pos1 = tObject.indexOf(' ');
	   float f1 = Float.parseFloat(tObject.substring(0,pos1));
	   tObject = tObject.substring(pos1);
	   while (tObject.indexOf(' ') == 0) 
		   tObject = tObject.substring(1);
	   pos1 = tObject.indexOf(' ');
	   float f2 = Float.parseFloat(tObject.substring(0,pos1));
	   tObject = tObject.substring(pos1);
	   while (tObject.indexOf(' ') == 0) 
		   tObject = tObject.substring(1);
	   pos1 = tObject.indexOf('\r');
	   float f3 = Float.parseFloat(tObject.substring(0,pos1));
	   mat.ambient[0] = f1; 
	   mat.ambient[1] = f2;
	   mat.ambient[2] = f3; 
	   
	// get Diffuse color
		 searchTag1 = "DIFFUSE";
		 // Same three-float pattern as AMBIENT.
		 pos = asciiDesc.indexOf(searchTag1); 
		   tObject = asciiDesc.substring(pos+searchTag1.length());  
		   // Strip out spaces 
		   while (tObject.indexOf(' ') == 0) 
			   tObject = tObject.substring(1);
		   pos1 = tObject.indexOf(' ');
		   f1 = Float.parseFloat(tObject.substring(0,pos1));
		   tObject = tObject.substring(pos1);
		   while (tObject.indexOf(' ') == 0) 
			   tObject = tObject.substring(1);
		   pos1 = tObject.indexOf(' ');
		   f2 = Float.parseFloat(tObject.substring(0,pos1));
		   tObject = tObject.substring(pos1);
		   while (tObject.indexOf(' ') == 0) 
			   tObject = tObject.substring(1);
		   pos1 = tObject.indexOf('\r');
		   f3 = Float.parseFloat(tObject.substring(0,pos1));
		   mat.diffuse[0] = f1; 
		   mat.diffuse[1] = f2;
		   mat.diffuse[2] = f3; 	   

		// get specular color
			 searchTag1 = "SPECULAR";
			 // Same three-float pattern as AMBIENT.
			 pos = asciiDesc.indexOf(searchTag1); 
			   tObject = asciiDesc.substring(pos+searchTag1.length());  
			   // Strip out spaces 
			   while (tObject.indexOf(' ') == 0) 
				   tObject = tObject.substring(1);
			   pos1 = tObject.indexOf(' ');
			   f1 = Float.parseFloat(tObject.substring(0,pos1));
			   tObject = tObject.substring(pos1);
			   while (tObject.indexOf(' ') == 0) 
				   tObject = tObject.substring(1);
			   pos1 = tObject.indexOf(' ');
			   f2 = Float.parseFloat(tObject.substring(0,pos1));
			   tObject = tObject.substring(pos1);
			   while (tObject.indexOf(' ') == 0) 
				   tObject = tObject.substring(1);
			   pos1 = tObject.indexOf('\r');
			   f3 = Float.parseFloat(tObject.substring(0,pos1));
			   mat.specular[0] = f1; 
			   mat.specular[1] = f2;
			   mat.specular[2] = f3; 
			   
		// get emmision color
		searchTag1 = "EMMISION";
		// The tag must match the EMMISION spelling used in the file text.
		pos = asciiDesc.indexOf(searchTag1); 
		 tObject = asciiDesc.substring(pos+searchTag1.length());  
		    // Strip out spaces 
		    while (tObject.indexOf(' ') == 0) 
		     tObject = tObject.substring(1);
		    pos1 = tObject.indexOf(' ');
		    f1 = Float.parseFloat(tObject.substring(0,pos1));
		    tObject = tObject.substring(pos1);
		    while (tObject.indexOf(' ') == 0) 
		     tObject = tObject.substring(1);
		    pos1 = tObject.indexOf(' ');
		    f2 = Float.parseFloat(tObject.substring(0,pos1));
		    tObject = tObject.substring(pos1);
		    while (tObject.indexOf(' ') == 0) 
		     tObject = tObject.substring(1);
		    pos1 = tObject.indexOf('\r');
		    f3 = Float.parseFloat(tObject.substring(0,pos1));
		    mat.emission[0] = f1; 
		    mat.emission[1] = f2;
		    mat.emission[2] = f3; 	   
	
			// get shininess
			searchTag1 = "SHININESS";
			// A single float up to CR.
			pos = asciiDesc.indexOf(searchTag1); 
			 tObject = asciiDesc.substring(pos+searchTag1.length());  
			    // Strip out spaces 
			    while (tObject.indexOf(' ') == 0) 
			     tObject = tObject.substring(1);
			    pos1 = tObject.indexOf('\r');
			    f1 = Float.parseFloat(tObject.substring(0,pos1));
			    mat.shininess = f1; 	   
		
			// get transparency
			searchTag1 = "TRANSPARENCY";
			// A single float up to CR, like SHININESS.
			pos = asciiDesc.indexOf(searchTag1); 
			 tObject = asciiDesc.substring(pos+searchTag1.length());  
			    // Strip out spaces 
			    while (tObject.indexOf(' ') == 0) 
			     tObject = tObject.substring(1);
			    pos1 = tObject.indexOf('\r');
			    f1 = Float.parseFloat(tObject.substring(0,pos1));
			    mat.transparency = f1; 	   
		
			// get texture filename
			searchTag1 = "TEXTURE_FILENAME";
			pos = asciiDesc.indexOf(searchTag1); 
			// The texture is optional; without the tag, no texture is loaded and mat.texture keeps
			// Material's default.
			if (pos != -1) 
			  {
			  tObject = asciiDesc.substring(pos+searchTag1.length());  
			    // Strip out spaces 
			    while (tObject.indexOf(' ') == 0) 
			     tObject = tObject.substring(1);
			    pos1 = tObject.indexOf('\r');
			    mat.texture = tObject.substring(0,pos1);

                  if (texturePath != null) 
                   { 
                     // Only the part after the last '/' is kept, e.g. "maps/brick.png" with path
                     // "tex" becomes "tex/brick.png". With no '/', lastIndexOf gives -1, so the
                     // whole name is kept.
                     String current = mat.texture; 
                     int index = current.lastIndexOf("/");
                     current = current.substring(index+1); 
                     mat.texture = texturePath+"/"+current; 
                   }
 			    
			    
			    // Now load the texture in ....
	            texLoader.readTexture(mat.texture);
	            
			    // check to see if we have transparent textures as well ... (6408 == GL_RGBA)
			    if (texLoader.getGLFormat() == 6408)
			      mat.transparentTexture = true;
			    else
			      mat.transparentTexture = false;  
			  } 
	 
 return mat; 
 }
	 
	 
 /**
  * The block's first line is "OBJECT_START name", then a 'v' count, an optional 'n' token, an
  * optional 't' count and a 'p' count ending at CR. After it come an optional USES_MATERIAL index,
  * the VERTEX world block, an optional NORMAL block, an optional TEXCOORD block and the POLYGON
  * lines.
  */
 private static SceneObject parseObject(String asciiDesc,Vector pMaterials)
  {
  SceneObject sceneObject = new SceneObject(); 
  String searchTag1 = "OBJECT_START "; 

  boolean normalsDefined = false; 

  int pos = asciiDesc.indexOf(searchTag1); 
  String tObject = asciiDesc.substring(pos+searchTag1.length()); 
  // The object name ends at the first space after the tag.
  pos = tObject.indexOf(' ');  
  String tName =  tObject.substring(0,pos);
  sceneObject.setObjectName(tName);
  tObject = tObject.substring(pos+1);   
  // now search for vertex count 
  pos = tObject.indexOf("v")+1;  
  int pos2 = tObject.indexOf(' ');   
  int vertices = Integer.parseInt(tObject.substring(pos,pos2));  
  tObject = tObject.substring(pos2+1); 
  // strip out the spaces 
  while(tObject.indexOf(' ') == 0) 
    tObject = tObject.substring(1); 
  // normals
  pos = tObject.indexOf("n");                   // Some objects have normal, some do not. 
  // The 'n' token is skipped without reading its value; the NORMAL block is later read with the
  // vertex count.
  if (pos != -1) 
   {
   pos2 = tObject.indexOf(' ');
   tObject = tObject.substring(pos2+1); 
   }
  // texture coordinates 
  pos = tObject.indexOf("t")+1;                //    Special case for no textures. 
  pos2 = tObject.indexOf(' ');
  int textureCoords = 0; 
  // pos is 0 only when no 't' was found (indexOf -1 plus 1), leaving textureCoords at 0 and the
  // token unconsumed.
  if (pos != 0)
    { 
    textureCoords = Integer.parseInt(tObject.substring(pos,pos2)); 
    tObject = tObject.substring(pos2+1); 
    while(tObject.indexOf(' ') == 0) 
      tObject = tObject.substring(1);
    }
 
  // polygons 
  pos = tObject.indexOf("p")+1;                
  pos2 = tObject.indexOf('\r');
  // The polygon count runs from after the first 'p' to the first CR, e.g. "p6\r" gives 6.
  int polygons = Integer.parseInt(tObject.substring(pos,pos2)); 
  
  // Material usage 
  searchTag1 = "USES_MATERIAL"; 
  // -1 means no material, so polygons get no texture coordinates added.
  int matnum = -1; 
  pos = tObject.indexOf(searchTag1); 
  if (pos != -1) 
   { 
    // Recover Material ....
    tObject = tObject.substring(pos+searchTag1.length()); 
    while (tObject.indexOf(' ')==0) 
      tObject = tObject.substring(1);
    // can trust to rest of line 
    pos = tObject.indexOf(' '); 
    // The index must be followed by a space on its line.
    matnum = Integer.parseInt(tObject.substring(0,pos)); 
   }
 
  // raw objects 
  
 searchTag1 = "VERTEX world"; 
 pos =  tObject.indexOf(searchTag1);
 // The +2 skips the CR LF that ends the tag line. Each vertex line is "x y z\r\n", and pos+2 below
 // steps over its CR LF.
 tObject = tObject.substring(pos+searchTag1.length()+2);                                                             // Skip the next two characters
 Vector vertexBuffer = new Vector();
 Vector textureCoordinates = new Vector(); 
 for (int v = 0; v < vertices; v++)
  { // strip out spaces 
         while (tObject.indexOf(' ') == 0) 
         tObject = tObject.substring(1); 
         pos = tObject.indexOf(' '); 
         float f1 = Float.parseFloat(tObject.substring(0,pos));
         tObject = tObject.substring(pos+1); 
         pos = tObject.indexOf(' '); 
         float f2 = Float.parseFloat(tObject.substring(0,pos)); 
         tObject = tObject.substring(pos+1);
         pos = tObject.indexOf('\r'); 
         float f3 = Float.parseFloat(tObject.substring(0,pos));
         SceneVertex tVertex = new SceneVertex(f1,f2,f3); 
         vertexBuffer.addElement(tVertex);
         tObject = tObject.substring(pos+2);   
  }
 // normals data-points. 
 searchTag1 = "NORMAL"; 
 pos =  tObject.indexOf(searchTag1);
 Vector normaleBuffer = new Vector(); 
 // Finding NORMAL switches polygon parsing into the mode that expects an 'n' section on every
 // polygon line. Exactly one normal per vertex is read.
 if (pos != -1) 
   {
   normalsDefined = true; 
   tObject = tObject.substring(pos+searchTag1.length()+2); 
   for (int v = 0; v < vertices; v++)
     { // strip out spaces 
       while (tObject.indexOf(' ') == 0) 
       tObject = tObject.substring(1); 
       pos = tObject.indexOf(' '); 
       float f1 = Float.parseFloat(tObject.substring(0,pos)); 
       tObject = tObject.substring(pos+1); 
       pos = tObject.indexOf(' '); 
       float f2 = Float.parseFloat(tObject.substring(0,pos)); 
       tObject = tObject.substring(pos+1);
       pos = tObject.indexOf('\r'); 
       float f3 = Float.parseFloat(tObject.substring(0,pos));
       SceneVertex tVertex = new SceneVertex(f1,f2,f3); 
       normaleBuffer.addElement(tVertex);
       tObject = tObject.substring(pos+2);
      }  
   }

 // texture vertices 
 searchTag1 = "TEXCOORD"; 
 pos = tObject.indexOf(searchTag1);
 boolean textured = true; 
 if (pos == -1) textured = false; 
 // TEXCOORD lines are "u v\r\n", with the count taken from the header 't' token.
 if (textured == true)  
 {
 tObject = tObject.substring(pos+searchTag1.length()+2);
 textureCoordinates = new Vector();
 for (int t = 0; t < textureCoords; t++) 
   { // strip out spaces 
     while (tObject.indexOf(' ') == 0) 
     tObject = tObject.substring(1); 
     pos = tObject.indexOf(' '); 
     float f1 = Float.parseFloat(tObject.substring(0,pos)); 
     tObject = tObject.substring(pos+1); 
     pos = tObject.indexOf('\r'); 
     float f2 = Float.parseFloat(tObject.substring(0,pos));
     TextureCoordinate  tTexCoord = new TextureCoordinate (f1,f2); 
     textureCoordinates.addElement(tTexCoord);
     tObject = tObject.substring(pos+2);
   }    
 }
 searchTag1 = "POLYGON"; 
 pos = tObject.indexOf(searchTag1); 
 // POLYGON lines list vertex indices, an 'n' section when normals exist, and a 't' section of
 // texture coordinate indices, and each ends with CR LF.
 tObject = tObject.substring(pos+searchTag1.length()+2); // tObject now contains the polygon definitions. 
 // instantiate polygons. 
 
 Material tMat = null; 
  // The same Material both tags the object and supplies the repeat factors used below.
  if (matnum != -1)
    { 
   	tMat = (Material)pMaterials.elementAt(matnum);
   	sceneObject.setMaterial(tMat);
    }

 // for each polygon; 
 for (int p = 0; p < polygons; p++)
    {
    ScenePolygon tPolygon = new ScenePolygon(); 
    // The first two characters of each polygon line are skipped before its first index.
    tObject = tObject.substring(2); 
    boolean lastElement = false; 
    while (lastElement == false) 
     {
      // Each index is read up to the next space, so the last index before a marker or CR must be
      // followed by a space.
      pos = tObject.indexOf(' ');
      int i = Integer.parseInt(tObject.substring(0,pos));
      tObject = tObject.substring(pos+1);  
      while (tObject.indexOf(' ') == 0) 
          tObject = tObject.substring(1);
      SceneVertex tV = (SceneVertex)vertexBuffer.elementAt(i); 
      tPolygon.addVertex(tV.x,tV.y,tV.z); 
      if (normalsDefined == true)                           // Are we using normals in this mesh/polygon definition
        {
        // the normal shares the vertex index
        SceneVertex tN = (SceneVertex)normaleBuffer.elementAt(i); 
        tPolygon.addNormal(tN.x,tN.y,tN.z); 
        }
      // A CR ends the line. Otherwise, a marker at the front ends the vertex list: 'n' when
      // normals exist, 't' when they do not. The marker character is then removed.
      if (tObject.indexOf('\r') == 0) 
        lastElement = true; 
      else 
        {
        //Here I'm just going to hack a little
          int texpos = 0;                           // Present if polygon defined with normals as well ...
          // Texture position check. 
          if (normalsDefined == true)  
          texpos = tObject.indexOf('n'); 	     // what we're searching for 'n' 
          else texpos = tObject.indexOf('t');  // what we're searching for  't'
          if (texpos == 0) 
            {
            lastElement = true; 
            tObject = tObject.substring(1);  
            }
         }
      }

//******************************************************************************
// This is where the Texture coordinates for the polygon are defined in the object.
//*******************************************************************************
      if (normalsDefined == true)   // If we're not using normals, everything is fine, just go onto working out the texture coordinates, otherwise need to shift up to next position where the texture coords are. 
        {
          // With normals, the 'n' section's indices are skipped entirely by jumping past the next
          // 't'.
          int t = tObject.indexOf('t'); 	     // what we're searching for 't'
          tObject = tObject.substring(t+1);	
        }
      while (tObject.indexOf(' ') == 0) 
          tObject = tObject.substring(1);
      lastElement = false;  
      // With no TEXCOORD block, the texture index loop is skipped.
      if (textured == false) lastElement = true; 
 //  Texture coordinate processing for a polygon in the object. 
      while (lastElement == false)
        {
        pos = tObject.indexOf(' '); 
        int i = Integer.parseInt(tObject.substring(0,pos));
        tObject = tObject.substring(pos+1);  
        while (tObject.indexOf(' ') == 0) 
          tObject = tObject.substring(1);
//      I need to multiply u and v in the texture by the material u and v 
      // There should be a texture coordinate here to add. 
       TextureCoordinate t = (TextureCoordinate)textureCoordinates.elementAt(i); 
       // A coordinate is added only when the object has a material, scaled by its repeat. For
       // example, (0.5, 1.0) with u 2.5 and v 3 becomes (1.25, 3.0). Without a material, the
       // indices are still consumed.
       if (tMat != null)
  	     { 
  	      float u = t.v1 * tMat.u; 
  	      float v = t.v2 * tMat.v;
  	      tPolygon.addTextureCoordinate(u,v); 
  	     }
        if (tObject.indexOf('\r') == 0) 
            lastElement=true; 
        }
      sceneObject.addPolygon(tPolygon);
      // Moving past the LF leaves the text at the start of the next polygon line.
      pos = tObject.indexOf('\n'); 
      tObject = tObject.substring(pos+1); 
    }
  return sceneObject; 
 }  
}
