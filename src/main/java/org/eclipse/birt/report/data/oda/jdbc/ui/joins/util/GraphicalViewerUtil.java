package org.eclipse.birt.report.data.oda.jdbc.ui.joins.util;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.QueryEditPart;
import org.eclipse.gef.EditPart;

public class GraphicalViewerUtil
{

	/**
	 * Returns the QueryEditPart that is the contents of the part's viewer. Node and connection
	 * parts alike are in that viewer.
	 */
	public static QueryEditPart getQueryEditPart( EditPart part )
	{
		// The cast fails while the viewer shows anything but the query, such as the starting
		// label.
		return (QueryEditPart) part.getViewer( ).getContents( );
	}
}
