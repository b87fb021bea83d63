/*
 * Facelets tag library that registers three tags under its namespace, binding each tag name to its
 * handler class. INSTANCE is created when the class loads.
 */
package de.seldelia.rts.web.portlet.tags;

import com.sun.facelets.tag.AbstractTagLibrary;

public final class CoreLibrary extends AbstractTagLibrary {

	public static final String NAMESPACE = "http://seldelia.de/rts/core";

    public final static CoreLibrary INSTANCE = new CoreLibrary();

	
    public CoreLibrary() {
        super(NAMESPACE);
        this.addTagHandler("setValueBinding",SetValueBindingHandler.class);
        this.addTagHandler("setManagedBeanValue",SetManagedBeanValueHandler.class);
        this.addTagHandler("setDataTableSorting",SetDataTableSortingHandler.class);
    }
}
