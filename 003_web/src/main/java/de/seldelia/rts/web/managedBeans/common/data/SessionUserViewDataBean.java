package de.seldelia.rts.web.managedBeans.common.data;

import java.io.Serializable;

/**
 * A view the user opened in the session, with the time it was opened. The session keeps the last views as the
 * user's view history.
 */
public class SessionUserViewDataBean implements Serializable {

	private static final long serialVersionUID = -3150766458273408245L;

	/** time the view was opened (milliseconds) */
	private final long time;

	/** name of the view */
	private final String view;

	/**
	 * @param time time the view was opened (milliseconds)
	 * @param view name of the view
	 */
	public SessionUserViewDataBean(long time, String view) {
		this.time = time;
		this.view = view;
	}

	public long getTime() {
		return time;
	}

	public String getView() {
		return view;
	}
}
