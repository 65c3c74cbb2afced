/*
 * Shows a table as a scroll pane with a title bar holding its alias, and switches that title
 * between selected and deselected colours.
 */
package org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.TitleBarBorder;

/**
 * The scroll pane that shows a table on the canvas, titled with the table's alias.
 */
public class TablePaneFigure extends ScrollPane
{

	/**
	 * Kept so the colour methods can restyle the title without rebuilding the compound border.
	 */
	private TitleBarBorder titleBar;

	public TablePaneFigure( String alias )
	{
		titleBar = new TitleBarBorder( alias );
		setBorder( new CompoundBorder( titleBar, new LineBorder( 1 ) ) );
		setDeselectedColors( );
	}

	public void setSelectedColors( )
	{
		titleBar.setBackgroundColor( ColorConstants.darkBlue );
		titleBar.setTextColor( ColorConstants.white );
		// A border is only painted, so repainting makes the new colours show.
		repaint( );
	}

	public void setDeselectedColors( )
	{
		titleBar.setBackgroundColor( ColorConstants.lightGray );
		titleBar.setTextColor( ColorConstants.black );
		repaint( );
	}
}
