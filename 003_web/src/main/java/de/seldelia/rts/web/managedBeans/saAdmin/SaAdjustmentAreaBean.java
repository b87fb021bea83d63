/*
 * Backs the form for creating or editing one adjustment area whose two longitudes and two
 * latitudes are typed as degree strings. setUpdateArea puts the bean into edit mode and turns the
 * area's stored integer bounds into strings through the formatter. saveArea checks the strings
 * against the hemisphere patterns, parses them back into the inMs integers, copies name,
 * description and bounds onto the area and passes it to AreaDataAccess for update or create. The
 * string fields and the inMs fields are kept in step only by these two conversions.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AreaDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.math.angle.AngleParser;
import de.seldelia.util.math.angle.impl.PatternAngleFormat;
import de.seldelia.util.math.angle.impl.UnversalAngleParser;
import de.seldelia.wwt.datamodel.area.AdjustmentArea;

import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaAdjustmentAreaBean {

	/** The {@link Log} used for this class */
	private static final Log log = LogFactory.getLog(SaAdjustmentAreaBean.class);

	/**
	 * Degrees and minutes, then either seconds with a decimal part closed by two apostrophes or a
	 * double quote, or decimal minutes closed by one apostrophe. For example 12°34'56.7'' and
	 * 12°34.5' match, but 12°34'56'' does not, because seconds need a fraction.
	 */
	private static final String DEGREE_REGEXP = "\\d{1,3}°\\d{1,2}('\\d{1,2}\\.\\d{1,4}('{2}|\")|\\.\\d{1,4}')";
	private static final String LONG_REGEXP = "(W|E)";
	private static final String LAT_REGEXP = "(N|S)";
	/**
	 * The hemisphere letter is appended, so a longitude must end in W or E and a latitude in N or
	 * S, as in 12°34.5'E.
	 */
	private Pattern longPattern = Pattern.compile(DEGREE_REGEXP+LONG_REGEXP);
	private Pattern latPattern = Pattern.compile(DEGREE_REGEXP+LAT_REGEXP);
	
	/**
	 * Chooses between update and create in saveArea and sets the heading text; setUpdateArea makes
	 * it true, and only setUpdate can clear it.
	 */
	private boolean update = false;
	private AdjustmentArea adjustmentArea;
	private String areaName;
	private String description;
	private String longitude1;
	private String longitude2;
	private String latitude1;
	private String latitude2;
	private int longitude1inMs;
	private int longitude2inMs;
	private int latitude1inMs;
	private int latitude2inMs;
	
	AngleParser angleParser = new UnversalAngleParser();
	PatternAngleFormat formatter = new PatternAngleFormat("d° m' s''h");
	
	/**
	 * Returns null, which keeps the form on screen, when validation or the data access call fails,
	 * and returns the overview outcome on success. In edit mode the area given to setUpdateArea is
	 * changed in place; otherwise a new AdjustmentArea is filled and created.
	 */
	public String saveArea(){
		if( checkDegreeInputs() ){
			// Parsing runs only after validation, so the angle parser only receives strings that
			// match the patterns.
			parseAnglesIntoMs();
			if(update ){
				fillValuesIntoArea();
				boolean success = AreaDataAccess.updateAdjustmentArea(adjustmentArea);
				
				if(success == false){
					RtsUtil.addMessageFromBundle("saAdjustmentArea.updateFailed", "");
					return null;
				}
			}else{
				adjustmentArea = new AdjustmentArea();
				
				fillValuesIntoArea();
				
				boolean success = AreaDataAccess.createAdjustmentArea(adjustmentArea);
				
				if(success == false){
					RtsUtil.addMessageFromBundle("saAdjustmentArea.createFailed", "");

					return null;
				}
			}
			
			return "saAdjustmentAreaOverview";
		}
			
		return null;
							
	}
	private void fillValuesIntoArea(){
		adjustmentArea.setName(areaName);
		adjustmentArea.setDescription(description);
		
		adjustmentArea.setX1(longitude1inMs);
		adjustmentArea.setX2(longitude2inMs);
		adjustmentArea.setY1(latitude1inMs);
		adjustmentArea.setY2(latitude2inMs);
	}
	
	private void parseAnglesIntoMs(){
		log.debug("parseAnglesIntoMs called!");
	
		longitude1inMs = angleParser.parseIntoMS(longitude1);
		longitude2inMs = angleParser.parseIntoMS(longitude2);
		latitude1inMs = angleParser.parseIntoMS(latitude1);
		latitude2inMs = angleParser.parseIntoMS(latitude2);
	}

	private void parseMsIntoDegrees(){
		log.debug("parseMsIntoDegrees called!");
		longitude1 = formatter.format(longitude1inMs, true);
		longitude2 = formatter.format(longitude2inMs, true);
		latitude1 = formatter.format(latitude1inMs, false);
		latitude2 = formatter.format(latitude2inMs, false);
	}

	/**
	 * Must be called before the form is shown for editing. It keeps a reference to the given area,
	 * which saveArea later changes and sends to updateAdjustmentArea, and it fills the string
	 * fields from the area's integers.
	 */
	public void setUpdateArea(AdjustmentArea area){
		update = true;
		this.areaName = area.getName();
		this.description = area.getDescription();
		this.longitude1inMs = area.getX1();
		this.longitude2inMs = area.getX2();
		this.latitude1inMs = area.getY1();
		this.latitude2inMs = area.getY2();
		this.adjustmentArea = area;
		parseMsIntoDegrees();
		log.debug("INFO: updateArea set!");
	}
	

	
	public String getHeading(){
		if(update)
			return LanguageUtil.getBundleString("saAdjustmentArea.head.edit").concat(": ").concat(areaName);
		else
			return LanguageUtil.getBundleString("saAdjustmentArea.head.new");
	}
	
	/**
	 * The longitude pair is checked first, and because && short-circuits, latitude format errors
	 * are reported only once both longitudes match. Two bounds that are equal after removing
	 * spaces are rejected. The longitude comparison is tested before the latitude one, so at most
	 * one such message is added.
	 */
	private boolean checkDegreeInputs(){
		boolean valid = true;
		String[] longValues = {longitude1,longitude2};
		String[] latValues = {latitude1,latitude2};
		
		valid = checkDegreesUsingPattern(longValues, longPattern) && checkDegreesUsingPattern(latValues, latPattern);
		
		if(valid){
			if(longitude1.replaceAll(" ", "").equals(longitude2.replaceAll(" ", ""))){
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage message = new FacesMessage(LanguageUtil.getBundleString("saAdjustmentArea.sameLong").concat(" ").concat(longitude1));
				context.addMessage(null, message);	
				
				valid = false;
			}else if(latitude1.replaceAll(" ", "").equals(latitude2.replaceAll(" ", ""))){
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage message = new FacesMessage(LanguageUtil.getBundleString("saAdjustmentArea.sameLat").concat(" ").concat(latitude1));
				context.addMessage(null, message);	
				
				valid = false;
			}			
		}
		

		
		return valid;
	}
	
	/**
	 * Reports every value that fails rather than stopping at the first. The message puts the value
	 * as typed, spaces included, in place of {0}.
	 */
	private boolean checkDegreesUsingPattern(String[] values, Pattern pattern){
		boolean valid = true;		
		
		for(int i = 0; i!=values.length;i++){
			if(!pattern.matcher(values[i].replaceAll(" ", "")).matches()){
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage message = new FacesMessage(LanguageUtil.getBundleString("saAdjustmentArea.incorrectInput").replace("{0}", values[i]));
				context.addMessage(null, message);	
				
				valid = false;
			}
		}
			
		return valid;
	}

	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLongitude1() {
		return longitude1;
	}
	public void setLongitude1(String longitude1) {
		this.longitude1 = longitude1;
	}
	public String getLongitude2() {
		return longitude2;
	}
	public void setLongitude2(String longitude2) {
		this.longitude2 = longitude2;
	}
	public String getLatitude1() {
		return latitude1;
	}
	public void setLatitude1(String latitude1) {
		this.latitude1 = latitude1;
	}
	public String getLatitude2() {
		return latitude2;
	}
	public void setLatitude2(String latitude2) {
		this.latitude2 = latitude2;
	}
	public int getLongitude1inMs() {
		return longitude1inMs;
	}
	public void setLongitude1inMs(int longitude1inMs) {
		this.longitude1inMs = longitude1inMs;
	}
	public int getLongitude2inMs() {
		return longitude2inMs;
	}
	public void setLongitude2inMs(int longitude2inMs) {
		this.longitude2inMs = longitude2inMs;
	}
	public int getLatitude1inMs() {
		return latitude1inMs;
	}
	public void setLatitude1inMs(int latitude1inMs) {
		this.latitude1inMs = latitude1inMs;
	}
	public int getLatitude2inMs() {
		return latitude2inMs;
	}
	public void setLatitude2inMs(int latitude2inMs) {
		this.latitude2inMs = latitude2inMs;
	}
	public boolean isUpdate() {
		return update;
	}
	public void setUpdate(boolean update) {
		this.update = update;
	}

}
