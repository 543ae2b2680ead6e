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
		String remark = owner.remarkInput.getText().toString();
		String nickname = owner.nicknameInput.getText().toString();
		Gender gender = owner.gender;
		String email = owner.province;
		String phone = owner.city;
		String address = owner.district;
		String birthday = owner.provinceCode;
		String city = owner.cityCode;
		if (nickname.length() == 0) {
			ErrorDialog.show(owner.getContext(),
					StringIds.ea);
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
			SaveProfileCallback callback = new SaveProfileCallback(this,
					userInfo);
			owner.updateLoadingDepth(false);
			owner.startRequest(4, callback, true);
			owner.updateLoadingDepth(true);
			SdkCore.getInstance().saveUserInfo(userInfo,
					owner.getContext(), callback);
		}
	}

}
