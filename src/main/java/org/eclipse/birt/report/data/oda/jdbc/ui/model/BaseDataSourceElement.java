package org.eclipse.birt.report.data.oda.jdbc.ui.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.birt.report.data.oda.jdbc.ui.joins.command.NotificationEvent;
import org.eclipse.birt.report.data.oda.jdbc.ui.model.activity.Listener;

/**
 * The base of the model's elements: it keeps their listeners and tells them of changes.
 */
public class BaseDataSourceElement
{

	private List listeners = new ArrayList( );

	/**
	 * On by default.
	 */
	private boolean notificationRequired = true;

	public void addListener( Listener listener )
	{
		// A listener is held once however often it is added, so a single removeListener drops it.
		if ( !listeners.contains( listener ) )
			listeners.add( listener );
	}

	public void removeListener( Listener listener )
	{
		listeners.remove( listener );
	}

	/**
	 * While notification is switched off, notifyListeners sends nothing.
	 */
	public void setNotificationRequired( boolean notificationRequired )
	{
		this.notificationRequired = notificationRequired;
	}

	/**
	 * Sends the event to every listener, with this element as the focus. A listener may add or
	 * remove listeners while it is told.
	 */
	public void notifyListeners( NotificationEvent ev )
	{
		if ( !notificationRequired )
			return;
		// The copy is taken before the first call, so a listener added during this round is not
		// told of this event, and one removed is still told.
		Object[] copy = listeners.toArray( );
		for ( int i = 0; i < copy.length; i++ )
		{
			( (Listener) copy[i] ).elementChanged( this, ev );
		}
	}
}
