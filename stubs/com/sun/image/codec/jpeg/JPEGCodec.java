/*
 * Stand-in for Sun's removed com.sun.image.codec.jpeg codec, with only the members that
 * ImageResize calls. The encoding is handed on to the JDK's javax.imageio JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec
{
	public static JPEGImageEncoder createJPEGEncoder(OutputStream dst)
	{
		return new JPEGImageEncoder(dst);
	}
}
