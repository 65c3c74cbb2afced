package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.gef.tools.ConnectionDragCreationTool;

/**
 * The drag tracker of a column: dragging from it to another column draws a join. The column under
 * the mouse when the drag starts is the join's source.
 */
public class ConnectionCreation extends ConnectionDragCreationTool
{

	/**
	 * @param sourcePart
	 *            the column where the drag starts
	 */
	public ConnectionCreation( ColumnEditPart sourcePart )
	{
		super( );
	}
}
