/*
 * Request-scoped JSF 2 test bean with a static counter, raised each time the container runs the
 * post-construct hook, and so shared by every instance. Its actions return null or a fixed view
 * name, and log values passed as a method argument or read from the "action" request parameter.
 */
package de.seldelia.rts.web.test;

import java.io.Serializable;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Test-Bean for JSF 2 functionality
 *
 */

@ManagedBean(name = "jsf2Test")
@RequestScoped
public class JSF2TestBean implements Serializable {

    private static final Log log = LogFactory.getLog(JSF2TestBean.class);

    /**
     * Static, so the count survives each request-scoped instance and covers every one created in
     * this class loader.
     */
    private static int constructCounter = 0;

    public JSF2TestBean() {

    }

    @PostConstruct
    public void init() {
        log.debug("PostConstruct fired");
        // Runs once per bean creation, so after three requests that use the bean the counter reads
        // 3.
        setConstructCounter(getConstructCounter() + 1);
    }

    public String testAction() {
        // A null outcome makes JSF redisplay the current view.
        return null;
    }

    public String testActionWithString() {
        // Returns a view id, which JSF 2 treats as implicit navigation to that page.
        return "jsf2Test.xhtml";
    }

    public String getTestString() {
        return "testString";
    }

    public int getConstructCounter() {
        return JSF2TestBean.constructCounter;
    }

    public void setConstructCounter(int constructCounter) {
        JSF2TestBean.constructCounter = constructCounter;
    }

    public String passingAction(String s) {
        log.debug("Passed Value: " + s);
        return null;
    }

    public String passingAction2() {
        Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
        // Yields null when the request carries no "action" parameter.
        String action = params.get("action");
        log.debug("Passed Value: " + action);
        return null;
    }


}
