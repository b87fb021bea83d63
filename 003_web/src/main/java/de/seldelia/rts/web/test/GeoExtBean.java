package de.seldelia.rts.web.test;

/**
 * Declares no state or behaviour.
 */
public class GeoExtBean {

}
