/*
 * Registers four Facelets tag handlers under one namespace, so a view declaring that namespace can
 * use the setValueBinding, setManagedBeanValue, setDataTableSorting and set tags.
 */
package de.seldelia.rts.web.tags;

import org.apache.myfaces.view.facelets.tag.AbstractTagLibrary;

public final class CoreLibrary extends AbstractTagLibrary {
	public final static String NAMESPACE = "http://seldelia.de/rts/core";
	public final static CoreLibrary INSTANCE = new CoreLibrary();
	
	public CoreLibrary() {
		super(NAMESPACE);

		addTagHandler("setValueBinding", SetValueBindingHandler.class);
		addTagHandler("setManagedBeanValue", SetManagedBeanValueHandler.class);
		addTagHandler("setDataTableSorting", SetDataTableSortingHandler.class);
		addTagHandler("set", SetTagHandler.class);
	}
}
