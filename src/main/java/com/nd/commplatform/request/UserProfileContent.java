/*
 * Profile editing page with an avatar, two text fields, gender, birthday and area. A synchronous
 * show fills the views from the session's user info, loading it first if it is absent, and always
 * starts a refresh. Picker dialogs for gender, year, month, day, province and city hand this page
 * to their listeners, which call back into methods such as showMonthDialog and pickArea. An avatar
 * from the gallery (request 3) or camera (request 1) returns through handleActivityResult. There
 * it is scaled, cropped square, shown and uploaded; request 2 first starts a crop of photoUri.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.entry.Gender;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.CityData;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class UserProfileContent extends NdFrameInnerContent {

    protected ActionClickListener4 clickHandler;

    Bitmap avatarBitmap;
    protected ImageView avatarImage;
    protected EditText nicknameEdit;
    protected EditText extraEdit;
    protected TextView genderText;

    /**
     * These defaults hold until fillUserInfo copies values from a loaded user.
     */
    Gender gender = Gender.Male;
    String birthYear = "1980";
    String birthMonth = "1";
    String birthDay = "1";
    String provinceCode = "110000";
    String cityCode = "110000";
    protected TextView birthdayText;
    protected TextView areaText;

    View avatarContainer;
    TextView avatarPlaceholder;
    TextView avatarEditHint;

    private Uri photoUri;

    public UserProfileContent(Context context) {
        super(context);
    }

    public static void openProfile(Context context) {
        FrameFacade.startControlCenter(
                context, 4, 1108, null);
    }

    /**
     * Takes the centred square whose side is the shorter edge. For 300x200 the side is 200, x is
     * 50 and y is 0, so shifting the canvas by -50 keeps the middle 200 columns. The result is
     * RGB_565, so any alpha is lost. An already square bitmap is returned itself, which lets
     * callers compare identity before recycling.
     */
    private Bitmap cropToSquare(Bitmap source) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        if (srcWidth == srcHeight) {
            return source;
        }
        int length;
        if (srcWidth > srcHeight) {
            length = srcHeight;
        } else {
            length = srcWidth;
        }
        int x = (srcWidth - length) / 2;
        int y = (srcHeight - length) / 2;

        Bitmap result = Bitmap.createBitmap(length, length, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.translate(-x, -y);
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    void fillUserInfo(NdUserInfo userInfo) {
        CityData cityData = CityData.getInstance(getContext());
        // The birthday parts, area codes and text fields are copied from the user info's getters
        // exactly as mapped here.
        gender = userInfo.getGender();
        birthYear = userInfo.getEmail();
        birthMonth = userInfo.getPhone();
        birthDay = userInfo.getAddress();
        provinceCode = userInfo.getBirthday();
        cityCode = userInfo.getCity();
        nicknameEdit.setText(userInfo.getRemark());
        extraEdit.setText(userInfo.getNickname());
        genderText.setText(genderToString(gender));
        // The birthday text is written only when year, month and day are all non-empty and none is
        // "0"; otherwise birthdayText keeps its previous text.
        if (birthYear.length() != 0 && birthMonth.length() != 0 &&
                birthDay.length() != 0 && !birthYear.equalsIgnoreCase("0") &&
                !birthMonth.equalsIgnoreCase("0") && !birthDay.equalsIgnoreCase("0")) {
            StringBuilder builder = new StringBuilder();
            builder.append(birthYear).append("-");
            // Single-digit parts are padded, so year 1990, month "3" and day "7" become
            // "1990-03-07".
            if (birthMonth.length() < 2) {
                builder.append("0");
            }
            builder.append(birthMonth).append("-");
            if (birthDay.length() < 2) {
                builder.append("0");
            }
            builder.append(birthDay);
            birthdayText.setText(builder.toString());
        }
        // Province and city names are joined with no separator.
        areaText.setText(
                cityData.getNameByCode(provinceCode) + cityData.getNameByCode(cityCode));
    }

    private String genderToString(Gender gender) {
        int stringId = -1;
        if (gender == Gender.Male) {
            stringId = StringIds.male;
        } else if (gender == Gender.Female) {
            stringId = StringIds.female;
        }
        // Any value other than Male or Female, including null, gives an empty string.
        return stringId < 0 ? "" : getContext().getString(stringId);
    }

    private void showGenderDialog(String selected) {
        String[] items = new String[]{
                getContext().getString(StringIds.male),
                getContext().getString(StringIds.female),
                getContext().getString(StringIds.genderSecret)};
        int checkedItem = -1;
        String item;
        for (int i = 0; i < 3; i++) {
            item = items[i].toString();
            if (selected.equalsIgnoreCase(item)) {
                checkedItem = i;
            }
        }
        // With no label matching, the third option (genderSecret) is checked. updateGender passes
        // an empty string for any gender that is neither Male nor Female, so that case lands here.
        if (checkedItem < 0) {
            checkedItem = 2;
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(
                        items, checkedItem, new GenderPickListener(this, items))
                .setNegativeButton(StringIds.pickerCancel, new DialogCancelListener(this)).show()
                .setCanceledOnTouchOutside(false);
    }

    private void showYearDialog(String selected) {
        int curYear = CommonUtils.getYear();
        // The upper bound is the current year but never below 1900. Years are listed newest first
        // down to 1900, so with current year Y there are Y - 1899 items and "1900" is the last
        // index.
        int maxYear = (1900 > curYear ? 1900 : curYear);
        int minYear = 1900;
        final String[] items = new String[(maxYear - minYear + 1)];
        int checkedItem = -1;
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(maxYear - i);
            // With no match checkedItem stays -1, so the dialog opens with nothing checked.
            if (selected.equalsIgnoreCase(items[i].toString())) {
                checkedItem = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(StringIds.chooseYear);
        builder.setSingleChoiceItems(
                items, checkedItem, new OptionPickListener(this, items))
                .setNegativeButton(StringIds.pickerCancel, new PickCancelListener(this)).show()
                .setCanceledOnTouchOutside(false);
    }

    public void showMonthDialog(final String year, String selected) {
        int curYear = CommonUtils.getYear();
        int curMonth = CommonUtils.getMonth();
        int checkedItem = -1;
        int maxMonths = 12;
        // In the current year the list stops at month curMonth + 1; for example, a getMonth result
        // of 4 gives five items, "01" to "05".
        if (String.valueOf(curYear).equalsIgnoreCase(year)) {
            maxMonths = curMonth + 1;
        }
        DecimalFormat df = new DecimalFormat("00");
        String[] items = new String[maxMonths];
        for (int i = 0; i < items.length; i++) {
            // Each month is compared both unpadded and padded, so "3" or "03" both check index 2;
            // the stored labels end up padded.
            items[i] = String.valueOf(i + 1);
            if (selected.equalsIgnoreCase(items[i].toString())) {
                checkedItem = i;
            }
            items[i] = df.format(i + 1);
            if (selected.equalsIgnoreCase(items[i].toString())) {
                checkedItem = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(StringIds.chooseMonth);
        builder.setSingleChoiceItems(
                items, checkedItem, new SubOptionPickListener(this, year, items))
                .setNegativeButton(StringIds.pickerCancel, new PickDismissListener(this)).show()
                .setCanceledOnTouchOutside(false);
    }

    void pickBirthYear(String selected) {
        // A null selection opens no dialog.
        if (null == selected) {
            return;
        }
        showYearDialog(selected);
    }

    public void showDayDialog(final String year, final String month, String selected) {
        int days = 31;
        int dayOfMonths[] = new int[]{
                31, 28, 31, 30,
                31, 30, 31, 31,
                30, 31, 30, 31};
        // When year or month is empty, 31 days are offered. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        if ((year.length() > 0) && (month.length() > 0)) {
            int curYear = Integer.parseInt(year);
            int curMonth = Integer.parseInt(month);
            boolean leapYear;
            // Century years are leap only when divisible by 400, others when divisible by 4. So
            // February has 28 days in 1900 and 29 in 1996.
            if (0 == (curYear % 100)) {
                leapYear = 0 == (curYear % 400);
            } else {
                leapYear = 0 == (curYear % 4);
            }
            days = dayOfMonths[curMonth - 1] + ((leapYear && (2 == curMonth)) ? 1 : 0);

            // The month is compared with getMonth() + 1. In the current year and month the list
            // stops at today's day number.
            if ((curYear == CommonUtils.getYear()) &&
                    (curMonth == CommonUtils.getMonth() + 1)) {
                days = CommonUtils.getDay();
            }
        }
        DecimalFormat df = new DecimalFormat("00");
        String[] items = new String[days];
        int checkedItem = -1;
        for (int j = 0; j < items.length; j++) {
            // As with months, both "7" and "07" check index 6, and the labels end up padded.
            items[j] = String.valueOf(j + 1);
            if (selected.equalsIgnoreCase(items[j].toString())) {
                checkedItem = j;
            }
            items[j] = df.format(j + 1);
            if (selected.equalsIgnoreCase(items[j].toString())) {
                checkedItem = j;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(StringIds.chooseDate);
        builder.setSingleChoiceItems(items, checkedItem,
                new RegionPickListener(this, year, month, items))
                .setNegativeButton(StringIds.pickerCancel, new RegionCancelListener(this)).show()
                .setCanceledOnTouchOutside(false);
    }

    private void showCityList(String selected) {
        List<String> provinces = CityData.getInstance(getContext()).getProvinces();
        int checkedItem = -1;
        // The province is checked by case-insensitive name match; with no match nothing is
        // checked.
        for (int i = 0; i < provinces.size(); i++) {
            if (selected.equalsIgnoreCase(provinces.get(i))) {
                checkedItem = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(provinces.toArray(
                        new CharSequence[provinces.size()]), checkedItem,
                        new ListPickListener(this, provinces))
                .setNegativeButton(
                        StringIds.pickerCancel, new ListCancelListener(this)).show()
                .setCanceledOnTouchOutside(false);
    }

    void pickArea(String province, String city) {
        CityData cityData = CityData.getInstance(getContext());
        List<String> cites = cityData.getCities(province);
        // A province whose city list is one blank entry is set directly from the province and that
        // entry, with no city dialog.
        if (cites.size() == 1 && cites.get(0).trim().length() == 0) {
            provinceCode = cityData.getCodeByName(province);
            cityCode = cityData.getCodeByName(cites.get(0));
            areaText.setText(province + cites.get(0));
        } else {
            int checkedItem = -1;
            // Otherwise a city dialog opens, with the city of the same name checked when present;
            // city must be non-null here.
            for (int i = 0; i < cites.size(); i++) {
                if (city.equalsIgnoreCase(cites.get(i))) {
                    checkedItem = i;
                }
            }
            new AlertDialog.Builder(getContext())
                    .setSingleChoiceItems(cites.toArray(
                            new CharSequence[cites.size()]), checkedItem,
                            new AddressPickListener(this, province, cites))
                    .setNegativeButton(
                            StringIds.pickerCancel, new AddressCancelListener(this)).show()
                    .setCanceledOnTouchOutside(false);
        }
    }

    void pickCity(String selected) {
        if (null == selected) {
            return;
        }
        CityData cityData = CityData.getInstance(getContext());
        // The stored value is a code, so it is turned into a name before being matched against the
        // province names.
        showCityList(cityData.getNameByCode(selected));
    }

    void updateGender(Gender targetGender) {
        // A null gender opens no dialog.
        if (null == targetGender) {
            return;
        }
        showGenderDialog(genderToString(targetGender));
    }

    final void initView() {
        // The dialog gets the same clickHandler that the avatar panel, gender, birthday and area
        // views use.
        ChoiceDialog choiceDialog = new ChoiceDialog(getContext());
        choiceDialog.setClickListener(clickHandler);
        choiceDialog.show();
    }

    private void uploadAvatar() {
        // avatarBitmap must be set; handleActivityResult assigns it just before calling here. It
        // is encoded as JPEG at quality 100.
        Bitmap temp = avatarBitmap;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] bytes = output.toByteArray();

        LoginCallback callback = new LoginCallback(this);
        updateLoadingDepth(false);
        // Each request on this page uses its own number with replaceCall: 1 for refresh, 2 for
        // loading user info, 3 for this upload.
        replaceCall(3, callback, true);
        updateLoadingDepth(true);
        SdkCore.getInstance().uploadPhoto(bytes, getContext(), callback);
    }

    //选择本地存在的图片
    final void pickFromGallery() {
        // Asks for a 1:1 image cropped to 120x120 and returned in the "data" extra. The result
        // arrives under request code 3.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("noFaceDetection", true);      /* 头像识别 */
        intent.putExtra("scale", true);                 /* 是否保持比例 */
        intent.putExtra("scaleUpIfNeeded", true);      /* 裁剪框超过图片范围，图片会auto-scale */
        intent.putExtra("aspectX", 1);  /* 输出是X方向比例 */
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        ((Activity) getContext()).startActivityForResult(intent, 3);
    }

    //选择照相生成图片
    final void captureFromCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The crop extra is added only when getSdkVersion returns 5 or less. Both paths return
        // under request code 1, which shares the gallery branch in handleActivityResult.
        if (CommonUtils.getSdkVersion() <= 5) {
            intent.putExtra("crop", "true");
        }
        intent.putExtra("noFaceDetection", true);      /* 头像识别 */
        intent.putExtra("scale", true);                 /* 是否保持比例 */
        intent.putExtra("scaleUpIfNeeded", true);      /* 裁剪框超过图片范围，图片会auto-scale */
        intent.putExtra("aspectX", 1);  /* 输出是X方向比例 */
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }

    private void refreshUserInfo() {
        // The callback takes slot 1 in replaceCall before the session refresh starts.
        IconCallback2 callback = new IconCallback2(this);
        updateLoadingDepth(false);
        replaceCall(1, callback, true);
        updateLoadingDepth(true);
        UserSession.getInstance().refreshUserInfo(callback, getContext());
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with non-null data is handled; cancelled or empty results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (null == data) {
                return;
            }

            switch (requestCode) {
                // Camera (1) and gallery (3) results share one decode path.
                case 1:
                case 3: {
                    //是否自动生成剪切后图片
                    Bitmap bm = null;
                    Bundle extras = data.getExtras();
                    // The bitmap comes from the "data" extra when extras exist. Otherwise it is
                    // decoded from the returned URI's content.
                    if (null != extras) {
                        bm = extras.getParcelable("data");
                    } else {
                        Uri uri = data.getData();

                        if (uri != null) {
                            try {
                                InputStream in = getContext().getContentResolver().openInputStream(uri);
                                if (in != null) {
                                    bm = BitmapFactory.decodeStream(in);
                                    // The stream is closed here on the normal path; an IOException
                                    // leaves bm null.
                                    in.close();
                                }
                            } catch (IOException e) {
                                bm = null;
                            }
                        }
                    }

                    // When photoUri is set, its file is the fallback source and is deleted once
                    // read.
                    if (photoUri != null) {
                        if (null == bm) {
                            bm = BitmapFactory.decodeFile(photoUri.getPath());
                        }
                        File tempFile = new File(photoUri.getPath());
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                    }

                    if (null == bm) {
                        return;
                    }

                    // Images larger than 200 on either side are scaled so the shorter side is 200,
                    // then cropped square. For 400x300, newWidth is 200 * 400 / 300 = 266 in
                    // integer arithmetic, and the crop keeps 200x200 from x = 33. Smaller images
                    // are kept as they are, unsquared.
                    if ((bm.getWidth() > 200) || (bm.getHeight() > 200)) {
                        int newWidth, newHeight;
                        if (bm.getWidth() > bm.getHeight()) {
                            newWidth = 200 * bm.getWidth() / bm.getHeight();
                            newHeight = 200;
                        } else {
                            newHeight = 200 * bm.getHeight() / bm.getWidth();
                            newWidth = 200;
                        }
                        Bitmap newBitmap = Bitmap.createScaledBitmap(
                                bm, newWidth, newHeight, false);
                        bm = cropToSquare(newBitmap);
                        // Only a newly created square bitmap replaces newBitmap, so newBitmap is
                        // recycled only then.
                        if (bm != newBitmap) {
                            newBitmap.recycle();
                        }
                    }

                    // The picked image replaces the placeholder and shows the edit hint before the
                    // upload starts.
                    avatarImage.setImageBitmap(bm);
                    avatarContainer.setBackgroundDrawable(null);
                    avatarPlaceholder.setVisibility(View.GONE);
                    avatarImage.setVisibility(View.VISIBLE);
                    avatarEditHint.setVisibility(View.VISIBLE);
                    avatarBitmap = bm;
                    uploadAvatar();
                }
                break;

                case 2: {
                    // Request 2 starts a 1:1, 120x120 crop of photoUri under request code 1, so
                    // the crop result comes back through the first branch.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setData(photoUri);
                    intent.putExtra("aspectX", 1);  /* 输出是X方向比例 */
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 120);
                    intent.putExtra("outputY", 120);
                    intent.putExtra("noFaceDetection", true);      /* 头像识别 */
                    intent.putExtra("scale", true);                 /* 是否保持比例 */
                    intent.putExtra("scaleUpIfNeeded", true);      /* 裁剪框超过图片范围，图片会auto-scale */
                    intent.putExtra("return-data", true);
                    ((Activity) getContext()).startActivityForResult(intent, 1);
                }
                break;
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.userProfile, null);
    }

    @Override
    protected void onContentViewCreated(View view) {

        // One listener serves the avatar panel and the gender, birthday and area views, and
        // initView reuses it.
        clickHandler = new ActionClickListener4(this);

        avatarContainer = view.findViewById(ViewIds.profileAvatarPanel);
        avatarContainer.setOnClickListener(clickHandler);
        avatarPlaceholder = (TextView) view.findViewById(ViewIds.profileAvatarPlaceholder);
        avatarImage = (ImageView) view.findViewById(ViewIds.profileAvatar);
        avatarEditHint = (TextView) view.findViewById(ViewIds.profileAvatarHint);
        // The edit hint stays hidden until an avatar has been picked.
        avatarEditHint.setVisibility(View.GONE);
        avatarImage = (ImageView) view.findViewById(ViewIds.profileAvatar);
        nicknameEdit = (EditText) view.findViewById(ViewIds.profileNickname);
        extraEdit = (EditText) view.findViewById(ViewIds.profileExtra);

        genderText = (TextView) view.findViewById(ViewIds.profileGender);
        genderText.setOnClickListener(clickHandler);

        birthdayText = (TextView) view.findViewById(ViewIds.profileBirthday);
        birthdayText.setOnClickListener(clickHandler);

        areaText = (TextView) view.findViewById(ViewIds.profileArea);
        areaText.setOnClickListener(clickHandler);
    }

    @Override
    protected void onShowContent(boolean sync, int category) {
        // Only a synchronous show loads or refreshes user data.
        if (!sync) {
            return;
        }

        NdUserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Cached session info fills the views at once. Otherwise it is loaded with the slot-2
        // callback, and refreshUserInfo runs in both cases.
        if (null != userInfo) {
            fillUserInfo(userInfo);
        } else {
            UserInfoCallback callback = new UserInfoCallback(this);
            updateLoadingDepth(false);
            replaceCall(2, callback, true);
            updateLoadingDepth(true);
            UserSession.getInstance().loadUserInfo(callback, getContext());
        }
        refreshUserInfo();
    }

    @Override
    protected void initContent() {
        titleVisible = true;
        showLeftButton = true;
        title = getContext().getString(StringIds.profileTitle);
        showRightButton = true;
        rightButtonText = getContext().getString(StringIds.save);
        // The save button's listener gets this page so it can read the edited fields.
        rightButtonListener = new SaveProfileClickListener(this);
        showBottomBar = false;
        hideSoftInputOnExit = true;
    }
}
