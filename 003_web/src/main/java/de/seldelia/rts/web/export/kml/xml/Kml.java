/*
 * Root kml element, bound to the KML 2.2 namespace, wrapping one Document; strict=false lets
 * reading skip unknown elements.
 */
package de.seldelia.rts.web.export.kml.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Root element for KML documents
 * 
 */
@Root(name = "kml", strict = false)
@NamespaceList(@Namespace(reference = "http://www.opengis.net/kml/2.2"))
public class Kml {

	/**
	 * Required: serialization fails if left null.
	 */
	@Element(name = "Document")
	public Document document;
}
