/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.interfaces.fis.report, not part of this project): the local interface of the FIS report facade.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.report;

import javax.ejb.Local;

/**
 * Local business interface of the FIS (flight information system) report facade. The web application looks it up
 * but calls none of its methods.
 */
@Local
public interface FISReportFacadeLocal {

}
