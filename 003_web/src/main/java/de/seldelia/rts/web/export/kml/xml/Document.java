/*
 * KML Document element: Feature fields plus optional placemarks.
 */
package de.seldelia.rts.web.export.kml.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Document element for KML documents
 * 
 */
public class Document extends Feature{

	/**
	 * Inline: each item becomes a direct Placemark child element.
	 */
	@ElementList(entry = "Placemark", required = false, inline = true)
	public List<Placemark> placemarks;
}
