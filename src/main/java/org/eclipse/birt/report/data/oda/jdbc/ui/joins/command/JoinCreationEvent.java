package org.eclipse.birt.report.data.oda.jdbc.ui.joins.command;

import java.util.ArrayList;

/**
 * Announces joins that have been added to the query.
 */
public class JoinCreationEvent extends NotificationEvent
{

	private ArrayList joins;

	/**
	 * @param joins
	 *            the JoinImpl objects added
	 */
	public JoinCreationEvent( ArrayList joins )
	{
		// Kept as given, not copied: changing the list afterwards changes what the event reports.
		this.joins = joins;
	}

	public ArrayList getJoins( )
	{
		return joins;
	}
}
