/*
 * Records client details in the HTTP session and adjusts one response header for older Internet
 * Explorer. On the first request whose User-Agent header is present and non-empty, it stores the
 * agent, auth type, remote address and remote host as session attributes. Later requests read the
 * agent back from the session instead of the header. When the agent contains "MSIE 9", it sets
 * X-UA-Compatible so the page renders in IE 8 mode. The request always continues down the chain.
 */
package de.seldelia.rts.web.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This filter stores user agent (browser) information to the session.
 */
public class UserInfoFilter implements Filter {

    private static final String[] DEFAULT_BROWSERS = { 
        "Chrome", 
        "Firefox", 
        "Safari", 
        "Opera", 
        "MSIE 9", 
        "MSIE 8", 
        "MSIE 7", 
        "MSIE 6" 
    };
    
    
    /** (non-Javadoc)
     * @see javax.servlet.Filter#destroy()
     */
    @Override
    public void destroy () {}


    /** (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    @Override
    public void doFilter (ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        // getSession() creates a session if none exists, so every request through this filter ends
        // up with one.
        HttpSession session = httpServletRequest.getSession();
        
        String userAgent = null;
        // The header is read only while no agent is stored, so a later change of User-Agent within
        // the same session is ignored.
        if (session.getAttribute("userAgent") == null) {
            userAgent = ((HttpServletRequest) request).getHeader("User-Agent");

            // store information about the browser
            if (userAgent != null && !userAgent.equals("")) {
                String authType = ((HttpServletRequest) request).getAuthType();
                String address = request.getRemoteAddr();
                String host = ((HttpServletRequest) request).getRemoteHost();
                
                session.setAttribute("userAgent", userAgent);
                session.setAttribute("authType", authType);
                session.setAttribute("address", address);
                session.setAttribute("host", host);
            }
        }
        else {
            userAgent = (String) session.getAttribute("userAgent");
        }

        HttpServletResponse httpServletResponse = (HttpServletResponse) response;
        
        // use IE 8 compatibility mode for IE 9
        if (userAgent != null && userAgent.contains("MSIE 9")) {
            httpServletResponse.setHeader("X-UA-Compatible", "IE=EmulateIE8");
        }
        
        // The header is set before the chain runs so that it is in place before the servlet
        // commits the response.
        chain.doFilter(request, httpServletResponse);
    }


    /** (non-Javadoc)
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    @Override
    public void init (FilterConfig filterConfig) throws ServletException {}
    
}
