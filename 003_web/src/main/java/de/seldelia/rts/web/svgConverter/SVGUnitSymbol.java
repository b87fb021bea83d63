/*
 * Renders one unit's map symbol and writes it to image files. The constructor takes a shared
 * symbol document, and initSVGSymbol copies the group for the unit's image name and zoom layer
 * into a new SVG document. It then colours the status indicators from the unit's current states,
 * can rotate or mirror the symbol by GPS course, and writes PNG and/or SVG files. On the first
 * call the document goes to a JSVGCanvas, and the labelling, scaling, translating, colouring and
 * file writing run in the listener once Batik reports the tree built. Later calls to
 * initSVGSymbol, updtateState and updateDirection edit the same document.
 */
package de.seldelia.rts.web.svgConverter;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.svgConverter.SVGConverter.DirectedRenderingOptions;
import de.seldelia.rts.web.svgConverter.SVGConverter.ZoomLayerID;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.image.ImageLayerMapping;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.dom.svg.SVGOMDocument;
import org.apache.batik.dom.svg.SVGOMGElement;
import org.apache.batik.dom.svg.SVGOMTextElement;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.svg.GVTTreeBuilderEvent;
import org.apache.batik.swing.svg.GVTTreeBuilderListener;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.batik.transcoder.svg2svg.SVGTranscoder;
import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGMatrix;
import org.w3c.dom.svg.SVGRect;
import org.w3c.dom.svg.SVGStylable;
import org.w3c.dom.svg.SVGTransformList;

public class SVGUnitSymbol {

	/**
	 * Layer names from the image layer mappings are parsed with valueOf, so each mapping's layer
	 * name must equal one of these constants or an IllegalArgumentException is thrown; ID0 is the
	 * name label, the others are coloured indicators.
	 */
	public static enum StatusIndicatorsId {
		ID0, ID1, ID2, ID3;
	};
	/**
	 * Chooses which file formats createFile writes.
	 */
	public static enum ImageRenderingOption{PNG, SVG};
	
	private SVGOMDocument doc;
	private SVGOMGElement unitGroupElement;
	/**
	 * Copy of the unit group that replaces it in the document once a direction is applied; null
	 * until changeDirection first runs.
	 */
	private SVGOMGElement editedUnitGroupElement = null;
	/**
	 * Bounding box measured in transform(); its centre is the rotation centre and its width feeds
	 * the mirror offset.
	 */
	private Rectangle2D rect;
	/**
	 * State model id to indicator layer for this unit's image type; a state model with no entry is
	 * never coloured.
	 */
	private HashMap<Integer, StatusIndicatorsId> stateModelMapping = new HashMap<Integer, StatusIndicatorsId>();
	private CurrentAllDTO currentAllDTO;
	private ZoomLayerID zoomLevel;
	/**
	 * True until the canvas listener has finished first-time setup.
	 */
	private boolean initial = true;
	private String unitType;
	private String unitName;
	private int unitTypeId;
	private SVGOMDocument docSymbols;
	/**
	 * Only used to get Batik to build the tree for the first document; disposed once setup is
	 * done.
	 */
	private JSVGCanvas svgCanvas = new JSVGCanvas();
	/**
	 * Course that needs no rotation; updateDirection ignores exactly this value.
	 */
	private static final float UNIT_DEFAULT_DIRECTION = 90.0f;
	private double scaleFactor;
	/**
	 * Box origin and size from transform(); width and height include a 20 percent margin.
	 */
	private double el_Width;
	private double el_Height;
	private double el_Y;
	private double el_X;
	private DirectedRenderingOptions directedRenderingOptions;
	private ImageRenderingOption[] imageRenderingOptions;
	private static int i = 0;
	
	private static final Log log = LogFactory.getLog(SVGUnitSymbol.class);
	
	public SVGUnitSymbol(SVGOMDocument docSymbols, ZoomLayerID zoomLevel, DirectedRenderingOptions directedRenderingOptions, double scale, ImageRenderingOption[] imageRenderingOption){
			
		this.zoomLevel = zoomLevel;
		this.docSymbols = docSymbols;
		this.scaleFactor = scale;
		this.directedRenderingOptions = directedRenderingOptions;
		this.imageRenderingOptions = imageRenderingOption;
	}
	
	/**
	 * Must run before any other public method, since it sets the unit data every later step reads.
	 */
	public void initSVGSymbol(CurrentAllDTO currentAllDTO){
		
		this.currentAllDTO = currentAllDTO;
		this.unitType = RtsUtil.getUnitImageName(currentAllDTO.getUnitTypeIdentity().getImageName());
		// Set before initStatusModelIndicators, which filters mappings by this id; repeated calls
		// put into the same map, so a state model keeps its entry and takes any new layer for it.
		this.unitTypeId = currentAllDTO.getUnitTypeIdentity().getImageTypeId();
		this.unitName = currentAllDTO.getUnitName();
				
		initStatusModelIndicators();
		
		// doc is null only on the first call; later calls reuse the built document and just
		// reapply colours and direction without writing files.
		if(doc == null){
			
			String svgNS = "http://www.w3.org/2000/svg";
			DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
			
			doc = (SVGOMDocument) impl.createDocument(svgNS, "svg", null);
			
			createUnitSVGDocument(docSymbols);
			
		}else{
			initData();
		}
	}
	
	/**
	 * Keeps mappings whose image type matches this unit. A later mapping with the same state model
	 * id replaces an earlier one.
	 */
	private void initStatusModelIndicators(){
		
		List<ImageLayerMapping> imageLayerMappings = CommonData.getImageLayerMappings();
		
		for(ImageLayerMapping mapping : imageLayerMappings){
			
			int typenameTemp = mapping.getImageTypeId();
		
			if(typenameTemp == unitTypeId){
				
				int statemodelID = mapping.getStateModelId();
				StatusIndicatorsId statusIndicatorId = StatusIndicatorsId.valueOf(mapping.getLayerName());
				
				// At layer L0 the ID2 and ID3 indicators are left out, so states mapped to them
				// are not coloured at that zoom.
				if(zoomLevel == ZoomLayerID.L0){
					if(statusIndicatorId.equals(StatusIndicatorsId.ID2) || statusIndicatorId.equals(StatusIndicatorsId.ID3)){
						continue;	
					}
				}
				this.stateModelMapping.put(statemodelID, statusIndicatorId);
			}			
		}
	}
	
	
	private void createUnitSVGDocument(SVGOMDocument docSymbols){
		
		// For image name A at layer L0 the group id is A_L0; sub-elements append _ID0, _Selector1
		// and so on.
		String elementId = this.unitType.concat("_").concat(this.zoomLevel.name());
		Element el = docSymbols.getChildElementById(docSymbols.getRootElement(), elementId);
		
		if(el != null){
		
			// Cloned and imported into doc so the shared symbol document itself is not changed.
			unitGroupElement = (SVGOMGElement) el.cloneNode(true);
			unitGroupElement = (SVGOMGElement) doc.importNode(unitGroupElement, true);
			doc.getRootElement().appendChild(unitGroupElement);
					
			svgCanvas.addGVTTreeBuilderListener(new GVTTreeBuilderListener() {
				
				public void gvtBuildStarted(GVTTreeBuilderEvent e) {	
				}
				public void gvtBuildFailed(GVTTreeBuilderEvent e) {	
				}
				
				public void gvtBuildCompleted(GVTTreeBuilderEvent e) {
				
					// Guard so first-time setup and file writing happen at most once even if
					// another tree build completes.
					if(initial){
				
						initSVGDocument();
						initData();
						createFile();
						initial = false;
						// The canvas is not needed after setup; later edits work on doc directly.
						svgCanvas.removeGVTTreeBuilderListener(this);
						svgCanvas.removeAll();
						svgCanvas.dispose();
					}
				}
				public void gvtBuildCancelled(GVTTreeBuilderEvent e) {
				}
			});
			
			// Marks the document as dynamic so Batik keeps it live for later DOM changes.
			svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
			svgCanvas.setSVGDocument(doc);
			docSymbols = null;
			
		}else{
			// With no matching group nothing is set up: unitGroupElement stays null and initial
			// stays true.
			log.error("ElementId not foud: "+elementId+" for unitName"+this.unitName);
		}
	}
	
	/**
	 * The label text is set before transform() measures the bounding box, and the selector and
	 * alert elements are removed only after it.
	 */
	private void initSVGDocument(){
		
		setSVGUnitNameLabel();
		transform();
		removeNeedlessElements();		
	}
	
	/**
	 * Resets every indicator to the default colour, then colours each mapped state model the unit
	 * currently reports.
	 */
	private void initData(){
		
		changeToDefaultColor();
		
		for(Integer stateModelId : stateModelMapping.keySet()){
			
			if(currentAllDTO.getStates().containsKey(stateModelId)){
				
				changeState(stateModelId, currentAllDTO.getStates().get(stateModelId).getStateId());
			}
		}
		Integer stateId = RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.getStateId();
		Integer stateModelId = RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.getStateModelId();
		StateCache stateCache = currentAllDTO.getStates().get(stateModelId);
		GdataCache cache = currentAllDTO.getPosition();
		
		// Direction is applied only for option D with a known position, and, if a state model is
		// configured, only while the unit's state in it equals the configured state id.
		if(this.directedRenderingOptions == DirectedRenderingOptions.D && (stateModelId == null || (stateCache!=null && stateId.intValue() == stateCache.getStateId()))  && cache!=null){
				
			GPSPosition position = new GPSPosition(this.currentAllDTO.getPosition().getRmcRec(), this.currentAllDTO.getPosition().getGgaRec());
			
			changeDirection(position.getCourse());
		}
		
		// Symbols rendered with option D carry no visible name label.
		if(this.directedRenderingOptions.equals(DirectedRenderingOptions.D)){
			removeUnitLabel();
		}
	}
	
	private SVGOMDocument setSVGUnitNameLabel(){
		
		String elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_").concat(StatusIndicatorsId.ID0.name());	
		Element textElement = doc.getChildElementById(doc.getRootElement(), elementId);
		SVGOMTextElement text = (SVGOMTextElement) textElement;
		
		// Names over six characters are cut and marked: "Alpha Bravo" becomes "Alpha .."; the
		// label element and its text child must exist.
		if(unitName.length() > 6){
			String limitedUnitName = unitName.substring(0, 6).concat("..");
			text.getFirstChild().setNodeValue(limitedUnitName);
		}else{
			text.getFirstChild().setNodeValue(unitName);
		}

		return doc;
	}
	
	private void transform(){
		
		Element svgRoot = doc.getDocumentElement();
		rect = this.getBBox(this.unitGroupElement);
		this.el_X = rect.getX();
		this.el_Y = rect.getY();
		// A 50 wide box gives el_Width 60.
		this.el_Width = rect.getWidth()+(0.2*rect.getWidth());
		this.el_Height = rect.getHeight()+(0.2*rect.getHeight());	
		
		scaleUnit();
		
		// Width and height attribute
		svgRoot.setAttributeNS(null, "width", Double.toString(this.el_Width*this.scaleFactor));
		svgRoot.setAttributeNS(null, "height", Double.toString(this.el_Width*this.scaleFactor));
	
		// Translate			
		String transform = unitGroupElement.getAttribute("transform");
		// Both half-size terms cancel, leaving origin minus a tenth of the size: x 10, width 50
		// gives 5, so the group shifts left by 5 and a 5 unit margin remains.
		double transformX = this.el_X+this.el_Width/2.0-this.el_Width/2.0-0.1*rect.getWidth();	
		double transformY = this.el_Y+this.el_Height/2.0-this.el_Height/2.0-0.1*rect.getHeight();		
				
		// The branches only pick the sign text so a negative offset is written as a positive
		// number instead of a double minus; every branch means translate(-transformX,
		// -transformY).
		if((transformX)>=0 && (transformY)>=0){
			transform = transform.concat("translate(-"+transformX+", -"+transformY+")"); 
		}else if((transformX)<0 && (transformY)>=0){
			transform = transform.concat("translate("+(-transformX)+", -"+transformY+")"); 
		}else if((transformX)>=0 && (transformY)<0){
			transform = transform.concat("translate(-"+transformX+", "+(-transformY)+")"); 
		}else if((transformX)<0 && (transformY)<0){
			transform = transform.concat("translate("+(-transformX)+", "+(-transformY)+")"); 
		}	

		// Trailing space keeps the next appended transform function separate.
		if(transform.length() > 0)	 transform = transform.concat(" ");
		unitGroupElement.setAttribute("transform", transform);
	}
	
	/**
	 * Appended before the translate, so in SVG's right-to-left application the translate works in
	 * unscaled units and the whole result is then scaled.
	 */
	private void scaleUnit(){
		
		String scaleElement = unitGroupElement.getAttribute("transform");		
	
		scaleElement = scaleElement.concat("scale("+this.scaleFactor+")");
		if(scaleElement.length() > 0)	 scaleElement = scaleElement.concat(" ");
		unitGroupElement.setAttribute("transform", scaleElement);
	}
	
	/**
	 * Works on a fresh copy of the current group each time, taking only the base group's
	 * transform, so earlier rotations and mirrors do not accumulate. The copy replaces the current
	 * group in the document.
	 */
	private void changeDirection(float newDirection){
		
		SVGOMGElement currentGroupElement = (this.editedUnitGroupElement != null) ? this.editedUnitGroupElement : this.unitGroupElement;
		this.editedUnitGroupElement = (SVGOMGElement) currentGroupElement.cloneNode(true);
		this.editedUnitGroupElement.setAttribute("transform", unitGroupElement.getAttribute("transform"));
		doc.getRootElement().replaceChild(this.editedUnitGroupElement, currentGroupElement);
		
		double el_cX = rect.getCenterX();
		double el_cY = rect.getCenterY();
		float rotateDegree = 0f;
		
		// Courses above 180 are mirrored so the symbol is not drawn upside down: course 300 gives
		// rotate(-30), course 135 gives rotate(45).
		if(newDirection > 180f){
			mirrorUnitSymbol();
			rotateDegree = -1*((newDirection-270f));		
		}else{
			rotateDegree = (newDirection-90f);
		}
		
		// Rotate
		String rotate = editedUnitGroupElement.getAttribute("transform");
		rotate = rotate.concat("rotate("+rotateDegree+","+el_cX+","+el_cY+")");
		if(rotate.length() > 0)	 rotate = rotate.concat(" ");
		editedUnitGroupElement.setAttribute("transform", rotate);

	}
	
	/**
	 * Flips the copy horizontally, then shifts it back into the visible area.
	 */
	private void mirrorUnitSymbol(){
		
		// Scale: mirror
		String scaleY = editedUnitGroupElement.getAttribute("transform");
		scaleY = scaleY.concat("scale(-1, 1)");
		if(scaleY.length() > 0)	 scaleY = scaleY.concat(" ");
		editedUnitGroupElement.setAttribute("transform", scaleY);
		
		// Translate back
		String translateBack = editedUnitGroupElement.getAttribute("transform");
		// With el_X 10, rect width 50 (el_Width 60) and scale 1 this is 20 + 60 - 10 = 70, giving
		// translate(-70, 0).
		double translateX = (this.el_X*2.0) + this.el_Width-(0.2*this.scaleFactor*rect.getWidth());	

		if(translateX>0){
			translateBack = translateBack.concat("translate(-"+translateX+", 0)"); 
		}else{
			translateBack = translateBack.concat("translate("+(-translateX)+", 0)"); 
		}
		
		if(translateBack.length() > 0)	 translateBack = translateBack.concat(" ");
		editedUnitGroupElement.setAttribute("transform", translateBack);
	}
	
	/**
	 * Sets every non-label indicator to the default fill, including ones the state mapping skips,
	 * so unmapped indicators keep this colour; missing elements are only logged.
	 */
	private void changeToDefaultColor(){

		for(StatusIndicatorsId id : StatusIndicatorsId.values()){
			if(!id.equals(StatusIndicatorsId.ID0)){
				String elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_").concat(id.name());							

				Element defaultColorLabelElement = doc.getChildElementById(doc.getRootElement(), elementId);
		
				if(defaultColorLabelElement != null){
					SVGStylable st = (SVGStylable)defaultColorLabelElement;
					if(st != null)	st.getStyle().setProperty("fill", "#ff00ff", "");	
				}else{
					log.warn("element not found: "+elementId);
				}
			}	
		}
	}
	
	/**
	 * Maps the element's bounding box through a matrix from its transform list and returns the
	 * axis-aligned bounds of the result; a 10 by 20 box under a 90 degree rotation gives 20 by 10.
	 * Returns null when Batik reports no box.
	 */
	private Rectangle2D getBBox(SVGOMGElement element){
		
		SVGRect bbox = element.getBBox();
		   
	    if (bbox == null)
	      return null;
	    
	    SVGMatrix transformMatrix = null;
	    
	    SVGTransformList transFormList = element.getTransform().getBaseVal();

	    for (int i = 0; i < transFormList.getNumberOfItems(); i++) {
			
	      SVGMatrix m = transFormList.getItem(i).getMatrix();
	      if (transformMatrix == null) {
	    	  transformMatrix = m;
	      } else {
	    	  transformMatrix.multiply(m);
	      }
	    }
	    
        float el_X = bbox.getX();
        float el_Y = bbox.getY();
        float el_Width = bbox.getWidth();
        float el_Height = bbox.getHeight();
       
        Rectangle2D rect = new Rectangle2D.Double(el_X, el_Y, el_Width, el_Height);

        if (transformMatrix != null) {
          AffineTransform transform = new AffineTransform(transformMatrix.getA(),
              transformMatrix.getB(), transformMatrix.getC(), transformMatrix.getD(),
              transformMatrix.getE(), transformMatrix.getF());

          Path2D path = new Path2D.Double(rect);
          path.transform(transform);
          rect = path.getBounds2D();

        }
        return rect;
	}

	/**
	 * Deletes the selector and alert elements from the written images; a missing Alert3 is logged
	 * only at trace level, the others as warnings.
	 */
	private void removeNeedlessElements(){		
		
		String elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_Selector1");
		Element needlessElement = doc.getChildElementById(doc.getRootElement(), elementId);
		
		if(needlessElement != null){
			needlessElement.getParentNode().removeChild(needlessElement);
		}else{
			log.warn("element not found: "+elementId);
		}

		elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_Selector2");
		needlessElement = doc.getChildElementById(doc.getRootElement(), elementId);
		
		if(needlessElement != null){
			needlessElement.getParentNode().removeChild(needlessElement);
		}else{
			log.warn("element not found: "+elementId);
		}
								
		elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_Alert1");
		needlessElement = doc.getChildElementById(doc.getRootElement(), elementId);
		
		if(needlessElement != null){
			needlessElement.getParentNode().removeChild(needlessElement);
		}else{
			log.warn("element not found: "+elementId);
		}
								
		elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_Alert2");
		needlessElement = doc.getChildElementById(doc.getRootElement(), elementId);
		
		if(needlessElement != null){
			needlessElement.getParentNode().removeChild(needlessElement);
		}else{
			log.warn("element not found: "+elementId);
		}
		
		elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_Alert3");
		needlessElement = doc.getChildElementById(doc.getRootElement(), elementId);
		
		if(needlessElement != null){
			needlessElement.getParentNode().removeChild(needlessElement);
		}else{
			log.trace("element not found: "+elementId);
		}		
	}
	
	/**
	 * Hidden rather than removed, so setSVGUnitNameLabel can still find and update it.
	 */
	private void removeUnitLabel(){
		
		String elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_").concat(StatusIndicatorsId.ID0.name());	
		Element unitLabelElement = doc.getChildElementById(doc.getRootElement(), elementId);
		
		if(unitLabelElement != null){
			SVGStylable st = (SVGStylable)unitLabelElement;
			if(st != null)	st.getStyle().setProperty("visibility", "hidden", "");	
		}else{
			log.warn("element not found: "+elementId);
		}	
	}

	/**
	 * Returns true only when the state model maps to an indicator and that element exists;
	 * otherwise nothing changes and updtateState writes no file.
	 */
	private boolean changeState(int stateModelId, Integer stateId){
		
		boolean success = false;
		StatusIndicatorsId statusIndicatorsId = stateModelMapping.get(stateModelId);
				
		if(statusIndicatorsId != null){

			String elementId = this.unitType.concat("_").concat(this.zoomLevel.name()).concat("_").concat(statusIndicatorsId.name());			
			Element statusIndicatorElement = doc.getChildElementById(doc.getRootElement(), elementId);
			
			String hexColor;
			
			if(statusIndicatorElement != null){
				
				hexColor = RtsUtil.getStateColerHex(stateId);
				SVGStylable st  = (SVGStylable) statusIndicatorElement;
	
					if(st.getStyle() != null){
						st.getStyle().setProperty("fill", hexColor, "");
					}
				success = true;
			}else{
				log.warn("element not found: "+elementId);
			}
		}
		
		return success;
	}
	
	/**
	 * Writes one file per listed option in order; an empty array writes nothing, and a repeated
	 * option rewrites the same file.
	 */
	private void createFile(){

		for(ImageRenderingOption imageRenderingOption : this.imageRenderingOptions){
			
			if(imageRenderingOption.equals(ImageRenderingOption.PNG)){
				createPNG();
			}else if(imageRenderingOption.equals(ImageRenderingOption.SVG)){
				createSVG();
			}
		}
	}
	
	
	/**
	 * Files are rewritten only when an indicator was actually recoloured.
	 */
	public void updtateState(int stateModelId, int stateId){
		
		boolean success; 
		
		success = changeState(stateModelId, stateId);	
		if(success){
			createFile();
		}
	}
	
	
	/**
	 * A course of exactly 90 leaves the document and files untouched, including any rotation
	 * applied earlier.
	 */
	public void updateDirection(float direction){
		
		if(!(UNIT_DEFAULT_DIRECTION == direction)){
			changeDirection(direction);
			createFile();
		}
	}
	
	
	/**
	 * Changes the label in the document only; no file is written until a later state or direction
	 * update.
	 */
	public void setUnitName(String unitName){
		
		this.unitName = unitName;
		this.setSVGUnitNameLabel();			
	}
	
	/**
	 * Writes unitId.png into the folder for this zoom layer and direction option, replacing any
	 * earlier file; errors are logged, not thrown.
	 */
	private void createPNG(){
		
	    OutputStream ostream = null;
		
	    try {

	        PNGTranscoder transcoder = new PNGTranscoder();
	        TranscoderInput input = new TranscoderInput(doc);
	        String fileName = String.valueOf(this.currentAllDTO.getUnitId()).concat(".png");
	      
	        File parent = SVGConverter.getTempFolderForUnitImage(this.zoomLevel, this.directedRenderingOptions);
		    if(!parent.exists()){
	    	   FileUtils.forceMkdir(parent);
		    }
	        File file = new File(parent, fileName);
	        file.createNewFile();
	        ostream = new FileOutputStream(file);
	        TranscoderOutput output = new TranscoderOutput(ostream);

	        transcoder.transcode(input, output);
	  
	        ostream.flush();      
	    }catch (Exception e) {
	      log.error("Runs into: ", e);
	    }finally{
	    	try {

		        if ( ostream != null ) 
		        	ostream.close();           
		    }catch (IOException e) {
		        log.error("Runs into: ", e);
		    }
	    }
	}
	
	/**
	 * Writes unitId.svg next to the PNG, UTF-8 encoded; errors are logged, not thrown.
	 */
	private void createSVG(){

		OutputStreamWriter writer = null;

		try {
			
			doc.createProcessingInstruction("xml", " version=\"1.0\" encoding=\"utf-8\"");			
			TranscoderInput svgInput = new TranscoderInput(doc);
			String fileName = String.valueOf(this.currentAllDTO.getUnitId()).concat(".svg");
			File parent = SVGConverter.getTempFolderForUnitImage(this.zoomLevel, this.directedRenderingOptions);
			if(!parent.exists()){
				FileUtils.forceMkdir(parent);
			}
	        File file = new File(parent, fileName);
	        file.createNewFile();
	        writer = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
	        
	        SVGTranscoder svgt = new SVGTranscoder();
	        TranscoderOutput out = new TranscoderOutput(writer);
	        // Output gets the XML declaration, a changed doctype, indented formatting with tab
	        // width 5 and CR LF line ends.
	        svgt.addTranscodingHint(SVGTranscoder.KEY_XML_DECLARATION, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
	        svgt.addTranscodingHint(SVGTranscoder.KEY_DOCTYPE, SVGTranscoder.VALUE_DOCTYPE_CHANGE);
	        svgt.addTranscodingHint(SVGTranscoder.KEY_FORMAT, SVGTranscoder.VALUE_FORMAT_ON);
	        svgt.addTranscodingHint(SVGTranscoder.KEY_TABULATION_WIDTH, new Integer(5));
	        svgt.addTranscodingHint(SVGTranscoder.KEY_NEWLINE, SVGTranscoder.VALUE_NEWLINE_CR_LF);
	        svgt.transcode(svgInput, out); 

		}catch (Exception e) {
			log.error("Runs into: ", e);
		}finally{
			try{
				if(writer != null )
					writer.close();
			}catch (IOException e) {
				log.error("Runs into: ", e);
			}
		}	
	}

	/**
	 * Stays true until the first tree build has completed setup, and for good if the symbol group
	 * was not found.
	 */
	public boolean isInitial() {
		return initial;
	}

}
