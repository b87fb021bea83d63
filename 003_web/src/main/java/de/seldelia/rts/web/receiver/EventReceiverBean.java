/*
 * Subscribes to a JMS topic that it finds or creates through JNDI, and for each matching text
 * message updates map symbol state in SVGConverter. initializeConnection must run first; it
 * registers this object as both the message listener and the connection's exception listener.
 * onMessage drops a message unless a configuration flag reads "true" and SVGConverter is
 * initialized. Otherwise it converts the text to a wrapper and routes it by event type.
 */
package de.seldelia.rts.web.receiver;

import de.seldelia.rts.web.logicAccess.masterData.ConfigurationDataAccess;
import de.seldelia.rts.web.svgConverter.SVGConverter;
import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EventReceiverBean implements MessageListener, ExceptionListener {

	/**
	 * Message selector on the TypeOfInterest property; its two values are the event types that
	 * onMessage handles.
	 */
	private static final String selector = "TypeOfInterest='GeoStructHistoryAndCache' OR TypeOfInterest='StateEventHistoryAndCache'";
	/** Apache commons logging  */
	private static final Log log = LogFactory.getLog(EventReceiverBean.class);
	private MessageConverter messageConverter = MessageUtil.getMessageConverter();
	
	public EventReceiverBean() {
	}
	
	public void initializeConnection() {
		try {
			InitialContext ctx = new InitialContext();
			TopicConnectionFactory connectionFactory = (TopicConnectionFactory) ctx.lookup("java:/ConnectionFactory");
			TopicConnection connection = connectionFactory.createTopicConnection();
			// The listener is registered before start so that connection failures reach
			// onException from the outset.
			connection.setExceptionListener(this);
			connection.start();
			TopicSession session = connection.createTopicSession(false,Session.AUTO_ACKNOWLEDGE);
			Topic topic = null;
			// If the topic is not bound in JNDI, it is created through the session and then bound,
			// so later lookups find it.
			try {
				topic = (Topic) ctx.lookup("topic/seldeliaDataProviderTopic");
			} catch (NameNotFoundException ex) {
				topic = session.createTopic("topic/seldeliaDataProviderTopic");
				ctx.bind("topic/seldeliaDataProviderTopic",topic);
			}
			// The third argument is noLocal: messages published over this same connection are not
			// delivered here.
			TopicSubscriber subscriber = session.createSubscriber(topic,selector,true);
			subscriber.setMessageListener(this);
		} catch (Exception e) {
			// Every failure is only logged, and the method returns normally without a
			// subscription.
			log.error("runs into: ",e);
		}
	}
	
	public void onMessage(Message msg) {
		// The parameter is read on every message, so changing it takes effect without
		// resubscribing.
		String enableDynamicWebMapUnitSymbls = ConfigurationDataAccess.getConfigurationParameter("de.seldelia.rts.web.map.enableDynamicWebMapUnitSymbols");
		if (enableDynamicWebMapUnitSymbls != null && enableDynamicWebMapUnitSymbls.equalsIgnoreCase("true")) {
			if (msg instanceof TextMessage) {
				try {
					String txt = ((TextMessage) msg).getText();
					SerializableEventWrapper wrapper = messageConverter.convertStringToWrapper(txt);
					if (SVGConverter.isInitialized()) {
						// Event types other than these two are ignored.
						if (wrapper.get_typeOfEvent().equals("StateEventHistoryAndCache")) {
							StateCacheValue cache = wrapper.getStateCacheValue();
							SVGConverter.updateStatusIndicator(cache);
						} else if (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache")) {
							GdataCacheValue cache = wrapper.getGdataCacheValue();
							SVGConverter.updateDirection(cache);
						}
					}
				} catch (JMSException e) {
					// Only a JMSException from getText is caught here; other exceptions leave
					// onMessage.
					log.error("runs into", e);
				}
			}
		}
	}
	
	public void onException(JMSException e) {
		log.error("runs into: ",e);
	}

	public void closeConnection() {
	}
}
