package org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;

/**
 * The line of a join between two columns.
 */
public class ColumnConnection extends PolylineConnection
{

	/**
	 * 0 is a plain line, 1 has an arrow at its source, 2 an arrow at its target, 3 is dashed.
	 */
	public void setJoinType( int type )
	{
		// Each call sets both decorations and the style, so a later type clears what an earlier
		// one set; any value other than 1 to 3 gives a plain line.
		setSourceDecoration( type == 1 ? new PolygonDecoration( ) : null );
		setTargetDecoration( type == 2 ? new PolygonDecoration( ) : null );
		setLineStyle( type == 3 ? Graphics.LINE_DASH : Graphics.LINE_SOLID );
	}
}
