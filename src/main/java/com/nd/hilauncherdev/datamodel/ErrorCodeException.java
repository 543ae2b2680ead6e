/*
 * Exception carrying an integer code whose message text is looked up in the DataMapRegistry map.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.hilauncherdev.kitset.util.StringUtils;

public class ErrorCodeException extends Exception{
    private int code=0;
    public ErrorCodeException(int code){
        setCode( code );
    }
    public String getErrorMessage(){
        // The int is boxed to an Integer key; a code with no entry passes null to formatMessage.
        return StringUtils.formatMessage((String)DataMapRegistry.getInstance().getMap().get(code));
    }

    public void setCode(int code) {
        this.code = code;
    }
}
