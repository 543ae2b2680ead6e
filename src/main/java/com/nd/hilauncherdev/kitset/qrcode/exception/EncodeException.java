/*
 * Checked exception for failures while turning content into a QR code picture; its constructors
 * mirror those of Exception, so a caller can pass a message, an underlying cause, both or neither.
 */
package com.nd.hilauncherdev.kitset.qrcode.exception;

/**
 * Thrown when content cannot be turned into a QR code picture: bad size, unsupported content
 * type, nothing to encode, or the encoder failed.
 */
public class EncodeException extends Exception {

    private static final long serialVersionUID = 1L;

    public EncodeException() {
        super();
    }

    public EncodeException(String message) {
        super(message);
    }

    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public EncodeException(Throwable cause) {
        super(cause);
    }
}
