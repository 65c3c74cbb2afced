package org.eclipse.birt.report.data.oda.jdbc.ui.joins.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.widgets.Display;

/**
 * Edit part for a single label that is centred in the viewer. It installs no edit policies and
 * returns no commands, so the user can only look at it.
 */
public class JoinLabelEditPart extends AbstractGraphicalEditPart
{

	final static String text = ""; //$NON-NLS-1$

	/**
	 * Fallback size used for centring when no label has been measured yet.
	 */
	final static Dimension ctrlConst = new Dimension( 384, 30 );

	public JoinLabelEditPart( Label model )
	{
		setModel( model );
	}

	private Dimension ctrlSize = null;

	private class LabelEx extends Label
	{

		public Dimension getLabelSize( )
		{
			return calculateTextSize( );
		}
	}

	protected IFigure createFigure( )
	{
		Panel contents = new Panel( );
		contents.setOpaque( true );

		ToolbarLayout mainLayout = new ToolbarLayout( );
		mainLayout.setStretchMinorAxis( true );
		mainLayout.setVertical( true );

		contents.setLayoutManager( mainLayout );

		LabelEx label = new LabelEx( );
		label.setText( JoinLabelEditPart.text );
		label.setFont( Display.getCurrent( ).getSystemFont( ) );
		contents.add( label );

		// The measured text size is stored so that later centring uses it instead of ctrlConst.
		ctrlSize = label.getLabelSize( );
		contents.setSize( ctrlSize );

		// Centring reads the viewer control's bounds, so the viewer must already be set when the
		// figure is created.
		contents.setLocation( InitPosition( ) );

		return contents;
	}

	/**
	 * Updates the layout constraint on the parent
	 * <code>GraphicalEditPart</code> with the figure's current bounds.
	 */
	protected void refreshVisuals( )
	{
		Rectangle r = getFigure( ).getBounds( );
		getFigure( ).setBounds( r );
		( (GraphicalEditPart) getParent( ) ).setLayoutConstraint( this,
				getFigure( ),
				r );
	}

	public void activate( )
	{
		// Guard so that a repeated activate does not run super.activate twice. deactivate has the
		// same guard.
		if ( this.isActive( ) )
			return;
		super.activate( );
	}

	public void deactivate( )
	{
		if ( !isActive( ) )
			return;
		super.deactivate( );
	}

	/**
	 * Returns a command to perform a request, or <code>null</code> if no
	 * command applies.
	 */
	public Command getCommand( Request request )
	{
		return null;
	}

	protected void createEditPolicies( )
	{
	}

	/**
	 * Returns a boolean indicating if this node has a connection that has a
	 * given JoinCondition And that connection is a given ColumnEditPart
	 */
	public boolean connectToThisNode( String newValue, int joinConditionType,
			boolean isTarget )
	{
		return false;
	}

	public IFigure getChopFigure( )
	{
		return null;
	}

	/**
	 * Returns the top-left point that centres ctrlSize in a width x height area. Each coordinate
	 * is clamped to 10 when it would not be positive. For example, 800 x 600 with the 384 x 30
	 * fallback gives (208, 285), and a width of 300 gives x = 10.
	 */
	private Point GetCenterPosition( int width, int height )
	{
		int xPos, yPos;
		if ( ctrlSize == null )
		{
			// Once the fallback is stored, later calls keep using it.
			ctrlSize = ctrlConst;
		}
		xPos = ( width - ctrlSize.width ) / 2;
		yPos = ( height - ctrlSize.height ) / 2;
		if ( xPos <= 0 )
		{
			xPos = 10;
		}
		if ( yPos <= 0 )
		{
			yPos = 10;
		}
		return ( new Point( xPos, yPos ) );
	}

	public Point InitPosition( )
	{
		int parentWidth = getViewer( ).getControl( ).getBounds( ).width;
		int parentHeight = getViewer( ).getControl( ).getBounds( ).height;
		return GetCenterPosition( parentWidth, parentHeight );
	}

	/**
	 * Only the width and height of rt are used. Its x and y do not shift the result.
	 */
	public void SetNewPosition( org.eclipse.swt.graphics.Rectangle rt )
	{
		int parentWidth = rt.width;
		int parentHeight = rt.height;
		Point newPos = GetCenterPosition( parentWidth, parentHeight );
		( (Panel) getFigure( ) ).setLocation( newPos );
	}

	/**
	 * GEF asks the Eclipse platform's adapter manager for any adapter it does not know itself,
	 * and that manager answers only inside a running Eclipse: this part has no adapters.
	 */
	public Object getAdapter( Class key )
	{
		return null;
	}
}
