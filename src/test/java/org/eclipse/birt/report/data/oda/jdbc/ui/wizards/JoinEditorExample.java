package org.eclipse.birt.report.data.oda.jdbc.ui.wizards;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Does the data set wizard's part: opens a connection, hands it to the page and shows the page in
 * a window. Its argument is a JDBC URL; without one it opens a new in-memory Derby database made
 * from sample.sql.
 */
public class JoinEditorExample
{

	/**
	 * Counts the in-memory databases opened, so each call gets a fresh name (sample1, then
	 * sample2, and so on) and the tests never share tables.
	 */
	private static int databases = 0;

	public static void main( String[] args ) throws Exception
	{
		Connection connection = openConnection( args.length > 0 ? args[0]
				: null );
		Display display = new Display( );
		Shell shell = new Shell( display );
		shell.setText( "Join editor" ); //$NON-NLS-1$
		shell.setLayout( new FillLayout( ) );
		new TableSelectionPage( connection ).createControl( shell );
		shell.setSize( 900, 600 );
		shell.open( );
		while ( !shell.isDisposed( ) )
		{
			if ( !display.readAndDispatch( ) )
				display.sleep( );
		}
		display.dispose( );
		// Closed only once the window is gone, since the page uses it for as long as it is shown.
		connection.close( );
	}

	public static Connection openConnection( String url ) throws Exception
	{
		if ( url != null )
			return DriverManager.getConnection( url );
		Connection connection = DriverManager.getConnection( "jdbc:derby:memory:sample" //$NON-NLS-1$
				+ ( ++databases ) + ";create=true" ); //$NON-NLS-1$
		InputStream in = JoinEditorExample.class.getResourceAsStream( "sample.sql" ); //$NON-NLS-1$
		// Splitting on every ";" means sample.sql cannot have a semicolon inside a literal or
		// comment. Blank pieces, such as the one after the last semicolon, are skipped below.
		String[] statements = new String( in.readAllBytes( ), "UTF-8" ).split( ";" ); //$NON-NLS-1$ //$NON-NLS-2$
		in.close( );
		Statement statement = connection.createStatement( );
		for ( int i = 0; i < statements.length; i++ )
		{
			if ( statements[i].trim( ).length( ) > 0 )
				statement.execute( statements[i] );
		}
		statement.close( );
		return connection;
	}
}
