package de.seldelia.rts.web.birt.servlet;

import de.seldelia.rts.web.birt.ReportEngineService;
import de.seldelia.rts.web.config.RtsConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;

/**
 * This servlet generates web reports based on the BIRT library.
 * 
 */

public class WebReport extends HttpServlet
{

    private static final long serialVersionUID = 1L;

    private transient IReportEngine birtReportEngine = null;

    @Override
    public void destroy()
    {
        super.destroy();
    }

    @Override
    public void init() throws ServletException
    {
    }

    /**
     * HTTP GET.
     * 
     * Expected parameters: reportName, unitId, messageId, export
     */
    @Override
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        String export = "";
        Long unitId = null;
        Long messageId = null;
        Long beginTime = null;
        Long endTime = null;
        Integer statusModelId = null;

        // Variables which shortens the list of charts to the n states with most delays. If "topN" is zero, all states
        // will be shown
        int topN = 0;
        Integer topStateId = null;

        // reportname is always needed
        String reportName = req.getParameter("reportName");

        // export is optional
        if (req.getParameter("export") != null)
        {
            export = req.getParameter("export");
        }

        // unitId is optional
        if (req.getParameter("unitId") != null)
        {
            // A value that is not numeric throws NumberFormatException out of doGet. The same
            // applies to the other numeric parameters.
            unitId = Long.parseLong(req.getParameter("unitId"));
        }

        // messageId is optional
        if (req.getParameter("messageId") != null)
        {
            messageId = Long.parseLong(req.getParameter("messageId"));
        }

        // beginTime is optional
        if (req.getParameter("beginTime") != null)
        {
            beginTime = Long.parseLong(req.getParameter("beginTime"));
        }

        // endTime is optional
        if (req.getParameter("endTime") != null)
        {
            endTime = Long.parseLong(req.getParameter("endTime"));
        }

        // statusModelId is optional
        if (req.getParameter("statusModelId") != null)
        {
            statusModelId = Integer.parseInt(req.getParameter("statusModelId"));
        }

        // topN is optional
        if (req.getParameter("topN") != null)
        {
            topN = Integer.parseInt(req.getParameter("topN"));
        }

        // topStateId is optional
        if (req.getParameter("topStateId") != null)
        {
            topStateId = Integer.parseInt(req.getParameter("topStateId"));
        }

        // getSession() creates a session when the request has none. Only its ServletContext is
        // used here.
        ServletContext sc = req.getSession().getServletContext();
        // Example: with context path "/rts" this becomes "/rts/reports/images", the URL under
        // which HTML output refers to its images.
        String contextPath = req.getContextPath() + "/reports/images";

        runReport(reportName, unitId, messageId, beginTime, endTime, statusModelId, export, resp.getOutputStream(),
                contextPath, sc, topN, topStateId);

    }

    /**
     * Runs a report and renders it in the requested format.
     * 
     * @param reportName Name of the report file to be executed.
     * @param unitId Unit ID.
     * @param messageId Message ID.
     * @param beginTime Begin of the requested time interval.
     * @param endTime End of the requested time interval.
     * @param export Format in which the document will be rendert.
     * @param out Output stream.
     * @param contextPath Path where the image files are stored.
     * @param sc ServletContext.
     * @param topN Variable which makes sure that only the n states with most delays in days are being considered in the
     *            chart. If "topN" is zero, all states will get considered.
     * @param topStateId State which gets excluded from the topN list.
     */
    public void runReport(String reportName, Long unitId, Long messageId, Long beginTime, Long endTime,
            Integer statusModelId, String export, OutputStream out, String contextPath, ServletContext sc, int topN,
            Integer topStateId)
    {
        // get the engine
        ReportEngineService service = ReportEngineService.getInstance();
        birtReportEngine = service.getEngine();

        // neue instanzen
        // HTMLRenderOption options for the result Task
        HTMLRenderOption options = new HTMLRenderOption();

        // HashMap werden erstelllt
        HashMap<String, HTMLRenderOption> contextMap = new HashMap<String, HTMLRenderOption>();

        // get the design
        IReportRunnable design = null;
        // path to the Directory of the given report
        String designDir = RtsConfig.configuration.internal.realPath + "reports/rptdesign/";
        // reportName comes straight from the request. A name containing ".." or path separators
        // can resolve to a file outside designDir.
        String path = designDir + reportName + ".rptdesign";

        // If the resolved design lies outside the design directory, the method returns and nothing
        // is written to the response.
        if (!isInsideDirectory(new File(designDir), new File(path)))
        {
            return;
        }

        try
        {
            design = birtReportEngine.openReportDesign(path);
        }
        catch (EngineException e)
        {
            e.printStackTrace();
        }

        // set the Parameters
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        // The IRunAndRenderTask interface is not thread-safe and any instance of this interface is used once only for
        // running a
        // report and rendering a report design. If a real world scenario requires rendering multiple instances of a
        // report design for multiple users, then the application should keep a reference to a singleton instance of the
        // IReportEngine interface, and for each user request a new IRunAndRenderTask instance is created to run a
        // design and
        // render the result.
        IRunAndRenderTask task = birtReportEngine.createRunAndRenderTask(design);

        task.setAppContext(contextMap);
        // Reports are always rendered with a German locale, whatever the request says.
        Locale locale = new Locale("de");

        // locale set to "de"
        task.setLocale(locale);

        parameters.put("unitIdRptParam", unitId);
        parameters.put("messageIdRptParam", messageId);
        parameters.put("beginTimeRptParam", beginTime);
        parameters.put("endTimeRptParam", endTime);
        parameters.put("statusModelIdRptParam", statusModelId);
        // topN and topStateId are passed both as report parameters and, below, as app-context
        // values for the chart titles.
        parameters.put("topNRptParam", topN);
        parameters.put("topStateIdRptParam", topStateId);

        // Sets the parameter values for the report.
        task.setParameterValues(parameters);

        // Validates the parameters, including parent parameters such as cascading parameters.
        task.validateParameters();

        // App-Kontext mit Classloader und Chart-Titel-Werten
        HashMap<String, Object> context = new HashMap<String, Object>();

        // BIRT reads "PARENT_CLASSLOADER" from the app context, so the engine can load classes
        // visible to this web application.
        context.put("PARENT_CLASSLOADER", this.getClass().getClassLoader());
        context.put("ChartTitleTopCount", topN);
        context.put("ChartTitleStateId", topStateId);

        task.setAppContext(context);

        // Matching is case-insensitive. An empty or unknown export value falls through to HTML.
        if (export.equalsIgnoreCase("pdf") == true)
        {
            options.setOutputFormat("pdf");
        }
        else if (export.equalsIgnoreCase("xls") == true)
        {
            options.setOutputFormat("xls");
        }
        else if (export.equalsIgnoreCase("doc") == true)
        {

            options.setOutputFormat("doc");

        }
        else if (export.equalsIgnoreCase("ppt") == true)
        {

            options.setOutputFormat("ppt");

        }
        else
        {
            // generate HTML
            options.setImageDirectory(sc.getRealPath("/reports/images"));
            options.setBaseImageURL(contextPath);
            options.setOutputFormat("html");
        }

        options.setOutputStream(out);
        task.setRenderOption(options);

        try
        {
            // run the task and render the report to the output stream
            task.run();
        }
        catch (EngineException e)
        {
            // The task is closed before the exception is rethrown unchecked, so a failed run still
            // releases it.
            e.printStackTrace();
            task.close();
            throw new RuntimeException(e);
        }

        task.close();
    }

    private static boolean isInsideDirectory(File baseDir, File file)
    {
        try
        {
            String base = baseDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Canonical paths resolve ".." and links before the comparison. The added separator
            // keeps a sibling such as "rptdesign2" from matching the prefix "rptdesign".
            return target.startsWith(base + File.separator);
        }
        catch (IOException e)
        {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }
}
