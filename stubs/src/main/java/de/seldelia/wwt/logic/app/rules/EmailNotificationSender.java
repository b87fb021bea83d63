/*
 * Stand-in for the RTS server's application layer (de.seldelia.wwt.logic.app, not part of this project):
 * the part of the notification-rule mail sender that splits a recipient string into addresses.
 */
package de.seldelia.wwt.logic.app.rules;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * Sends the e-mails of notification rules. The web front end uses it to read the recipient list of a rule.
 */
public final class EmailNotificationSender {

	private EmailNotificationSender() {
	}

	/**
	 * Splits the recipients of a notification rule into single e-mail addresses.
	 * <p>
	 * Recipients are separated by commas, semicolons, spaces or line breaks; an entry may carry a display name
	 * ({@code Jane Doe <jane@example.org>}), of which only the address is returned. If the string is not a valid
	 * address list, its entries are returned as they stand, so that the caller can name the wrong one.
	 *
	 * @param recipients the recipient string as entered
	 * @return the addresses in the order given, never null
	 */
	public static List<String> parseRecipients(String recipients) {
		List<String> result = new ArrayList<String>();
		if (recipients == null || recipients.trim().isEmpty()) {
			return result;
		}
		String list = recipients.replace(';', ',').replace('\r', ',').replace('\n', ',');
		try {
			addAddresses(list, result);
		} catch (AddressException e) {
			// parse entry by entry, keeping the entries that are no address as they stand
			result.clear();
			for (String entry : list.split(",")) {
				String trimmed = entry.trim();
				if (trimmed.isEmpty()) {
					continue;
				}
				try {
					addAddresses(trimmed, result);
				} catch (AddressException wrong) {
					result.add(trimmed);
				}
			}
		}
		return result;
	}

	/**
	 * Adds the addresses of an address list (commas or spaces between the addresses) to the result.
	 */
	private static void addAddresses(String list, List<String> result) throws AddressException {
		for (InternetAddress address : InternetAddress.parse(list, false)) {
			String value = address.getAddress();
			if (value != null && !value.trim().isEmpty()) {
				result.add(value.trim());
			}
		}
	}
}
