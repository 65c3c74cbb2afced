/*
 * Gives selection feedback for a join connection. When the host join-condition part is selected,
 * its line is drawn two pixels wide and both end column parts are marked selected. When the
 * selection is hidden, the width goes back to one and both ends are marked unselected. The host
 * must be a JoinConditionEditPart whose figure is a ColumnConnection, or the casts fail with
 * ClassCastException.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures.ColumnConnection;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

/**
 * This policy deals with node selection.
 * 
 */

public class JoinSelectionEditPolicy extends SelectionEditPolicy
{

	/**
	 * @see org.eclipse.gef.editpolicies.SelectionEditPolicy#showPrimarySelection()
	 */
	protected void showPrimarySelection( )
	{
		// GEF's default primary-selection feedback calls showSelection, so primary and ordinary
		// selection look the same.
		super.showPrimarySelection( );
	}

	protected void hideSelection( )
	{
		JoinConditionEditPart joinEP = (JoinConditionEditPart) getHost( );

		ColumnConnection connection = (ColumnConnection) getHostFigure( );
		// Width 1 is the unselected width that showSelection raises to 2.
		connection.setLineWidth( 1 );

		// The column end parts change only when both ends are column parts; otherwise only the
		// line width changes.
		if ( joinEP.getSource( ) instanceof ColumnEditPart
				&& joinEP.getTarget( ) instanceof ColumnEditPart )
		{
			( (ColumnEditPart) joinEP.getSource( ) ).setSelected( EditPart.SELECTED_NONE );
			( (ColumnEditPart) joinEP.getTarget( ) ).setSelected( EditPart.SELECTED_NONE );
		}
	}

	/**
	 * @see org.eclipse.gef.editpolicies.SelectionEditPolicy#showSelection()
	 */
	protected void showSelection( )
	{
		JoinConditionEditPart joinEP = (JoinConditionEditPart) getHost( );

		ColumnConnection connection = (ColumnConnection) getHostFigure( );
		connection.setLineWidth( 2 );

		if ( joinEP.getSource( ) instanceof ColumnEditPart
				&& joinEP.getTarget( ) instanceof ColumnEditPart )
		{
			( (ColumnEditPart) joinEP.getSource( ) ).setSelected( EditPart.SELECTED );
			( (ColumnEditPart) joinEP.getTarget( ) ).setSelected( EditPart.SELECTED );
		}

	}

}
