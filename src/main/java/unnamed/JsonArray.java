/*
 * Parses array text into a Vector of values and writes it back out: the reader constructor fills
 * the Vector, and toString rebuilds bracketed, comma-separated text through join.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
  private Vector elements;

  public JsonArray() {
    this.elements = new Vector();
  }

  /**
   * Any element that valueToString rejects propagates its ParseException.
   */
  private String join(String separator) throws ParseException {
    int size = this.elements.size();
    StringBuffer sb = new StringBuffer();
    for (int index = 0; index < size; index++) {
      if (index > 0) {
        sb.append(separator);
      }
      Object obj = this.elements.elementAt(index);
      sb.append(Json.valueToString(obj)); 
    }
    return sb.toString();
  }
  
  public JsonArray(JsonReader jsonReader) throws ParseException {
	    this();
	    // Skips the opening character without checking it.
	    jsonReader.nextClean();
	    if (jsonReader.nextClean() == ']') {
	      return;
	    }
	    jsonReader.back();
	    while (true){
	      // A comma with no value stores null, so "[,1]" yields null then 1.
	      if (jsonReader.nextClean() == ',') {
	    	  jsonReader.back();
	    	  this.elements.addElement(null); // Null to Vector
	      } else {
	    	  jsonReader.back();
	        this.elements.addElement(jsonReader.readValue());
	      }
	      switch (jsonReader.nextClean()) {
	      case 44: // ','
	      case 59: // ';'
	    	  // A trailing separator before ']' ends the array, so "[1,]" holds one element.
	    	  if (jsonReader.nextClean() == ']') {
	    		  return;
	    	  }
	    	  jsonReader.back();
	        continue;
	
	      case 93: // ']'
	        return;
	      }
	      
	      throw jsonReader.error("Expected a ',' or ']'");
	    }
	  }
  
  public final String toString() {
    try {
      return '[' + join(",") + ']';
    } catch (Exception e) {
      // Conversion failures yield null rather than throwing.
      return null;
    }
  }
}
