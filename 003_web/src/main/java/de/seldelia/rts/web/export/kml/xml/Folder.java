/*
 * Maps a KML Folder element, holding Placemark or nested Folder children, for the Simple XML
 * framework.
 */
package de.seldelia.rts.web.export.kml.xml;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

/**
 * Folder element for KML features
 * 
 */
@Root(name = "Folder")
public class Folder extends Feature{	

	/**
	 * Inline entries sit directly under Folder in any mix, and each element name picks its Java
	 * type. Both are optional, so a folder without children is accepted.
	 */
	@ElementListUnion({
		@ElementList(entry = "Placemark", type = Placemark.class, inline = true, required = false),
		@ElementList(entry = "Folder", type = Folder.class, inline = true, required = false)
	})
	public List<Feature> features;
}
