package org.eclipse.birt.report.data.oda.jdbc.ui.joins.command;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.ColumnEditPart;
import org.eclipse.gef.commands.Command;

/**
 * The start command of a join drag: it carries the column where the drag began.
 */
public class ConnectionCommand extends Command
{

	/**
	 * Null until setSource is called; nothing here checks it.
	 */
	private ColumnEditPart source;

	public ColumnEditPart getSource( )
	{
		return source;
	}

	public void setSource( ColumnEditPart source )
	{
		this.source = source;
	}
}
