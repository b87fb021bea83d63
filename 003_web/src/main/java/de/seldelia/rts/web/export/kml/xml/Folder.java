/*
 * KML Folder element: Feature fields plus optional nested features.
 */
package de.seldelia.rts.web.export.kml.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Folder element for KML features
 * 
 */
@Element(name = "Folder")
public class Folder extends Feature{	

	/**
	 * Inline list: nested features appear directly under Folder, with no wrapper element.
	 */
	@ElementList(inline = true, required = false)
	public List<Feature> features;
}
