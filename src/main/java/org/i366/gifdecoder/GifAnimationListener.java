package org.i366.gifdecoder;

/**
 * Told by GifView, on its handler's thread, how a limited number of passes is going.
 */
public interface GifAnimationListener {
	/** The last pass has been shown. */
	public void animationShowOver();

	/** A pass ended and another one starts. */
	public void animationReStart();
}
