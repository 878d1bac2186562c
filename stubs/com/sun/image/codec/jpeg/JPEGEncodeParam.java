/*
 * Stand-in for Sun's removed com.sun.image.codec.jpeg codec, with only the members that
 * ImageResize calls. Holds the quality that JPEGImageEncoder hands to javax.imageio.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
	// javax.imageio's own default quality
	float quality = 0.75f;

	/**
	 * javax.imageio offers no switch for forceBaseline, so it is not passed on.
	 */
	public void setQuality(float quality, boolean forceBaseline)
	{
		this.quality = quality;
	}
}
