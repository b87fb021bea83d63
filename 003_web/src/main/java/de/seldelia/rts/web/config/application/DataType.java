package de.seldelia.rts.web.config.application;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

/**
 * Class storing whether a data type can be selected.
 */
public class DataType {
	/**
	 * Both attributes are optional; when absent, enabled stays true and admin stays false.
	 */
	@Attribute(required = false)
	public boolean enabled = true;
	@Attribute(required = false)
	public boolean admin = false;
	
	/**
	 * Data type
	 */
	@Text
	public de.seldelia.rts.web.common.DataType dataType;
}
