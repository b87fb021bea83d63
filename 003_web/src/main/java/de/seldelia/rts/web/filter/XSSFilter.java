/*
 * Rejects requests whose parameter names or values contain any character matched by a configurable
 * regular expression, and answers them with status 500 instead of passing them down the filter
 * chain. init compiles the pattern once into a field that every doFilter call reads, so init must
 * run before any request is filtered. A request the portlet container dispatched that carries a
 * matching page parameter skips the check entirely. On a hit, the request is logged with its
 * headers and parameters before the error is sent.
 */
package de.seldelia.rts.web.filter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This filter performs preventive checks against cross site script attempts. To enable the filter add the following to
 * your <b>web.xml</b> in section <b>filter</b>:<br/>
 * <pre>
 *   &lt;filter&gt;
 *     ...
 *     &lt;filter-name&gt;XSSFilter&lt;/filter-name&gt;
 *     &lt;filter-class&gt;de.seldelia.rts.web.filter.XSSFilter&lt;/filter-class&gt;
 *   &lt;/filter&gt;
 *   &lt;filter-mapping&gt;
 *     &lt;filter-name&gt;XSSFilter&lt;/filter-name&gt;
 *     &lt;url-pattern&gt;/*&lt;/url-pattern&gt;
 *     &lt;dispatcher&gt;REQUEST&lt;/dispatcher&gt;
 *   &lt;/filter-mapping&gt;
 * </pre>
 */
public class XSSFilter implements Filter {
	private static final Log log = LogFactory.getLog(XSSFilter.class);
	
	/**
	 * One occurrence of any listed character anywhere in a name or value counts as a hit.
	 */
	private static final String DEFAULT_PATTERN = "['()/&<>;]";
	
	private Pattern pattern;
	
	/**
	 * @see Filter#init(FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		String patternStr = filterConfig.getInitParameter("pattern");
		// A missing or whitespace-only init parameter falls back to the default, while a custom
		// pattern replaces the default wholly.
		if (patternStr == null || patternStr.trim().isEmpty()) {
			patternStr = DEFAULT_PATTERN;
		}
    if (log.isTraceEnabled()) {
      log.trace("init: '" + patternStr + "'");
    }
    // An invalid custom pattern makes compile throw PatternSyntaxException here, so the filter
    // fails at startup rather than per request.
    pattern = Pattern.compile(patternStr);
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		// The portlet test runs first, so a request it accepts is never scanned for forbidden
		// characters.
		if (isPortlet(request, response)) {
			chain.doFilter(request, response);
		} else if (isXSSAttackDetected(request, response)) {
			// The chain is not called on this branch, so no later filter or servlet sees the
			// request.
			HttpServletResponse httpResponse = (HttpServletResponse) response;
			// response with error code 500 to prevent any further execution
			httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Possible XSS Attack detected");
		} else {
			chain.doFilter(request, response);
		}
	}

	@Override
	public void destroy() {
	}
	
	protected boolean isPortlet(ServletRequest request, ServletResponse response) {
		// any client can send the portal's parameter: only a request the portlet container dispatched is the portal's
		if (request.getAttribute("javax.portlet.request") == null) {
			return false;
		}
		Map<String, String[]> parameters = request.getParameterMap();
		for (Entry<String, String[]> entry : parameters.entrySet()) {
			for (String value : entry.getValue()) {
				// Both conditions must hold on the same entry: a key containing p_l_id with any
				// one value containing PRI., so p_l_id=PRI.7 qualifies.
				if (value.contains("PRI.") && 
						entry.getKey().contains("p_l_id")) {
					return true;
				}
			}
		}
		return false;
	}
	
	protected boolean isXSSAttackDetected(ServletRequest request, ServletResponse response) {
		Map<String, String[]> parameters = request.getParameterMap();
		for (Entry<String, String[]> entry : parameters.entrySet()) {
			// Each value is checked before its key, and only the first offending entry in map
			// iteration order is logged.
			if (containsNotAllowedCharacters(entry.getValue()) || containsNotAllowedCharacters(entry.getKey())) {
				logXSSAttack(request, entry);
				return true;
			}
		}
		return false;
	}
	
	protected boolean containsNotAllowedCharacters(String[] strs) {
		for (String str : strs) {
			if (containsNotAllowedCharacters(str)) {
				return true;
			}
		}
		return false;
	}
	
	protected boolean containsNotAllowedCharacters(String str) {
		Matcher matcher = pattern.matcher(str);
		// find looks for a match anywhere in the string, so with the default pattern "a<b" is
		// rejected on its '<' while "abc" passes.
		return matcher.find();
	}
	
	protected void logXSSAttack(ServletRequest request, Entry<String, String[]> entry) {
		// gather information for logging
		if (log.isWarnEnabled()) {
			// Headers and parameters are gathered only when warnings are enabled, so no string is
			// built otherwise.
			HttpServletRequest httpRequest = (HttpServletRequest) request;
			StringBuilder builder = new StringBuilder("possible XSS Attack detected:\n");
			builder.append(String.format("Remote: %s:%d user:%s\n", 
					httpRequest.getRemoteHost(), 
					httpRequest.getRemotePort(), 
					httpRequest.getRemoteUser()));
			builder.append("URL: ").append(httpRequest.getRequestURL().toString()).append("\n");
			builder.append("Headers:\n");
			for (Enumeration<String> headerNames = httpRequest.getHeaderNames(); headerNames.hasMoreElements();) {
				String name = headerNames.nextElement();
				builder.append(name).append(": ").append(httpRequest.getHeader(name)).append("\n");
			}
			builder.append("Parameters:\n");
			for (Enumeration<String> parameterNames = httpRequest.getParameterNames(); parameterNames.hasMoreElements();) {
				String name = parameterNames.nextElement();
				// getParameter returns only the first value of a multi-valued parameter, so later
				// values do not appear in the log.
				builder.append(name).append(": ").append(httpRequest.getParameter(name)).append("\n");
			}
			log.warn(builder.toString());
		}
	}
}
