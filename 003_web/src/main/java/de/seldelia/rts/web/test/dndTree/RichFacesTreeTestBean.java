package de.seldelia.rts.web.test.dndTree;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class RichFacesTreeTestBean {

}
