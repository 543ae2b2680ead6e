/*
 * Handles a tap on a city in a city list dialog for one province. It stores the province and city
 * codes on the profile screen and shows the two names joined in the area text.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.widget.CityData;

import java.util.List;

final class AddressPickListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;
	final String province;
	final List cities;

	AddressPickListener(UserProfileContent owner,
			String province, List cities) {
		this.owner = owner;
		this.province = province;
		this.cities = cities;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes cities, so the list must be in the dialog's item order. Codes come from a
		// CityData lookup by name, and the text joins both names with no separator.
		int selected = which;
		CityData cityData = CityData.getInstance(owner
				.getContext());
		owner.provinceCode = cityData
				.getCodeByName(province);
		owner.cityCode = cityData
				.getCodeByName((String) cities
						.get(selected));
		owner.areaText
				.setText(province
						+ ((String) cities.get(selected)));
		dialog.cancel();
	}

}
