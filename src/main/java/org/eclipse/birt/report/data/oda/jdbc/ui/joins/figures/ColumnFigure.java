package org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.jface.resource.JFaceResources;

/**
 * One column row of a table. A selected column is shown in selection colours, a column at the end
 * of a selected join in bold.
 */
public class ColumnFigure extends Figure
{

	public ColumnFigure( )
	{
		// Each colour method sets background and foreground together, so either call fully resets
		// the row.
		setDeselectedColors( );
	}

	public void setSelectedColors( )
	{
		setBackgroundColor( ColorConstants.darkBlue );
		setForegroundColor( ColorConstants.white );
	}

	public void setDeselectedColors( )
	{
		setBackgroundColor( ColorConstants.white );
		setForegroundColor( ColorConstants.black );
	}

	public void setSelectedFonts( )
	{
		// The bold font comes from the JFace registry and is not created here.
		setFont( JFaceResources.getFontRegistry( )
				.getBold( JFaceResources.DEFAULT_FONT ) );
	}

	/**
	 * The row takes its parent's font again.
	 */
	public void setDeselectedFonts( )
	{
		setFont( null );
	}
}
