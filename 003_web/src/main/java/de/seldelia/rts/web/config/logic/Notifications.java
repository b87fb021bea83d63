/*
 * Reads notification settings from XML. Once parsing completes, it turns the list of messageId
 * entries into a lookup map keyed by notification type, which callers read through messageIds.
 */
package de.seldelia.rts.web.config.logic;

import de.seldelia.rts.web.config.RtsConfig;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

/**
 * Class containing configuration values related to notifications.
 */
public class Notifications {
	@Element
	public boolean useDatabase;
	
	@ElementList(name = "messageIds", entry = "messageId")
	private List<MessageId> messageIdList;
	
	public HashMap<RtsConfig.NotificationTypes, Long> messageIds = new HashMap<>();

	@Commit
	private void xmlCommit() {
		messageIds.clear();
		for(int i = 0; i!=messageIdList.size(); i++) {
			MessageId currentId = messageIdList.get(i);
			messageIds.put(currentId.name, currentId.messageId);
		}
	}
}
