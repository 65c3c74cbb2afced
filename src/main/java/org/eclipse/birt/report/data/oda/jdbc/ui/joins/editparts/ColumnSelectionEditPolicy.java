/*
 * Shows a column's selection state on its ColumnFigure. Primary selection switches the figure to
 * selected colors, and any other selected state switches only its fonts. Hiding the selection
 * resets both colors and fonts, whichever was changed.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.ColumnFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

public class ColumnSelectionEditPolicy extends SelectionEditPolicy
{

	/*
	 * @see SelectionEditPolicy#hideSelection()
	 */
	protected void hideSelection( )
	{
		( (ColumnFigure) getHostFigure( ) ).setDeselectedColors( );
		( (ColumnFigure) getHostFigure( ) ).setDeselectedFonts( );
	}

	/*
	 * @see SelectionEditPolicy#showSelection()
	 */
	protected void showSelection( )
	{
		// A secondary selection in a multi-select takes this branch, so only a primary selection
		// changes the colors.
		if ( getHost( ).getSelected( ) == EditPart.SELECTED_PRIMARY )
		{
			( (ColumnFigure) getHostFigure( ) ).setSelectedColors( );
		}
		else
		{
			( (ColumnFigure) getHostFigure( ) ).setSelectedFonts( );
		}
	}
}
