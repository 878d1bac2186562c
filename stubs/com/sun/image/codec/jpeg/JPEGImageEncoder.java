/*
 * Stand-in for Sun's removed com.sun.image.codec.jpeg codec, with only the members that
 * ImageResize calls. The encoding is handed on to the JDK's javax.imageio JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder
{
	private OutputStream dst;

	JPEGImageEncoder(OutputStream dst)
	{
		this.dst = dst;
	}

	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image)
	{
		// The image argument is ignored, so every call gets a fresh param at 0.75, whereas the
		// com.sun codec chose its defaults from the image's colour layout.
		return new JPEGEncodeParam();
	}

	/**
	 * Writes the image to the stream at the param's quality. The stream is left open.
	 */
	public void encode(BufferedImage image, JPEGEncodeParam param)
		throws IOException
	{
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		writeParam.setCompressionQuality(param.quality);

		ImageOutputStream out = ImageIO.createImageOutputStream(dst);
		try {
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), writeParam);
		}
		finally {
			writer.dispose();
			// Flushes to dst without closing it
			out.close();
		}
	}
}
