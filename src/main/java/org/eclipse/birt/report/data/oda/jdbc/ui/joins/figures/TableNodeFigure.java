package org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * The contents of a table's pane: its column rows, one under another.
 */
public class TableNodeFigure extends Figure
{

	/**
	 * @param alias
	 *            the table's alias, which the pane shows as its title
	 */
	public TableNodeFigure( String alias )
	{
		ToolbarLayout layout = new ToolbarLayout( );
		// Rows are stretched to the figure's full width, so each row's background fills it.
		layout.setStretchMinorAxis( true );
		setLayoutManager( layout );
		// Opaque, so the white background is painted under the rows.
		setOpaque( true );
		setBackgroundColor( ColorConstants.white );
	}
}
