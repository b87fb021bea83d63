package de.seldelia.rts.web.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet redirects a request to any given page or servlet uri from the context root. It expects a parameter with the name "url" in the query string, whose value is the target.
 */
public class RedirectServlet extends HttpServlet {
    
    /** Prefix in the received query string that is removed to extract the target URI value */
    private static final String URL_PREFIX = "url=";
    
    /** (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    protected void doGet (HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String query = req.getQueryString();
        
        // save the exception to the session, for further access in the redirect target, for example to display it in the page
        req.getSession().setAttribute("javax.servlet.error.exception", req.getAttribute("javax.servlet.error.exception"));
        
        if (query != null && query.contains(URL_PREFIX)) {
            // Removes every occurrence of the prefix anywhere in the query, not just the leading
            // one. The rest is used as-is, without URL decoding.
            String url = query.replace(URL_PREFIX, "");
            if (!url.startsWith(req.getContextPath())) {
                url = req.getContextPath() + url;
            }
            // A target not starting with one slash, or starting with "//" or "/\", would be read
            // by browsers as another host, so it is refused.
            if (!url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\")) {
                resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }
            resp.sendRedirect(url);
        }
    }
    
    
    /** (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    protected void doPost (HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doGet(req, resp);
    }
}
