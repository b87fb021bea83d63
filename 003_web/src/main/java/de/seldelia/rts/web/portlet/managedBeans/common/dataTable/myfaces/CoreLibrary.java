/*
 * Facelets tag library that, when constructed, registers the setMyFacesSorting tag under its
 * namespace and binds it to SetMyFacesSortingHandler.
 */
package de.seldelia.rts.web.portlet.managedBeans.common.dataTable.myfaces;

import com.sun.facelets.tag.AbstractTagLibrary;

public final class CoreLibrary extends AbstractTagLibrary {

	public static final String NAMESPACE = "http://seldelia.de/rts/portlet";

    public final static CoreLibrary INSTANCE = new CoreLibrary();

	
    public CoreLibrary() {
        super(NAMESPACE);
        this.addTagHandler("setMyFacesSorting",SetMyFacesSortingHandler.class);
    }
}
