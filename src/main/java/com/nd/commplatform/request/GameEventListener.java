/*
 * Reacts to dispatched session events: dispatch casts the payload to Integer and hands it to
 * handleResult, which shows the download notice dialog only for event type 0 with id 8.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class GameEventListener extends SessionBase
{
	final WebContentHelper host;

	GameEventListener (WebContentHelper helper)
	{
		host = helper;
	}

	public void handleResult (int eventType, Integer eventId)
	{
		switch (eventType)
		{
		case 0:
			if (eventId.intValue () == 8)
			{
				ErrorDialog.show (host.context, StringIds.download_notice);
			}
			break;
		}
	}

	@Override
	public void dispatch (int eventType, Object eventId)
	{
		handleResult (eventType, (Integer)eventId);
	}
}
