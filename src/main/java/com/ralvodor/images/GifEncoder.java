/*
 * Holds an image and an output stream from construction, and encode() converts the image with
 * ImageAttributes.toBufferedImageGIF and hands the result to ImageIO's GIF writer.
 */
package com.ralvodor.images;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as a GIF to a stream, from the indexed buffer that ImageAttributes gives
 */

public class GifEncoder
{
	private Image image;
	private OutputStream out;

	public GifEncoder(Image image, OutputStream out)
	{
		this.image = image;
		this.out = out;
	}

	/**
	 * The stream is left open: the caller closes it.
	 */
	public void encode()
		throws IOException
	{
		ImageIO.write(ImageAttributes.toBufferedImageGIF(image), "GIF", out);
	}
}
