/*
 * Checked exception type with the four usual Exception constructor forms for a message and a
 * cause.
 */
package com.telnorix.apputils;

/**
 * MoMoLib库抛出的异常
 */
public class MoMoException extends Exception {
	private static final long serialVersionUID = 1L;
	public MoMoException() {
		super();
	} 
	public MoMoException(String name) {
		super(name);
	}	
	public MoMoException(String name, Throwable cause) {
		super(name, cause);
	}
	public MoMoException(Exception e) {
		super(e);
	}
}
