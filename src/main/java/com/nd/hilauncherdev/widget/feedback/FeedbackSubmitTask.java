/*
 * Runnable that sends the feedback text and contact through FeedbackHelper, then reports the
 * outcome to the activity's handler.
 */
package com.nd.hilauncherdev.widget.feedback;

/**
 * 在后台提交反馈，结果经FeedbackHandler告知界面：1为成功，2为失败
 */
class FeedbackSubmitTask implements Runnable {

    final FeedbackActivity activity;

    private final String content;

    private final String contact;

    FeedbackSubmitTask(FeedbackActivity activity, String content, String contact) {
        this.activity = activity;
        this.content = content;
        this.contact = contact;
    }

    @Override
    public void run() {
        // sending stays true for the whole submit and is reset before the result message is sent.
        activity.sending = true;
        boolean ok = false;
        try {
            // The helper is created once and kept on the activity for later submits.
            if (activity.helper == null)
                activity.helper = new FeedbackHelper(activity);
            ok = activity.helper.submit(content, contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.sending = false;
        activity.mHandler.sendEmptyMessage(ok ? 1 : 2);
    }
}
