/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.fis.report, not part of this project): the FIS report facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.report;

/**
 * The implementation of {@link FISReportFacadeLocal} in the RTS server stand-in.
 */
public class FISReportFacadeBean implements FISReportFacadeLocal {
}
