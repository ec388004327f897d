package CommonFiles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.DataFormatException;

/**
 * Bag of values keyed by fixed strings. Each typed getter returns its own default when the key is
 * absent, so a missing entry and a default value look the same to callers.
 */
public class ObjectData{
  // base structure for all data associated with an object
  private Hashtable<String,Object> ObjectData = new Hashtable<String,Object>();
  
  
  /**
   * Class constructor - leaves the internal hashtable empty.
  */
  public ObjectData(){
  }
  
  /**
   * Class constructor - initializes the object name and its relations hashtable
   * @param name
  */
  public ObjectData(String name) throws DataFormatException{
    // A null name throws NullPointerException here; an empty name is rejected explicitly.
    if(name.equals("")){
      throw new DataFormatException("Invalid Object Name - Must be a non-empty string.");
    }
    
    ObjectData.put("Name", name);
    // Starts with an empty relations table, so the relation methods work on the stored table from
    // the start.
    ObjectData.put("Relations",new Hashtable<String, Double>());
    // Named objects start not visible and hidden. Objects from the no-argument constructor have
    // neither key, so isVisible() gives true and isHidden() gives false for them.
    ObjectData.put("Visible",false);
    ObjectData.put("Hidden",true);
    return;
  }
  
  public boolean hasParameter(String key){
    if(ObjectData.containsKey(key)){
      return true;
    }
    
    return false;
  }
  
  /**
   * Any key can be written here, including the keys the typed setters use. The typed getters cast
   * what they find, so storing another type under such a key (e.g. an Integer under "Size") makes
   * them throw ClassCastException.
   */
  public void setParameter(String key, Object val) throws Exception{
    // Hashtable rejects null values. The check gives a clearer message, and it means a null from
    // getParameter can only mean the key is absent.
    if(val==null){
      throw new Exception("Invalid value - must not be null.");
    }
    
    ObjectData.put(key, val);
    return;
  }
  
  public Object getParameter(String key){
    if(ObjectData.containsKey(key)){
      return ObjectData.get(key);
    }
    else{
      return null;
    }
  }
  
  /**
   * Set the object's visible size in the scene
   * @param size
  */
  public void setSize(double size){
    ObjectData.put("Size", size);
    return;
  }
  
  /**
   * Get the objects visible size
   * @return double 
  */
  public double getSize(){
    if(!ObjectData.containsKey("Size")){
      return 0.0;
    }
    else{
      // The cast unboxes a stored Double. Any other stored type throws here.
      return (double) ObjectData.get("Size");
    }
  }
  
  /**
   * Sets the user-defined alpha value for the object.
   * @param size
  */
  public void setSizeAlpha(double size){
    ObjectData.put("Size Alpha", size);
    return;
  }
  
  /**
   * Gets the objects alpha
   * @return
  */
  public double getSizeAlpha(){
    if(!ObjectData.containsKey("Size Alpha")){
      return 0.0;
    }
    else{
      return (double) ObjectData.get("Size Alpha");
    }
  }
  
  public void setShape(String shape){
    ObjectData.put("Shape", shape);
    return;
  }
  
  public String getShape(){
    if(!ObjectData.containsKey("Shape")){
      // "Sphere" is the shape reported when none was set.
      return "Sphere";
    }
    else{
      return (String) ObjectData.get("Shape");
    }
  }
  
  public void setSpinRateX(double rate){
    ObjectData.put("Spin Rate X",rate);
    return;
  }
  
  public double getSpinRateX(){
    if(!ObjectData.containsKey("Spin Rate X")){
      return 0.0;
    }
    else{
      return (double) ObjectData.get("Spin Rate X");
    }
  }
  
  public void setSpinRateY(double rate){
    ObjectData.put("Spin Rate Y",rate);
    return;
  }
  
  public double getSpinRateY(){
    if(!ObjectData.containsKey("Spin Rate Y")){
      return 0.0;
    }
    else{
      return (double) ObjectData.get("Spin Rate Y");
    }
  }
  
  public void setSpinRateZ(double rate){
    ObjectData.put("Spin Rate Z",rate);
    return;
  }
  
  public double getSpinRateZ(){
    if(!ObjectData.containsKey("Spin Rate Z")){
      return 0.0;
    }
    else{
      return (double) ObjectData.get("Spin Rate Z");
    }
  }
  
  
  /**
   * Set the note number to be associated with this object
   * @param note
  */
  public void setNote(int note){
    ObjectData.put("Note", Integer.valueOf(note));
    return;
  }
  
  /**
   * Get the note value associated with this object
   * @return int note
  */
  public int getNote(){
    if(!ObjectData.containsKey("Note")){
      return 0;
    }
    else{
      return (int) ObjectData.get("Note");
    }
  }
  
  /**
   * Set the instrument value associated with this object
   * @param note
  */
  public void setInstrument(int note){
    ObjectData.put("Instrument", Integer.valueOf(note));
    return;
  }
  
  /**
   * Get the instrument value associated with this object
   * @return int note
  */
  public int getInstrument(){
    if(!ObjectData.containsKey("Instrument")){
      return 0;
    }
    else{
      return (int) ObjectData.get("Instrument");
    }
  }
  
  /**
   * Set the midi channel number to be associated with this object
   * @param channel
  */
  public void setChannel(int channel){
    ObjectData.put("Channel", Integer.valueOf(channel));
    return;
  }
  
  /**
   * Get the midi channel number associated with this object
   * @return int channel
  */
  public int getChannel(){
    if(!ObjectData.containsKey("Channel")){
      return 0;
    }
    else{
      return (int) ObjectData.get("Channel");
    }
  }
  
  /**
   * Set the midi note velocity to be associated with this object
   * @param velocity
  */
  public void setVelocity(int velocity){
    ObjectData.put("Velocity", Integer.valueOf(velocity));
    return;
  }
  
  /**
   * Get the midi note velocity to be associated with this object
   * @return int velocity
  */
  public int getVelocity(){
    if(!ObjectData.containsKey("Velocity")){
      return 0;
    }
    else{
      return (int) ObjectData.get("Velocity");
    }
  }
  
  /**
   * Set the rhythm in beats for this object
   * @param beats
  */
  public void setBeats(int beats){
    ObjectData.put("Beats", Integer.valueOf(beats));
    return;
  }
  
  /**
   * Get the rhythm in beats for this object
   * @return int beats
  */
  public int getBeats(){
    if(!ObjectData.containsKey("Beats")){
      // Beats defaults to 1, not 0 like the other integer fields.
      return 1;
    }
    else{
      return (int) ObjectData.get("Beats");
    }
  }
  
  /**
   * Set a data point value for this object (used for cluster sounds)
   * @param value
  */
  public void setClusterValue(double value){
    ObjectData.put("Cluster Value", Double.valueOf(value));
    return;
  }
  
  /**
   * Get the data point value to be associated with this object (used for cluster sounds)
   * @return double value
  */
  public double getClusterValue(){
    if(!ObjectData.containsKey("Cluster Value")){
      return 0.0;
    }
    else{
      return (double) ObjectData.get("Cluster Value");
    }
  }
  
  
  /**
   * Sets if the object should fade in when made visible
   * @param fade
  */
  public void setFadeIn(boolean fade){
    ObjectData.put("Fade In", fade);
    return;
  }
  
  /**
   * Sets if the object should fade out when made non-visible
   * @param fade
  */
  public void setFadeOut(boolean fade){
    ObjectData.put("Fade Out", fade);
    return;
  }
  
  /**
   * Check of the object should fade in when made visible
   * @return boolean
  */
  public boolean isFadeIn(){
    if(ObjectData.containsKey("Fade In")){
      return (boolean) ObjectData.get("Fade In");
    }
    else{
      return false;
    }
  }
  
  /**
   * Check of the object should fade out when made non-visible
   * @return boolean
  */
  public boolean isFadeOut(){
    if(ObjectData.containsKey("Fade Out")){
      return (boolean) ObjectData.get("Fade Out");
    }
    else{
      return false;
    }
  }
  
  
  
  /**
   * Set the object color
   * @param c must be a length 3 or 4 float array indicating RGB or RGBA
  */
  public void setColors(float[] c){
    // The caller's array is stored as is, with no copy or length check. Later writes to c change
    // the stored colour.
    ObjectData.put("Colors", c);
    return;
  }
  
  /**
   * Get the object color from external samples - convert to float array and set internally
   * @param c must be a length 3 or 4 double array indicating RGB or RGBA
  */
  public void setColors(double[] c){
    // Element-wise narrowing; e.g. {0.5, 1.0, 0.25} becomes the same values as floats.
    float[] cf = new float[c.length];
    for(int i=0;i<c.length;i++){
      cf[i] = (float) c[i];
    }
    setColors(cf);
    return;
  }
  
  /**
   * Get the color in RGBA (0.0-1.0) format
   * @return float[] color vals
  */
  public float[] getColors4(){
    if(!ObjectData.containsKey("Colors")){
      // No colour stored gives opaque white.
      return new float[]{1.0f,1.0f,1.0f,1.f};
    }
    else{
      float[] clrs = (float[]) ObjectData.get("Colors");
      
      if(clrs.length==3){
        // RGB gets an alpha of 1.0 appended; e.g. {0.2, 0.4, 0.6} gives {0.2, 0.4, 0.6, 1.0}.
        return new float[]{clrs[0],clrs[1],clrs[2],1.0f};
      }
      else{
        // Any length other than 3 is returned unchanged. This is the stored array itself, so
        // writing into it changes the object's colour.
        return clrs;
      }
    }
  }
  
  /**
   * Get the color in RGB (0.0-1.0) format
   * @return float[] color vals
  */
  public float[] getColors3(){
    if(!ObjectData.containsKey("Colors")){
      return new float[]{1.0f,1.0f,1.0f};
    }
    else{
      float[] clrs = (float[]) ObjectData.get("Colors");
      
      if(clrs.length==4){
        // Drops the alpha of an RGBA colour. Other lengths fall through and return the stored
        // array.
        return new float[]{clrs[0],clrs[1],clrs[2]};
      }
      else{
        return clrs;
      }
    }
  }
  
  public boolean isVisible(){
    if(ObjectData.containsKey("Visible")){
      return (boolean) ObjectData.get("Visible");
    }
    else{
      return true;
    }
  }
  
  public void setVisible(boolean vis){
    ObjectData.put("Visible",vis);
    return;
  }
  
  public void setHidden(boolean hid){
    ObjectData.put("Hidden",hid);
    return;
  }
  
  public boolean isHidden(){
    if(ObjectData.containsKey("Hidden")){
      return (boolean) ObjectData.get("Hidden");
    }
    else{
      return false;
    }
  }
  
  /*
  NORMALIZED VALUES
  */
  
  /**
   * Set the normalized note number to be associated with this object
   * @param note
  */
  public void setNNote(int note){
    ObjectData.put("Normalized Note", Integer.valueOf(note));
    return;
  }
  
  /**
   * Get the normalized note value associated with this object
   * @return int note
  */
  public int getNNote(){
    if(!ObjectData.containsKey("Normalized Note")){
      return 0;
    }
    else{
      return (int) ObjectData.get("Normalized Note");
    }
  }
  
  /**
   * Set the normalized data point coordinates for the object
   * @param crds must be a length 2 or 3 double array indicating XY or XYZ
  */
  public void setNCrds(double[] crds) throws DataFormatException{
    // A null array throws NullPointerException on the length check. Only length 0 is rejected; any
    // other length is stored.
    if(crds.length==0){
      throw new DataFormatException("Invalid Coordinates - none provided.");
    }
    ObjectData.put("Normalized Coordinates", crds);
    return;
  }
  
  /**
   * Get the normalized data point coordinates
   * @return double[] coordinates
  */
  public double[] getNCrds() throws DataFormatException{
    if(!ObjectData.containsKey("Normalized Coordinates")){
      // Unlike most getters, a missing value throws instead of returning a default.
      throw new DataFormatException("Missing Normalized Coordinates data from token storage.");
    }
    else{
      return (double[]) ObjectData.get("Normalized Coordinates");
    }
  }
  
  /**
   * utility function to convert the stored double coordinates to float array for rendering
  */
  public float[] getNCrdsf() throws DataFormatException{
    double[] crds = getNCrds();
    float[] crdsf = new float[crds.length];
    
    for(int i=0;i<crdsf.length;i++){
      crdsf[i] = (float) crds[i];
    }
    
    return crdsf;
  }
  
  /**
   * Set the object's visible size in the scene - normalized!
   * @param size
  */
  public void setNSize(double size){
    ObjectData.put("Normalized Size", size);
    return;
  }
  
  /**
   * Get the objects visible size  - normalized!
   * @return double 
  */
  public double getNSize(){
    if(!ObjectData.containsKey("Normalized Size")){
      // Normalized size and alpha default to 0.1, while their raw counterparts default to 0.0.
      return 0.1;
    }
    else{
      return (double) ObjectData.get("Normalized Size");
    }
  }
  
  /**
   * Sets the user-defined alpha value for the object  - normalized!
   * @param size
  */
  public void setNSizeAlpha(double size){
    ObjectData.put("Normalized Size Alpha", size);
    return;
  }
  
  /**
   * Gets the objects alpha  - normalized!
   * @return
  */
  public double getNSizeAlpha(){
    if(!ObjectData.containsKey("Normalized Size Alpha")){
      return 0.1;
    }
    else{
      return (double) ObjectData.get("Normalized Size Alpha");
    }
  }
  
  /**
   * Set the object's spin rate in the X field - normalized!
   * @param rate
  */
  public void setNSpinRateX(double rate){
    ObjectData.put("Normalized Spin Rate X",rate);
    return;
  }
  
  public double getNSpinRateX(){
    if(!ObjectData.containsKey("Normalized Spin Rate X")){
      return 0.0;
    }
    else{
      return (double) ObjectData.get("Normalized Spin Rate X");
    }
  }
  
  /**
   * Set the object's spin rate in the Y field - normalized!
   * @param rate
  */
  public void setNSpinRateY(double rate){
    ObjectData.put("Normalized Spin Rate Y",rate);
    return;
  }
  
  public double getNSpinRateY(){
    if(!ObjectData.containsKey("Normalized Spin Rate Y")){
      return 0.0;
    }
    else{
      return (double) ObjectData.get("Normalized Spin Rate Y");
    }
  }
  
  /**
   * Set the object's spin rate in the Z field - normalized!
   * @param rate
  */
  public void setNSpinRateZ(double rate){
    ObjectData.put("Normalized Spin Rate Z",rate);
    return;
  }
  
  public double getNSpinRateZ(){
    if(!ObjectData.containsKey("Normalized Spin Rate Z")){
      return 0.0;
    }
    else{
      return (double) ObjectData.get("Normalized Spin Rate Z");
    }
  }
  
  
  
  /**
   * Set the data point coordinates for the object
   * @param crds must be a length 2 or 3 double array indicating XY or XYZ
  */
  public void setCrds(double[] crds) throws DataFormatException{
    if(crds.length==0){
      throw new DataFormatException("Invalid Coordinates - none provided.");
    }
    ObjectData.put("Coordinates", crds);
    return;
  }
  
  /**
   * Get the data point coordinates
   * @return double[] coordinates
  */
  public double[] getCrds() throws DataFormatException{
    if(!ObjectData.containsKey("Coordinates")){
      throw new DataFormatException("Missing Coordinates data from token storage.");
    }
    else{
      return (double[]) ObjectData.get("Coordinates");
    }
  }
  
  /**
   * utility function to convert the stored double coordinates to float array for rendering
  */
  public float[] getCrdsf() throws DataFormatException{
    double[] crds = getCrds();
    float[] crdsf = new float[crds.length];
    
    for(int i=0;i<crdsf.length;i++){
      crdsf[i] = (float) crds[i];
    }
    
    return crdsf;
  }
  
  /**
    * Multiply each stored coordinate by mult and store the result as the normalized coordinates
    * @param mult - scale factor applied to each coordinate
  */
  public void normalizeCoordinates(double mult) throws Exception{
    // get the current storage coordinates
    double[] crds = getCrds();
    // E.g. stored {2, 4, 6} with mult 0.5 stores {1, 2, 3} as normalized coordinates. The raw
    // coordinates are left unchanged. Throws DataFormatException if no coordinates were set.
    double[] ncrds = new double[crds.length];
    for(int i=0;i<crds.length;i++){
      ncrds[i] = crds[i] * mult;
    }
    
    setNCrds(ncrds);
    return;
  }
  
  /**
   * Set an ID number to be associated with the object - must be greater than 0
   * @param id
  */
  public void setID(int id) throws NumberFormatException{
    // IDs start at 1 because getID() returns -1 to mean "no ID".
    if(id<1){
      throw new NumberFormatException("ID must be an integer > 0 (1..N)");
    }
    ObjectData.put("ID", Integer.valueOf(id));
    return;
  }
  
  /**
   * Get the object's ID number
   * @return int id
  */
  public int getID(){
    if(ObjectData.containsKey("ID")){
      return (int) ObjectData.get("ID");
    }
    else{
      return -1;
    }
  }
  
  /**
   * Get the object Name
   * @return String name
  */
  public String getName(){
    // Returns null for objects built without a name.
    return (String) ObjectData.get("Name");
  }
  
  public void setName(String name) throws DataFormatException{
    if(name.equals("")){
      throw new DataFormatException("Invalid Object Name - Must be a non-empty string.");
    }
    ObjectData.put("Name", name);
    return;
  }
  
  /**
   * Find the largest relation value in the object 
   * @return double size
  */
  public double largestRelation(){
    // Starts at 0.0, so an empty table or one with only negative values gives 0.0; e.g. {a: -2, b:
    // -1} gives 0.0.
    double rel = 0.0;
    Hashtable<String,Double> Relations = new Hashtable<String, Double>();
    if(ObjectData.containsKey("Relations")){
      Relations = (Hashtable<String,Double>) ObjectData.get("Relations");
    }
    Enumeration<String> keys = Relations.keys();
    while(keys.hasMoreElements()){
      String k = keys.nextElement();
      double r = Relations.get(k).doubleValue();
      if(r>rel){
        rel = r;
      }
    }
    
    return rel;
  }
  
  /**
   * Get the hashtable of relations
   * @return Hashtable<String,Double> Relations
  */
  public Hashtable<String,Double> getRelations(){
    // Returns the stored table itself, so caller changes alter this object's relations. When no
    // table is stored, the fresh one returned is not kept, and changes to it are lost.
    Hashtable<String,Double> Relations = new Hashtable<String, Double>();
    if(ObjectData.containsKey("Relations")){
      Relations = (Hashtable<String,Double>) ObjectData.get("Relations");
    }
    return Relations;
  }
  
  /**
   * check if there is a relation for the inquiring item
   * @param key
   * @return
  */
  public boolean hasRelation(String key){
    Hashtable<String,Double> Relations = new Hashtable<String, Double>();
    if(ObjectData.containsKey("Relations")){
      Relations = (Hashtable<String,Double>) ObjectData.get("Relations");
    }
    
    if(Relations.containsKey(key)){
      // A relation of zero or below counts as absent.
      if(Relations.get(key).doubleValue()>0.0){
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Get the relation value for a key, or 0.0 if there is none
   * @param name
   * @return
  */
  public double getRelation(String name) throws DataFormatException{
    if(name.equals("")){
      throw new DataFormatException("Invalid name for relation - must not be an empty string.");
    }
    
    Hashtable<String,Double> Relations = new Hashtable<String, Double>();
    if(ObjectData.containsKey("Relations")){
      Relations = (Hashtable<String,Double>) ObjectData.get("Relations");
    }
    
    if(Relations.containsKey(name)){
      return Relations.get(name).doubleValue();
    }
    else{
      return 0.0;
    }
  }
  
  /**
   * Set the value of a relation at a particular key
   * @param key
   * @param val
  */
  public void setRelation(String key, double val){
    Hashtable<String,Double> Relations = new Hashtable<String, Double>();
    if(ObjectData.containsKey("Relations")){
      Relations = (Hashtable<String,Double>) ObjectData.get("Relations");
    }
    
    // Hashtable rejects a null key with NullPointerException.
    Relations.put(key, val);
    // Stores the table back in case it was created just above because none existed.
    ObjectData.put("Relations", Relations);
    return;
  }
  
  /**
   * Utility function to convert the Relations enumeration to a String ArrayList
   * @return ArrayList Keys (unsorted)
  */
  public ArrayList<String> getRelationKeys(){
    // Order follows the Hashtable enumeration and is unspecified.
    ArrayList<String> Keys = new ArrayList<String>();
    Hashtable<String,Double> relations = getRelations();
    Enumeration<String> keys = relations.keys();
    while(keys.hasMoreElements()){
      Keys.add(keys.nextElement());
    }
    
    return Keys;
  }
  
  /**
   * Convert the relation keys to a string array, optionally sorted
   * sort using Java's CASE INSENSITIVE method
   * @param sort - whether to sort the keys
   * @return 
  */
  public String[] getRelationKeys(boolean sort){
    ArrayList<String> Keys = getRelationKeys();
    String[] keys = Keys.toArray(new String[Keys.size()]);
    if(sort){
      // Sorting ignores case, and Arrays.sort on objects is stable. Keys that differ only in case
      // keep their enumeration order; e.g. {"b", "A"} gives {"A", "b"}.
      Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
    }
    
    return keys;
  }
  
  /**
   * Build a row of relation values for the given keys; keys without a relation get 0.0
   * @param keys
   * @return
  */
  public double[] createMXRow(String[] keys){
    // Column i matches keys[i]. Passing the same keys to every object gives rows whose columns
    // line up; e.g. keys {x, y} with relations {y: 0.7} give {0.0, 0.7}.
    double[] row = new double[keys.length];
    Hashtable<String,Double> Relations = new Hashtable<String, Double>();
    if(ObjectData.containsKey("Relations")){
      Relations = (Hashtable<String,Double>) ObjectData.get("Relations");
    }
    
    for(int i=0;i<keys.length;i++){
      row[i] = 0.0;
      if(Relations.containsKey(keys[i])){
        row[i] = Relations.get(keys[i]).doubleValue();
      }
    }
    
    return row;
  }

}
