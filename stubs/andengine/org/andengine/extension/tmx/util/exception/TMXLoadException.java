// Stand-in for AndEngine (no registry serves it): a map that cannot be read or parsed.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {

	public TMXLoadException(final Throwable pThrowable) {
		super(pThrowable);
	}
}
