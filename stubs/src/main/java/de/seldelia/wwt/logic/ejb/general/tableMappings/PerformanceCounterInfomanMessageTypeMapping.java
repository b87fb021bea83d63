/*
 * Stand-in for the RTS server's EJB layer (de.seldelia.wwt.logic.ejb, not part of this project):
 * the columns of the performance counter table of Infoman message types.
 */
package de.seldelia.wwt.logic.ejb.general.tableMappings;

/**
 * Counters of the messages an Infoman (on-board device) sends, one per message type number. The column is
 * {@code t<number>}; without its first character it is the number used in the message type names
 * ({@code scanmanMessage.<number>}).
 */
public enum PerformanceCounterInfomanMessageTypeMapping {

	@CounterColumn("t1")
	MessageType1,
	@CounterColumn("t2")
	MessageType2,
	@CounterColumn("t3")
	MessageType3,
	@CounterColumn("t4")
	MessageType4,
	@CounterColumn("t5")
	MessageType5,
	@CounterColumn("t6")
	MessageType6,
	@CounterColumn("t7")
	MessageType7,
	@CounterColumn("t8")
	MessageType8,
	@CounterColumn("t9")
	MessageType9,
	@CounterColumn("t10")
	MessageType10
}
