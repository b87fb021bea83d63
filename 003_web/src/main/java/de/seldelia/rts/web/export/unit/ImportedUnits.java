package de.seldelia.rts.web.export.unit;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Class representation of a list containing units while importing.
 * 
 */
@Root(name = "units", strict = false)
@NamespaceList({
		// Default namespace of the unit document plus the xsi prefix. strict = false lets elements
		// and attributes not mapped here be skipped when reading.
		@Namespace(reference = "http://fleetmap.example/rts/2009/02/unit.xsd"),
		@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance") })
public class ImportedUnits {
	/**
	 * Field containing the units.
	 */
	@ElementList(inline = true, entry = "unit")
	public List<ImportedUnit> units;
	
	/**
	 * Constructs a new list of units with empty values.
	 */
	public ImportedUnits() {
		super();
	}
	
	/**
	 * Constructs a new list of units using the given parameters.
	 */
	public ImportedUnits(List<ImportedUnit> units) {
		super();
		
		this.units = units;
	}	
}
