/*
 * Click handler for the profile save button. It copies the edit fields and picked values from the
 * profile screen into a new NdUserInfo and sends it through SdkCore.updateUserInfo, with a
 * UserInfoSaveCallback receiving the reply.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.Gender;
import com.nd.commplatform.entry.NdUserInfo;

class SaveProfileClickListener implements View.OnClickListener {

	final UserProfileContent owner;

	SaveProfileClickListener(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String remark = owner.nicknameEdit.getText().toString();
		String nickname = owner.extraEdit.getText().toString();
		Gender gender = owner.gender;
		String email = owner.birthYear;
		String phone = owner.birthMonth;
		String address = owner.birthDay;
		String birthday = owner.provinceCode;
		String city = owner.cityCode;
		// Only an empty extraEdit text blocks the save with a prompt; the other values are sent as
		// they are.
		if (nickname.length() == 0) {
			ErrorDialog.show(owner.getContext(),
					StringIds.reqNickname);
		} else {
			NdUserInfo userInfo = new NdUserInfo();
			userInfo.setNickname(nickname);
			userInfo.setEmail(email);
			userInfo.setPhone(phone);
			userInfo.setAddress(address);
			userInfo.setGender(gender);
			userInfo.setBirthday(birthday);
			userInfo.setCity(city);
			userInfo.setRemark(remark);
			UserInfoSaveCallback callback = new UserInfoSaveCallback(this,
					userInfo);
			// The loading depth is lowered, the callback replaces the call with id 4, and the
			// depth is raised again before the request, the same order used by the page's other
			// requests.
			owner.updateLoadingDepth(false);
			owner.replaceCall(4, callback, true);
			owner.updateLoadingDepth(true);
			SdkCore.getInstance().updateUserInfo(userInfo,
					owner.getContext(), callback);
		}
	}

}
