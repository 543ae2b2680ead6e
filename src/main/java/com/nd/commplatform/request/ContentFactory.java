/*
 * Turns a numeric page id into a new content page bound to the given activity, so navigation code
 * can open pages by number. For example, id 4006 yields ChangePasswordContent and 4005 yields
 * PhoneRegisterContent. Ids 5 and 1015 both build a WebViewContent. Any id that is not listed
 * falls to the default branch and returns null, so callers must check the result. Every page that
 * is built is told the current orientation through setReady before it is returned.
 */
package com.nd.commplatform.request;

import android.app.Activity;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 此类描述的是: 根据视图编号创建对应的内容页
 */
public class ContentFactory
{
	/**
	 * Creates a fresh instance on every call and caches nothing, so two calls with the same id
	 * give two separate pages.
	 */
	public static NdFrameInnerContent create(Activity activity, int id)
	{
		NdFrameInnerContent content = null;
		switch (id)
		{
		case 3:
			content = new BindPromptContent(activity);
			break;

		case 5:
			content = new WebViewContent(activity);
			break;

		case 125:
			content = new MessageDetailContent(activity);
			break;

		case 126:
			content = new SysMessageDetailContent(activity);
			break;

		case 603:
			content = new FeedbackContent(activity);
			break;

		case 1001:
			content = new UserCenterView(activity);
			break;

		case 1003:
			content = new AccountFormContent(activity);
			break;

		case 1004:
			content = new AccountLoginContent(activity);
			break;

		case 1005:
			content = new AccountListFrame(activity);
			break;

		case 1006:
			content = new LoginFragment(activity);
			break;

		case 1007:
			content = new AgreementContent(activity);
			break;

		case 1008:
			content = new InputFormContent(activity);
			break;

		case 1012:
			content = new WebPageContent(activity);
			break;

		case 1015:
			content = new WebViewContent(activity);
			break;

		case 1102:
			content = new AccountSettingsPage(activity);
			break;

		case 1106:
			content = new PayRecordDetailPage(activity);
			break;

		case 1107:
			content = new PayRecordListPage(activity);
			break;

		case 1108:
			content = new UserProfileContent(activity);
			break;

		case 1109:
			content = new EditPairContentAlt(activity);
			break;

		case 1110:
			content = new BindTypeSelectContent(activity);
			break;

		case 1111:
			content = new RechargeRecordContent(activity);
			break;

		case 1112:
			content = new RechargeListContent(activity);
			break;

		case 1113:
			content = new ConfirmDialogContent(activity);
			break;

		case 1114:
			content = new WebSmsPayPage(activity);
			break;

		case 1115:
			content = new AccountListContent(activity);
			break;

		case 1116:
			content = new PlatformBindContent(activity);
			break;

		case 1117:
			content = new EditPairContent(activity);
			break;

		case 1118:
			content = new BindWebContent(activity);
			break;

		case 1119:
			content = new AboutPage(activity);
			break;

		case 1121:
			content = new PayRecordContent(activity);
			break;

		case 1122:
			content = new WebOrderPayPage(activity);
			break;

		case 1202:
			content = new AccountDialogHost(activity);
			break;

		case 1203:
			content = new PayDialogHost(activity);
			break;

		case 4000:
			content = new BindPhoneContent(activity);
			break;

		case 4001:
			content = new UnbindPhoneContent(activity);
			break;

		case 4002:
			content = new SmsVerifyContent(activity);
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
			content = new ResetPasswordContent(activity);
			break;

		case 4008:
			content = new PasswordSetContent(activity);
			break;

		case 5001:
			content = new PayWebView(activity);
			break;

		// An unknown id leaves content null and throws nothing.
		default:
			break;
		}
		// The null check keeps setReady from running for an unknown id. FrameFacade.isLandscape is
		// read at creation time, so the value passed reflects the orientation at the moment the
		// page is built.
		if (content != null)
		{
			content.setReady(FrameFacade.isLandscape());
		}

		return content;
	}
}
