package com.nd.commplatform.request;

import android.app.Activity;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 此类描述的是: 根据视图编号创建对应的内容页
 */
public class ContentFactory
{
	public static NdFrameInnerContent create(Activity activity, int id)
	{
		NdFrameInnerContent content = null;
		switch (id)
		{
		case 3:
			content = new ViewContent3(activity);
			break;

		case 5:
			content = new ViewContent5(activity);
			break;

		case 125:
			content = new ViewContent125(activity);
			break;

		case 126:
			content = new ViewContent126(activity);
			break;

		case 603:
			content = new ViewContent603(activity);
			break;

		case 1001:
			content = new ViewContent1001(activity);
			break;

		case 1003:
			content = new ViewContent1003(activity);
			break;

		case 1004:
			content = new ViewContent1004(activity);
			break;

		case 1005:
			content = new ViewContent1005(activity);
			break;

		case 1006:
			content = new ViewContent1006(activity);
			break;

		case 1007:
			content = new ViewContent1007(activity);
			break;

		case 1008:
			content = new ViewContent1008(activity);
			break;

		case 1012:
			content = new ViewContent1012(activity);
			break;

		case 1015:
			content = new ViewContent1015(activity);
			break;

		case 1102:
			content = new ViewContent1102(activity);
			break;

		case 1106:
			content = new ViewContent1106(activity);
			break;

		case 1107:
			content = new ViewContent1107(activity);
			break;

		case 1108:
			content = new ViewContent1108(activity);
			break;

		case 1109:
			content = new ViewContent1109(activity);
			break;

		case 1110:
			content = new ViewContent1110(activity);
			break;

		case 1111:
			content = new ViewContent1111(activity);
			break;

		case 1112:
			content = new ViewContent1112(activity);
			break;

		case 1113:
			content = new ViewContent1113(activity);
			break;

		case 1114:
			content = new ViewContent1114(activity);
			break;

		case 1115:
			content = new ViewContent1115(activity);
			break;

		case 1116:
			content = new ViewContent1116(activity);
			break;

		case 1117:
			content = new ViewContent1117(activity);
			break;

		case 1118:
			content = new ViewContent1118(activity);
			break;

		case 1119:
			content = new ViewContent1119(activity);
			break;

		case 1121:
			content = new ViewContent1121(activity);
			break;

		case 1122:
			content = new ViewContent1122(activity);
			break;

		case 1202:
			content = new ViewContent1202(activity);
			break;

		case 1203:
			content = new ViewContent1203(activity);
			break;

		case 4000:
			content = new ViewContent4000(activity);
			break;

		case 4001:
			content = new ViewContent4001(activity);
			break;

		case 4002:
			content = new ViewContent4002(activity);
			break;

		case 4003:
			content = new VerifyPhoneContent(activity);
			break;

		case 4005:
			content = new PhoneRegisterContent(activity);
			break;

		case 4006:
			content = new ChangePasswordContent(activity);
			break;

		case 4007:
			content = new ViewContent4007(activity);
			break;

		case 4008:
			content = new ViewContent4008(activity);
			break;

		case 5001:
			content = new ViewContent5001(activity);
			break;

		default:
			break;
		}
		if (content != null)
		{
			content.setReady(FrameFacade.isLandscape());
		}

		return content;
	}
}
