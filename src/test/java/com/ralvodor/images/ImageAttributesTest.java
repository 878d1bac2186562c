/*
 * Checks ImageAttributes on real files in a temporary folder: opening a generated PNG reads its
 * dimensions and byte length, a missing file fails, and guessType maps file names to type
 * constants.
 */
package com.ralvodor.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageAttributesTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private ImageAttributes app = new ImageAttributes();

	@Test
	public void readsWidthHeightAndFileSize() throws Exception
	{
		// The shared generator always draws 160x120, which is where the expected width and height
		// come from.
		File file = ImageResizeTest.makeImage(dir, "in.png", "png");
		app.setFileName(file.getPath());
		app.openFile();
		assertEquals(160, app.getWidth());
		assertEquals(120, app.getHeight());
		assertEquals(file.length(), app.getFileSize());
	}

	@Test
	public void missingFileThrowsAndLeavesSizeZero()
	{
		app.setFileName(new File(dir.getRoot(), "missing.png").getPath());
		assertThrows(Exception.class, app::openFile);
		assertEquals(0, app.getFileSize());
	}

	@Test
	public void guessesTypeFromName()
	{
		assertEquals(ImageAttributes.TYPE_GIF, app.guessType("a.gif"));
		// Matching ignores case, and the short .jpe extension also counts as JPEG.
		assertEquals(ImageAttributes.TYPE_JPG, app.guessType("A.JPEG"));
		assertEquals(ImageAttributes.TYPE_JPG, app.guessType("a.jpe"));
		assertEquals(ImageAttributes.TYPE_PNG, app.guessType("a.png"));
		assertEquals(ImageAttributes.TYPE_UNK, app.guessType("a.bmp"));
	}
}
