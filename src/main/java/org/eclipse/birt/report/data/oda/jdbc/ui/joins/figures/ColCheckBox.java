package org.eclipse.birt.report.data.oda.jdbc.ui.joins.figures;

import org.eclipse.draw2d.CheckBox;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Toggle;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * The check box at the start of a column row, drawn with Draw2d's check box images.
 */
public class ColCheckBox extends Toggle
{

	/**
	 * Static, so every check box shares these two images.
	 */
	static final Image UNCHECKED = createImage( "images/checkboxenabledoff.gif" ); //$NON-NLS-1$

	static final Image CHECKED = createImage( "images/checkboxenabledon.gif" ); //$NON-NLS-1$

	/**
	 * Starts unchecked, in step with the toggle's unselected state.
	 */
	private Label label = new Label( UNCHECKED );

	/**
	 * @param tablePart
	 *            the edit part of the column's table
	 */
	public ColCheckBox( EditPart tablePart )
	{
		setContents( label );
	}

	protected void handleSelectionChanged( )
	{
		// Runs on each selection change, so the icon follows isSelected.
		label.setIcon( isSelected( ) ? CHECKED : UNCHECKED );
	}

	private static Image createImage( String name )
	{
		// The names are resolved relative to CheckBox, so they point at Draw2d's own images.
		return ImageDescriptor.createFromFile( CheckBox.class, name )
				.createImage( );
	}
}
