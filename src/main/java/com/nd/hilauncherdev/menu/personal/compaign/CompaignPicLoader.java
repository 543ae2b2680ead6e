/*
 * Reads a picid query parameter from the stored string and, when one is present, fetches that
 * theme in the background. The result returns through CompaignPicHandler, which starts the
 * download.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class CompaignPicLoader implements CompaignAction {
    
    CompainWebViewActivity activity;
    
    public CompaignPicLoader(Context context, String picId) {
        // The context must be a CompainWebViewActivity; the cast fails otherwise.
        this.activity = ((CompainWebViewActivity) context);
        this.picId = picId;
    }
    
    /**
     * Field initializers run before the constructor body, so the handler already exists, tied to
     * the constructing thread.
     */
    Handler handler = new CompaignPicHandler(this);
    private String picId;
    
    @Override
    public void execute() {
        String id = this.activity.getQueryParam(this.picId, "picid");
        // A missing or empty picid means nothing is fetched.
        if ((id != null) && (!id.equals("")))
            ThreadUtils.execute(new CompaignPicFetcher(this, id));
    }
}
