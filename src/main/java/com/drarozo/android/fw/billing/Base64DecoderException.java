package com.drarozo.android.fw.billing;

/**
 * Exception thrown when Base64 input cannot be decoded.
 */
public class Base64DecoderException extends Exception {
	/**
	 * Fixed so serialized instances stay readable across rebuilds.
	 */
	public static final long serialVersionUID = 1L;

	public Base64DecoderException() {
		super();
	}

	public Base64DecoderException(String s) {
		super(s);
	}
}
