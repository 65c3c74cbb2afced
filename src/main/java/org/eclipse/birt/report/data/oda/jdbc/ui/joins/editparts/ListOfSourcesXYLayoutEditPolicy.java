package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.birt.report.data.oda.jdbc.ui.model.TableImpl;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Moves and resizes the tables of the query. Nothing is created on the canvas this way.
 */
public class ListOfSourcesXYLayoutEditPolicy extends XYLayoutEditPolicy
{

	/**
	 * The command writes the new bounds into the table's TableImpl and refreshes the table.
	 */
	protected Command createChangeConstraintCommand( final EditPart child,
			final Object constraint )
	{
		return new Command( ) {

			public void execute( )
			{
				TableImpl table = (TableImpl) child.getModel( );
				// XYLayoutEditPolicy hands a Rectangle for each child here; any other constraint
				// would fail this cast.
				Rectangle bounds = (Rectangle) constraint;
				// All four bounds are written before the refresh below, so the figure takes the
				// new bounds in one step.
				table.setX( bounds.x );
				table.setY( bounds.y );
				table.setWidth( bounds.width );
				table.setHeight( bounds.height );
				( (TableNodeEditPart) child ).refreshVisuals( );
			}
		};
	}

	protected Command getCreateCommand( CreateRequest request )
	{
		// A null command means a create request is never carried out on this canvas.
		return null;
	}
}
