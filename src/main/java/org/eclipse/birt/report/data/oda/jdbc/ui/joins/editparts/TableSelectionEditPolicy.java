/*
 * Switches the host table pane between its selected and deselected colours as GEF shows or hides
 * selection. The host figure must be a TablePaneFigure.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.TablePaneFigure;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

/**
 * This policy deals with node selection.
 * 
 */
public class TableSelectionEditPolicy extends SelectionEditPolicy
{

	protected void hideSelection( )
	{
		TablePaneFigure pane = (TablePaneFigure) getHostFigure( );
		pane.setDeselectedColors( );
	}

	protected void showSelection( )
	{
		TablePaneFigure pane = (TablePaneFigure) getHostFigure( );
		pane.setSelectedColors( );
	}

}
