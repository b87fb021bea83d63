/*
 * Applies per-cookie flags from the filter's init parameters to every cookie that code further
 * down the chain adds. init reads "config" as semicolon-separated name=flag,flag entries into the
 * configuration map, and "exclude" as a comma-separated list of cookie names to leave alone. Each
 * response is wrapped so that addCookie can look up flags by exact cookie name, falling back to
 * the "*" entry. The secure flag is set on the Cookie object itself, while httponly makes the
 * wrapper write the Set-Cookie header by hand instead of delegating.
 */
package de.seldelia.rts.web.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet Filter that applies configured flags (secure, httponly) to cookies
 */
public class CookieConfigurationFilter implements Filter {
	

	private static final Log log = LogFactory.getLog(CookieConfigurationFilter.class);
	
	private static final String CONFIG_PARAM_NAME = "config";
	private static final String CONFIG_EXCLUDE_COOKIES_NAME = "exclude";
	private static final String CATCH_ALL_COOKIE_NAME = "*";
	
	/** Names of cookies excluded by this filter */
	private List<String> excludeCookieList = new ArrayList<>();

	/**
	 * @see Filter#init(FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		// Entries are split on ';' and parsed one by one; for example
		// "JSESSIONID=secure,httponly;*=secure" yields two map entries.
		String initParam = filterConfig.getInitParameter(CONFIG_PARAM_NAME);
		if (initParam != null) {
			log.trace("init: '" + initParam + "'");
			String[] params = StringUtils.split(initParam, ";");
			for (String param:params) {
				parseConfigParam(param);
			}
		} else {
			log.trace("init: disabled");
		}
		String initParamExcludeCoockies = filterConfig.getInitParameter(CONFIG_EXCLUDE_COOKIES_NAME);
		if (initParamExcludeCoockies != null) {
			log.trace("init: found exclude cookies parameter'" + initParamExcludeCoockies + "'");
			// The list is cleared first, so a repeated init replaces the excluded names rather
			// than adding to them.
			excludeCookieList.clear();
			for (String excludeCookie : StringUtils.split(initParamExcludeCoockies, ",")) {
				excludeCookieList.add(excludeCookie);
			}
		}
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		// wrap response and use modified cookie handling
		HttpServletResponseWrapper responseWrapper = new SecureCookieResponseWrapper((HttpServletResponse) response);
		// Every cookie added further down the chain passes through the wrapper's addCookie.
		chain.doFilter(request, responseWrapper);
	}

	@Override
	public void destroy() {
	}

	/**
	 * Map of cookie configuration. String - cookie name, Set<String> flags
	 */
	private final Map<String, Set<String>> configuration = new HashMap<String, Set<String>>();

	/**
	 * parse configuration param. Expected string is in the format
	 * cookieName=flag[,flag...] ; flags are stored in lower case
	 * 
	 * @param param
	 *            param
	 */
	private void parseConfigParam(String param) {
		param = param.trim();
		// Each entry must contain '='; without one, indexOf returns -1 and substring(0, -1)
		// throws, which aborts init.
		int index = param.indexOf("=");
		String cookieName = param.substring(0, index).trim();
		// Flags are lowercased so that "HttpOnly" matches the lowercase checks in addCookie, but
		// the name keeps its case, so name lookups are case-sensitive; a repeated name replaces
		// its earlier entry.
		List<String> params = Arrays.asList(StringUtils.split(param.substring(index + 1).toLowerCase(), ","));
		configuration.put(cookieName, new HashSet<String>(params));
		if (log.isTraceEnabled()) {
			StringBuilder builder = new StringBuilder("config: ");
			builder.append(cookieName);
			builder.append(" options: ");
			for (String parsedParam : params) {
				builder.append(parsedParam);
				builder.append(" ");
			}
			log.trace(builder.toString().trim());
		}
	}

	/**
	 * modified cookie handling.
	 */
	class SecureCookieResponseWrapper extends HttpServletResponseWrapper {

		public SecureCookieResponseWrapper(HttpServletResponse response) {
			super(response);
		}

		@Override
		public void addCookie(Cookie cookie) {
			
			if (log.isTraceEnabled()) {
				log.trace(String.format(
						"addCookie: name=%s path=%s domain=%s maxAge=%d value=%s secure=%b", 
						cookie.getName(), 
						cookie.getPath(), 
						cookie.getDomain(),
						cookie.getMaxAge(),
						cookie.getValue(),
						cookie.getSecure()));
			}
			
			// Excluded names skip all handling, including the "*" fallback, and go straight to the
			// wrapped response.
			if(!excludeCookieList.contains(cookie.getName())) {
  			// only manipulate cookies with defined names or *
  			Set<String> params = configuration.get(cookie.getName());
  			// A name-specific entry wins over "*" completely; its flags are not merged with the
  			// catch-all flags.
  			if (params == null) {
  				params = configuration.get(CookieConfigurationFilter.CATCH_ALL_COOKIE_NAME);
  			}
  			
  			// validate cookie if found in configuration
  			if (params != null) {
  				if (!cookie.getSecure() && params.contains("secure")) { 
  					cookie.setSecure(true);
  				}
  				// Secure has already been applied at this point, so the header built below
  				// includes "; Secure" when configured.
  				if (params.contains("httponly")) { 
  					// write the cookie header by hand to append "; HttpOnly"
  					String value = cookie.getName() + "=" + cookie.getValue()
  							+ (cookie.getPath() != null ? "; Path=" + cookie.getPath() : "")
  							+ (cookie.getDomain() != null ? "; Domain=" + cookie.getDomain() : "")
  							+ (cookie.getMaxAge() >= 0 ? "; Max-Age=" + cookie.getMaxAge() : "")
  							+ (cookie.getSecure() ? "; Secure" : "") + "; HttpOnly";
  					
  					if (log.isTraceEnabled()) {
              log.trace("addCookie call passed to addHeader: '" + value + "'");
            }
  					
  					// Only name, value, path, domain, Max-Age and secure are carried into the
  					// header. A negative max age (a session cookie) omits Max-Age; for example
  					// maxAge -1 with path "/" gives "a=b; Path=/; HttpOnly".
  					addHeader("SET-COOKIE", value);
  					
  					// Returning skips super.addCookie, which would otherwise emit a second header
  					// for the same cookie.
  					return;					
  				}
  			}
  			
  		}
			super.addCookie(cookie);
		}

		@Override
		public void setHeader(String name, String value) {
			super.setHeader(name, value);
		}

		@Override
		public void addHeader(String name, String value) {
			super.addHeader(name, value);
		}
	}

}
