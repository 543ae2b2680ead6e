/*
 * Screen that collects a phone number and starts CallHelperService with it, in one of three modes
 * read from intent extras: call (default), answer (isCalled) or checkpoint (isCalled plus
 * isCheckPoint). onCreate inflates the layout, initViews finds the views and initMode applies the
 * mode, and then a background checkpoint fetch starts. The number can be typed, picked from
 * contacts (request code 1), chosen from preset options, or chosen from the checkpoint list built
 * from CheckpointStore's file. The Set*Listener dialog callbacks write the choice back through
 * phoneInput, timesText and setPhoneNumber. The last number is saved per mode in the "config"
 * preferences.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.ChoiceItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.DialogHelper;
import com.nd.hilauncherdev.myphone.phonehelper.CallHelperService;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PhoneCallActivity extends HiActivity implements View.OnClickListener {

    private Button startButton;

    private Button shareButton;

    private View timeRow;

    private CheckBox autoCheckBox;

    private View openHfRow;

    private CheckBox openHfBox;

    /**
     * Package-private so SetCheckpointListener and SetOptionListener can write the chosen value
     * into it.
     */
    EditText phoneInput;

    private TextView tipText;

    /**
     * Package-private for SetTimesListener. In answer mode the start button parses its text with
     * Integer.parseInt; the picker supplies 1, 2 or 3.
     */
    TextView timesText;

    private ImageView clearButton;

    private ImageView contactButton;

    private HeaderView header;

    /**
     * Answer mode: the number field becomes editable with clear and contact buttons, a times field
     * is shown, and the time row opens the times picker.
     */
    private boolean isCalled = false;

    /**
     * Only takes effect together with isCalled. It selects the preference key for the last number
     * and makes the contact button open the checkpoint list instead of contacts.
     */
    private boolean isCheckPoint = false;

    private boolean isAutoOpen = false;

    /**
     * The label shows both parts, but the value keeps only the first; for example, ("A","B") gives
     * label "A(B)" and value "A", so choosing it fills the number field with "A".
     */
    private ChoiceItem createItem(String label, String value) {
        ChoiceItem item = new ChoiceItem();
        item.label = label + "(" + value + ")";
        item.value = label;
        return item;
    }

    /**
     * initHeader runs first because initMode sets the header title, and every view is looked up
     * before initMode touches them.
     */
    private void initViews() {
        initHeader();
        startButton = (Button) findViewById(R.id.phone_call_start);
        shareButton = (Button) findViewById(R.id.phone_call_share);
        timeRow = findViewById(R.id.phone_call_time);
        autoCheckBox = (CheckBox) findViewById(R.id.phone_call_auto_open);
        openHfRow = findViewById(R.id.phone_call_open_hf);
        openHfBox = (CheckBox) findViewById(R.id.phone_call_hf_open);
        phoneInput = (EditText) findViewById(R.id.phone_call_phone);
        tipText = (TextView) findViewById(R.id.phone_call_time_tip);
        timesText = (TextView) findViewById(R.id.phone_call_time_text);
        clearButton = (ImageView) findViewById(R.id.phone_call_clear);
        contactButton = (ImageView) findViewById(R.id.phone_call_contact);
        initMode();
        timeRow.setOnClickListener(this);
        openHfRow.setOnClickListener(this);
        startButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Reads the first row of the picked contact. If HAS_PHONE_NUMBER is "1", it queries every
     * phone number for that contact id. Zero numbers show a toast, one fills the field directly,
     * and several open a choice dialog. An empty cursor does nothing.
     */
    private void handleContactResult(Intent intent) {
        String phoneNum = null;
        String hasPhone;
        List<String> contacts = new ArrayList<String>();
        Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
        if (cursor.moveToFirst()) {
            hasPhone = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            int contactId = cursor.getInt(cursor.getColumnIndex(""));
            // The ternary followed by parseBoolean amounts to a case-insensitive check that
            // hasPhone equals "1".
            if (Boolean.parseBoolean((hasPhone.equalsIgnoreCase("1")) ? "true"
                    : "false")) {
                Cursor phones = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                + contactId, null, null);
                while (phones.moveToNext()) {
                    phoneNum = phones
                            .getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contacts.add(phoneNum);
                }
                phones.close();
            }
            if (contacts.size() == 0) {
                Toast.makeText(PhoneCallActivity.this,
                        R.string.phone_call_no_number, Toast.LENGTH_SHORT)
                        .show();
            } else if (contacts.size() == 1) {
                // With exactly one number, phoneNum still holds the last value read in the loop,
                // which is that number.
                setPhoneNumber(phoneNum);
            } else if (contacts.size() > 1) {
                showContactChoices(contacts);
            }
        }
    }

    /**
     * Separate keys let checkpoint mode keep its own last number. Call mode and plain answer mode
     * share pa_lastest_call_num, so a number left in call mode prefills answer mode next time.
     */
    private void saveLastNumber(String number) {
        if (isCheckPoint) {
            getSharedPreferences("config", MODE_PRIVATE)
                    .edit()
                    .putString("pa_lastest_checkpoints_num",
                            number).commit();
        } else {
            getSharedPreferences("config", MODE_PRIVATE).edit()
                    .putString("pa_lastest_call_num", number)
                    .commit();
        }
    }

    private void showContactChoices(List<String> contacts) {
        List<ChoiceItem> options = new ArrayList<ChoiceItem>();
        int size = contacts.size();
        for (int i = 0; i < size; i++) {
            ChoiceItem item = new ChoiceItem();
            // Label and value are both the raw number, so the choice fills the field unchanged.
            item.label = item.value = contacts.get(i);
            options.add(item);
        }

        DialogHelper.showList(this, R.string.phone_call_choice_contact,
                options, new SetContactListener(this));
    }

    private void initHeader() {
        header = (HeaderView) findViewById(R.id.headerview);
        header.setTitle(getString(R.string.menu_options_personal_assist_call));
        header.setBackClickListener(new PhoneCallFinishListener(this));
        // INVISIBLE hides the header menu but keeps its space in the layout.
        header.setMenuVisibility(View.INVISIBLE);
    }

    final void setPhoneNumber(String phoneNumber) {
        phoneInput.setText(phoneNumber);
    }

    /**
     * With no extras, all three flags stay false and the screen runs in plain call mode. Answer
     * mode prefills the editable field with the last saved number. Call mode makes the field
     * unfocusable, and a click on it opens the option picker instead.
     */
    private void initMode() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isCalled = bundle
                    .getBoolean("isCalled", false);
            isCheckPoint = bundle
                    .getBoolean("isCheckPoint", false);
            isAutoOpen = bundle
                    .getBoolean("isAutoOpen", false);
        }
        if (isCalled) {
            header.setTitle(getString(R.string.menu_options_personal_assist_answer));
            startButton
                    .setText(R.string.phone_check_start_answer_button_text);
            tipText.setText(R.string.phone_call_time_answer_tip);
            autoCheckBox.setVisibility(View.GONE);
            timesText.setVisibility(View.VISIBLE);
            timesText.setOnClickListener(this);
            phoneInput.setFocusable(true);
            phoneInput.setText(loadLastNumber());
            clearButton.setVisibility(View.VISIBLE);
            contactButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(this);
            contactButton.setOnClickListener(this);
            // Checkpoint mode keeps the contact button but swaps its image; onClick sends its
            // clicks to the checkpoint list.
            if (isCheckPoint) {
                header.setTitle(getString(R.string.menu_options_personal_assist_checkpoint));
                contactButton
                        .setImageResource(R.drawable.pa_phone_search_bg_selector);
            }
        } else {
            phoneInput.setFocusable(false);
            phoneInput.setOnClickListener(this);
        }
    }

    /**
     * Picks the share text by mode: the call text by default, the answer text when isCalled, and
     * the checkpoint text over both when isCheckPoint is also set.
     */
    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String name = getString(R.string.phone_check_share_ext_call);
        if (isCalled) {
            name = getString(R.string.phone_check_share_ext_answer);
            if (isCheckPoint) {
                name = getString(R.string.phone_check_share_ext_chk);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.phone_check_share_title));
        intent.putExtra(Intent.EXTRA_TEXT, name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    private void showTimesPicker() {
        List<ChoiceItem> options = new ArrayList<ChoiceItem>();
        // Produces the options "1", "2" and "3", because i runs from 1 while it is below 4.
        for (int i = 1; i < 4; i++) {
            ChoiceItem item = new ChoiceItem();
            item.label = String.valueOf(i);
            item.value = String.valueOf(i);
            options.add(item);
        }

        DialogHelper.showList(this, R.string.phone_call_time_answer_tip,
                options, new SetTimesListener(this));
    }

    private void showOptionPicker() {
        DialogHelper.showList(this, R.string.phone_call_time_picker_title,
                buildOptions(), new SetOptionListener(this));
    }

    /**
     * Builds three items, each labelled "name(hint)" with value "name". SetOptionListener puts the
     * chosen name into the number field.
     */
    private List<ChoiceItem> buildOptions() {
        List<ChoiceItem> options = new ArrayList<ChoiceItem>();

        ChoiceItem item1 = new ChoiceItem();
        item1.label = getString(R.string.menu_options_personal_assist_preset)
                + "("
                + getString(R.string.menu_options_personal_assist_hint)
                + ")";
        item1.value = getString(R.string.menu_options_personal_assist_preset);
        options.add(item1);

        ChoiceItem item2 = new ChoiceItem();
        item2.label = getString(R.string.menu_options_personal_assist_unreach)
                + "("
                + getString(R.string.menu_options_personal_assist_unreach_hint)
                + ")";
        item2.value = getString(R.string.menu_options_personal_assist_unreach);
        options.add(item2);

        ChoiceItem item3 = new ChoiceItem();
        item3.label = getString(R.string.menu_options_personal_assist_record)
                + "("
                + getString(R.string.menu_options_personal_assist_record_hint)
                + ")";
        item3.value = getString(R.string.menu_options_personal_assist_record);
        options.add(item3);
        return options;
    }

    /**
     * Returns an empty string when nothing has been saved under the current mode's key.
     */
    private String loadLastNumber() {
        if (isCheckPoint) {
            return getSharedPreferences("config", MODE_PRIVATE)
                    .getString("pa_lastest_checkpoints_num",
                            "");
        }
        return getSharedPreferences("config", MODE_PRIVATE)
                .getString("pa_lastest_call_num", "");
    }

    private void showCheckpointPicker() {
        DialogHelper.showList(this, R.string.phone_checkpoint_tip,
                buildCheckpointItems(), new SetCheckpointListener(this));
    }

    /**
     * Starts from a built-in list and returns it unchanged unless the downloaded file yields
     * entries.
     */
    private List<ChoiceItem> buildCheckpointItems() {
        List<ChoiceItem> items = new ArrayList<ChoiceItem>();
        items.add(createItem(
                "12580",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem("",
                ""));
        items.add(createItem(
                "12580",
                ""));
        items.add(createItem("",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem("",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem("12580",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem("12580", ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem(
                "12580",
                ""));
        items.add(createItem(
                "10086",
                ""));
        items.add(createItem("", "青海-成绩查询"));
        items.add(createItem("", "青海-成绩和录取结果查询"));
        items.add(createItem("", ""));
        items.add(createItem("",
                ""));
        items.add(createItem(
                "",
                ""));
        items.add(createItem("",
                ""));
        items.add(createItem(
                "",
                ""));
        // A saved list with at least one valid entry replaces the built-in one entirely. An
        // exception while loading leaves the built-in list in place.
        try {
            List<ChoiceItem> savedItems = loadSavedItems();
            if (savedItems != null && savedItems.size() > 0) {
                items.clear();
                items.addAll(savedItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Splits the stored text on ";" and then each token on "|". For example, "A|B;C|D" gives items
     * labelled "A(B)" and "C(D)" with values "A" and "C". StringTokenizer skips empty tokens, and
     * empty data yields an empty list.
     */
    private List<ChoiceItem> loadSavedItems() {
        List<ChoiceItem> items = new ArrayList<ChoiceItem>();
        String data = CheckpointStore.loadCheckpoints(PhoneCallActivity.this);
        final StringTokenizer tokenizer = new StringTokenizer(
                data, ";");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // split takes a regular expression, so the pipe is escaped. "a|b|c" uses only its
            // first two parts, and "a|" splits to one part because trailing empties are dropped,
            // so it is skipped.
            String[] pair = token.split("\\|");
            if (pair.length >= 2) {
                String label = pair[0];
                String value = pair[1];
                items.add(createItem(label, value));
            }
        }
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled contact picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    handleContactResult(data);
                    break;
                case 2:
                    // Takes the number from the result's "phone" extra.
                    String lastedCall = data.getStringExtra("phone");
                    setPhoneNumber(lastedCall);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // In call mode the time row toggles the auto-open box. In answer mode that box is hidden,
        // and the row opens the times picker instead.
        if (view == timeRow) {
            if (isCalled) {
                showTimesPicker();
            } else {
                autoCheckBox.setChecked((!autoCheckBox.isChecked()));
            }
        } else if (view == openHfRow) {
            openHfBox.setChecked((!openHfBox.isChecked()));
        } else if (view == timesText) {
            showTimesPicker();
        } else if (view == contactButton) {
            if (isCheckPoint) {
                showCheckpointPicker();
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        } else if (view == startButton) {
            String phoneVal = phoneInput.getText().toString();
            // An empty number shows a tip and starts nothing.
            if (phoneVal == null || phoneVal.equals("")) {
                Toast.makeText(PhoneCallActivity.this,
                        R.string.phone_call_number_tip, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Call mode sends -1. Answer mode parses timesText, which throws NumberFormatException
            // if its text is not an integer.
            int times = -1;
            if (isCalled) {
                times = Integer.parseInt(timesText.getText().toString());
            }
            Intent intent = new Intent(PhoneCallActivity.this,
                    CallHelperService.class);
            intent.putExtra("phoneNumber", phoneVal);
            intent.putExtra("openHf", openHfBox.isChecked());
            intent.putExtra("times", times);
            intent.putExtra("isCalled", isCalled);
            // Any running instance of the service is stopped before it is started with the new
            // extras.
            stopService(intent);
            startService(intent);
            if (isCalled) {
                // Answer modes save the number right away; onPause saves it again in every mode.
                saveLastNumber(phoneInput.getText().toString());
                StatisticsReporter.report(this, 1010104, isCheckPoint?"":"");
            } else {
                StatisticsReporter.report(this, 1010104, "" );
            }
        } else if (view == shareButton) {
            share();
        } else if (view == phoneInput) {
            if (!isCalled) {
                showOptionPicker();
            }
        } else if (view == clearButton) {
            phoneInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_phone_call);
        initViews();
        // Runs on every creation. The downloaded list appears only when buildCheckpointItems runs
        // later, because the file is read each time the picker opens.
        CheckpointStore.fetchCheckpointsAsync(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves under the current mode's key on every pause, including in call mode.
        saveLastNumber(phoneInput.getText().toString());
    }
}
