package de.seldelia.rts.web.managedBeans.errorHandling;

/**
 * This class defines a iStarRTS backing bean for error handling/rendering dependent on the http status code.
 * It is only an abstract base class.
 *
 */
public abstract class HttpStatusErrorBean {

  /**
   * Set by each subclass constructor; SessionExpiredBean sets 403.
   */
  protected int httpStatus;
}
