/*
 * Reads an image file's size in bytes from the file system, and its pixel width and height by
 * loading it through ImageIcon and drawing it into an RGB buffer. It also guesses the format from
 * the file extension. Callers set a file name and call openFile before reading the getters, which
 * return zero until then. The static helpers redraw any Image into a new BufferedImage of a chosen
 * pixel type.
 */
package com.ralvodor.images;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * Get image filesize, geometry and format type
 */

public class ImageAttributes
{
	/**
	 * Returned by guessType when no known extension matches, and kept distinct from the three real
	 * type codes.
	 */
	public static final byte TYPE_UNK = 63; // that's a ?
	public static final byte TYPE_GIF = 0;
	public static final byte TYPE_JPG = 1;
	public static final byte TYPE_PNG = 2;

	private String filename;
	private int fileWidth, fileHeight;
	private long fileSize;

	public ImageAttributes() { }

	public void setFileName(String filename)
	{
		this.filename = filename;
	}

	public String getFileName()
	{
		return this.filename;
	}

	public void openFile()
		throws Exception
	{
		File imageFile = new File(filename);
		// File.length gives 0 for a file that does not exist, so this step alone does not reject a
		// bad path.
		this.fileSize = imageFile.length();

		Image image = (new ImageIcon(filename)).getImage();

		BufferedImage bufferedImage =
			ImageAttributes.toBufferedImage(image);
		fileWidth = bufferedImage.getWidth();
		fileHeight = bufferedImage.getHeight();

	}

	public int getWidth()
	{
		return fileWidth;
	}

	public int getHeight()
	{
		return fileHeight;
	}

	public long getFileSize()
	{
		return this.fileSize;
	}

	public static BufferedImage toBufferedImageGIF(Image image){
		return makeBufferedImage(image, BufferedImage.TYPE_BYTE_INDEXED);
	}

	public static BufferedImage toBufferedImage(Image image){
		return makeBufferedImage(image, BufferedImage.TYPE_INT_RGB);
	}

	// Draws the image into a new buffer of the given type
	private static synchronized BufferedImage makeBufferedImage(Image image, int type){

		// The size is read with no observer, so the image must already be loaded, which ImageIcon
		// loading ensures.
		BufferedImage buffer =
			new BufferedImage(image.getWidth(null), image.getHeight(null),
									type);
		//Image is an offscreen image
		Graphics g = buffer.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();

		return buffer;

	}

	/**
	 * Figures out the type of image based on the file extension
	 * @param fileName The filename to guess on
	 */
	public byte guessType(String fileName)
	{
		// Only the lowercased suffix is checked, so "PHOTO.JPEG" gives TYPE_JPG and "a.tiff" falls
		// through to TYPE_UNK.
		if(fileName.toLowerCase().endsWith(".gif")){
			return TYPE_GIF;
		}
		if(fileName.toLowerCase().endsWith(".jpg")
		   || fileName.toLowerCase().endsWith(".jpeg")
			|| fileName.toLowerCase().endsWith(".jpe")){
			return TYPE_JPG;
		}
		if(fileName.toLowerCase().endsWith(".png")){
			return TYPE_PNG;
		}

		return TYPE_UNK;
	}

	public static void main(String[] argv)
	{
		ImageAttributes app = new ImageAttributes();

		if (argv.length < 1) {
			System.out.println("Usage: com.ralvodor.images.ImageAttributes <filename>");
		// A missing argument ends the program with status 0.
		System.exit(0);
		}

		app.setFileName(argv[0]);

		try {
			app.openFile();
		}
			catch (Exception e) { e.printStackTrace(System.err); System.exit(1); }

		System.out.println("Width : "+app.getWidth());
		System.out.println("Height: "+app.getHeight());
		System.out.println("Size  : "+app.getFileSize()+" bytes");

		System.exit(0);
	}
}
