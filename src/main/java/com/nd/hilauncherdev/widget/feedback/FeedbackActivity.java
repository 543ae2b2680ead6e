/*
 * Screen where the user types feedback and a contact, then submits it. Clicks route through
 * onClick; submitFeedback checks network, contact and content in that order, shows a progress
 * dialog and hands the work to FeedbackSubmitTask on a worker thread. The result comes back as a
 * message to FeedbackHandler, which dismisses that dialog and reports success or failure. The
 * reply link opens FeedbackReplyActivity.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

public class FeedbackActivity extends Activity implements View.OnClickListener {

    private View backButton;
    private TextView replyButton;
    private TextView submitButton;
    private EditText contentInput;
    private EditText contactInput;
    private TextView tipsText;

    boolean sending = false;

    /**
     * Set just before the worker starts and dismissed by FeedbackHandler, so it must exist before
     * any result message arrives.
     */
    ProgressDialog progressDialog;

    /**
     * Built in onCreate; its constructor reads the device and app version details once.
     */
    FeedbackHelper helper;

    /**
     * Receives the outcome of FeedbackSubmitTask; as a field initializer it is created on the
     * thread that constructs the activity.
     */
    Handler mHandler = new FeedbackHandler(this);

    private void initViews() {
        backButton = findViewById(R.id.title_back_btn);
        replyButton = (TextView) findViewById(R.id.chak_btn);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        contentInput = (EditText) findViewById(R.id.content_text);
        contactInput = (EditText) findViewById(R.id.contact_text);
        tipsText = (TextView) findViewById(R.id.tips);
        // Tips text is HTML from a string resource; LinkMovementMethod makes any links in it
        // tappable.
        tipsText.setText(Html.fromHtml(getString(R.string.contact_tips)));
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        replyButton.setText(Html.fromHtml("<u>" + getString(R.string.feedback_reply_title) + "<u>"));
        replyButton.setMovementMethod(LinkMovementMethod.getInstance());

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
    }

    private void submitFeedback() {

        boolean isValid = false;

        // Checked first, so an offline user sees the network message rather than a validation one.
        if (FeedbackHelper.isNetworkAvailable(this) == false) {
            Toast.makeText(this, getString(R.string.feedback_network_disable), Toast.LENGTH_SHORT).show();
            return;
        }

        String contact = contactInput.getText().toString();
        String content = contentInput.getText().toString();

        // The contact is required and must match one of the accepted formats
        isValid = StringUtils.isEmpty((CharSequence) contact) == false
                && (StringUtils.isEmail(contact) || StringUtils.isPhoneNumber(contact));

        if (isValid == false) {
            Toast.makeText(this, getString(R.string.feedback_contact_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // Whitespace-only content counts as empty; trimming is only for this check, and the
        // untrimmed text is what gets sent.
        if (content == null || content.trim().length() == 0) {
            Toast.makeText(this, getString(R.string.feedback_content_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays up until FeedbackHandler handles the worker's message.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.feedback_sending));
        progressDialog.show();

        // Network work runs off the UI thread; content and contact are passed exactly as typed.
        ThreadUtils.runInThread(new FeedbackSubmitTask(this, content, contact));
    }

    private void openReplyPage() {
        Intent intent = new Intent(this, FeedbackReplyActivity.class);
        // CLEAR_TOP reuses a reply screen already in the task, dropping activities above it,
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.title_back_btn:
                finish();
                break;

            case R.id.submit_btn:
                submitFeedback();
                break;

            case R.id.chak_btn:
                openReplyPage();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Built here because its constructor reads device and version details through this
        // activity as a Context.
        helper = new FeedbackHelper(this);

        initViews();
    }
}
