/*
 * Drives ImageResize through open, resize and save for PNG, JPEG and GIF input, writing into a
 * temporary folder and reading every result back with ImageIO. Each test opens a generated 160x120
 * image, resizes it to 40x30 and saves it under names with different extensions. The tests also
 * check that JPEG quality changes the file's size, that a named algorithm can be chosen, and that
 * unknown or undecodable input is rejected.
 */
package com.ralvodor.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageResizeTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private ImageResize app = new ImageResize();

	// A 160x120 picture with detail, so that the JPEG quality changes the file's size
	static File makeImage(TemporaryFolder dir, String name, String format) throws IOException
	{
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		for(int x = 0; x < 160; x++){
			for(int y = 0; y < 120; y++){
				// The XOR term is shifted into green, spilling into red past 255, and x + y sets
				// the low bits; at x = 1, y = 1 this gives (7 ^ 13) << 8 | 2 = 0x000A02.
				image.setRGB(x, y, (x * 7 ^ y * 13) << 8 | (x + y));
			}
		}
		File file = dir.newFile(name);
		ImageIO.write(image, format, file);
		return file;
	}

	private File saveAs(String name) throws IOException
	{
		File out = new File(dir.getRoot(), name);
		app.saveAsGuessType(out.getPath());
		BufferedImage saved = ImageIO.read(out);
		assertEquals(40, saved.getWidth());
		assertEquals(30, saved.getHeight());
		return out;
	}

	@Test
	public void resizesPngToJpegAtChosenQuality() throws IOException
	{
		app.openImage(makeImage(dir, "in.png", "png").getPath());
		app.setQuality(0.3f);
		app.resize(40, 30);
		File low = saveAs("low.jpg");
		app.setQuality(1.0f);
		File high = saveAs("high.jpg");
		// Both files come from the same resized image, so only the quality differs between them.
		assertTrue(low.length() < high.length());
	}

	@Test
	public void resizesJpegToPngAndGif() throws IOException
	{
		app.openImage(makeImage(dir, "in.jpg", "jpg").getPath());
		app.resize(40, 30);
		saveAs("out.png");
		saveAs("out.gif");
	}

	@Test
	public void resizesGifWithChosenAlgorithm() throws IOException
	{
		app.openImage(makeImage(dir, "in.gif", "gif").getPath());
		// getSupportedAlgorithms maps names to values that setAlgorithm takes as Integer, hence
		// the cast.
		app.setAlgorithm((Integer)app.getSupportedAlgorithms().get("SMOOTH"));
		app.resize(40, 30);
		saveAs("out.gif");
		saveAs("out.png");
	}

	@Test
	public void unknownTypeCannotBeResized() throws IOException
	{
		app.openImage(makeImage(dir, "in.img", "png").getPath());
		assertThrows(IllegalStateException.class, () -> app.resize(40, 30));
	}

	@Test
	public void undecodableFileIsRejected() throws IOException
	{
		File bad = dir.newFile("bad.png");
		Files.write(bad.toPath(), "not an image".getBytes());
		assertThrows(IllegalStateException.class, () -> app.openImage(bad.getPath()));
	}
}
