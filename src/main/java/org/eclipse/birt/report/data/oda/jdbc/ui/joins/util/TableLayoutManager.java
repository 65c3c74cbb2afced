package org.eclipse.birt.report.data.oda.jdbc.ui.joins.util;

import java.util.List;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts.TableNodeEditPart;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Column;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.Query;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;

/**
 * Places the tables that have no bounds yet.
 */
public class TableLayoutManager
{

	/**
	 * Space between the tables and around them.
	 */
	static final int MARGIN = 20;

	/**
	 * How many column rows a new table shows; the others scroll.
	 */
	static final int ROWS = 5;

	/**
	 * Room for a row's check box, and for the pane's scroll bar.
	 */
	static final int CHECK_BOX_WIDTH = 20, SCROLL_BAR_WIDTH = 20;

	/**
	 * Gives the table a size where it has none, and a location at the top of the canvas, right of
	 * every placed table it would overlap. Both are written into its TableImpl.
	 */
	public static void getTableLocation( TableNodeEditPart part )
	{
		TableImpl table = (TableImpl) part.getModel( );
		// Either bound at zero or below counts as unsized; a table that has a size keeps it.
		if ( table.getWidth( ) <= 0 || table.getHeight( ) <= 0 )
		{
			// The column rows do not exist yet, so the size is measured on the names.
			Font font = part.getFigure( ).getFont( );
			int width = FigureUtilities.getTextWidth( table.getTableAlias( ),
					font );
			List columns = table.getColumns( );
			for ( int i = 0; i < columns.size( ); i++ )
			{
				// The width is the widest of the alias and each column name plus its check box.
				width = Math.max( width,
						FigureUtilities.getTextWidth( ( (Column) columns.get( i ) ).getName( ),
								font ) + CHECK_BOX_WIDTH );
			}
			Insets insets = part.getFigure( ).getInsets( );
			table.setWidth( width + SCROLL_BAR_WIDTH + insets.getWidth( ) );
			// E.g. 8 columns, font height 15, insets 4 high: min(8, 5) * 15 + 4 = 79. With no
			// columns only the insets remain.
			table.setHeight( Math.min( columns.size( ), ROWS )
					* FigureUtilities.getFontMetrics( font ).getHeight( )
					+ insets.getHeight( ) );
		}

		// Every table is placed on the row y = MARGIN; only x is searched.
		Rectangle bounds = new Rectangle( MARGIN,
				MARGIN,
				table.getWidth( ),
				table.getHeight( ) );
		List tables = ( (Query) GraphicalViewerUtil.getQueryEditPart( part )
				.getModel( ) ).getTables( );
		// Each move restarts the scan; x only grows, so it ends.
		for ( int i = 0; i < tables.size( ); i++ )
		{
			TableImpl other = (TableImpl) tables.get( i );
			// Only placed tables count, those with both x and y above zero; the table itself is
			// skipped.
			if ( other != table
					&& other.getX( ) > 0
					&& other.getY( ) > 0
					&& bounds.intersects( new Rectangle( other.getX( ),
							other.getY( ),
							other.getWidth( ),
							other.getHeight( ) ) ) )
			{
				// E.g. other at x 20 with width 150: this table moves to 20 + 150 + 20 = 190.
				bounds.x = other.getX( ) + other.getWidth( ) + MARGIN;
				i = -1;
			}
		}
		table.setX( bounds.x );
		table.setY( bounds.y );
	}
}
