package com.nd.hilauncherdev.datamodel;

import android.os.Handler;
import android.os.Message;

class ReceiverMessageHandler extends Handler {
	final ApplicationChangeReceiver receiver;

	ReceiverMessageHandler(ApplicationChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message message) {
		AppChangeInfo info = (AppChangeInfo) message.obj;
		// Cases 2 and 7 pass identical arguments, and so do cases 4 and 8. Cases 0 and 3 are the
		// only ones that format info.count into the title.
		switch (message.what) {
		case 0:
			// Here the second text line is built by joining two resource strings, the first
			// formatted with the label.
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298362, info.label, info.count), info.icon, 
					receiver.context.getString(2131298359, info.label) + receiver.context.getString(2131298361), receiver.context.getString(2131298366));
			break;
		case 1:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298367, info.label), info.icon, 
					receiver.context.getString(2131298359, info.label) + receiver.context.getString(2131298361), receiver.context.getString(2131298366));
			break;
		case 2:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298367, info.label), info.icon, 
					receiver.context.getString(2131298359, info.label), receiver.context.getString(2131298366));
			break;
		case 3:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298362, info.label, info.count), info.icon, 
					receiver.context.getString(2131298359, info.label) , receiver.context.getString(2131298361)+receiver.context.getString(2131298372));
			break;
		case 4:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298368, info.label), info.icon, 
					receiver.context.getString(2131298359, info.label), receiver.context.getString(2131298368));
			break;
		case 5:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298363, info.label), info.icon, 
					receiver.context.getString(2131298364, info.label), receiver.context.getString(2131298366));
			break;
		case 6:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298363, info.label), info.icon, 
					receiver.context.getString(2131298364, info.label), receiver.context.getString(2131298372));
			break;
		case 7:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298367, info.label), info.icon, 
					receiver.context.getString(2131298359, info.label), receiver.context.getString(2131298366));
			break;
		case 8:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(2131298368, info.label), info.icon, 
					receiver.context.getString(2131298359, info.label), receiver.context.getString(2131298368));
			break;
        default:
            break;
        }
	}
}
