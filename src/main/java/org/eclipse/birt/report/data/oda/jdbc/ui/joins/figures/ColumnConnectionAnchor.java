package org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The end of a join: on the left or right edge of the table, whichever faces the other end, at the
 * height of the column's row.
 */
public class ColumnConnectionAnchor extends AbstractConnectionAnchor
{

	private IFigure chopFigure;

	/**
	 * @param owner
	 *            the column's row
	 * @param chopFigure
	 *            the table's figure
	 */
	public ColumnConnectionAnchor( IFigure owner, IFigure chopFigure )
	{
		super( owner );
		this.chopFigure = chopFigure;
	}

	public Point getLocation( Point reference )
	{
		// Copies are translated, so neither figure's own bounds change.
		Rectangle table = chopFigure.getBounds( ).getCopy( );
		chopFigure.translateToAbsolute( table );
		Rectangle row = getOwner( ).getBounds( ).getCopy( );
		getOwner( ).translateToAbsolute( row );
		// E.g. table from x 100 to 300, centre 200: a reference at 150 anchors at 100, one at 250
		// at 300; a reference exactly at the centre takes the right edge.
		int x = reference.x < table.getCenter( ).x ? table.x : table.right( );
		return new Point( x, row.getCenter( ).y );
	}
}
