package com.ralvodor.images;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Resizes an image based upon a scaling algorithm
 *
 * GIFs are resized with Image.getScaledInstance() where setAlgorithm()
 * is used to set the scaling algorithm.  JPEGs and PNGs are resized
 * with Java2D.
 *
 * The quality of the saved image is determined by setQuality(), this is
 * implemented for the JPGWrite() method using the com.sun.JPEG stuff.
 */

public class ImageResize
{

// settings
	private float jpg_quality = 1.0f;
	/**
	 * Only the GIF path of resize uses this hint. JPEG and PNG scale through Java2D.
	 */
	private int scale_alg = Image.SCALE_DEFAULT;

// internal info
	private ImageAttributes picsize = new ImageAttributes();
	private Image img = null;
	private byte current_file_type = ImageAttributes.TYPE_UNK;

// stores all of the scaling algorithms
	private static Map algs = null;

// init default values
	public ImageResize()
	{
		if(algs == null){
			/*
				AREA_AVERAGING			W: Divide in number of pixels into area, H: Good
				FAST				W: Larger pixels, H: OK
				REPLICATE			W: Skip pixels, H: same
				SMOOTH				W: Slow, H: v. good
				DEFAULT				W: Fast, H: OK
			*/
			algs = new HashMap();
			// Maps each name to its Image.SCALE_* hint, which is the value setAlgorithm expects.
			algs.put("AREA_AVERAGE", new Integer(Image.SCALE_AREA_AVERAGING));
			algs.put("DEFAULT", new Integer(Image.SCALE_DEFAULT));
			algs.put("FAST", new Integer(Image.SCALE_FAST));
			algs.put("REPLICATE", new Integer(Image.SCALE_REPLICATE));
			algs.put("SMOOTH", new Integer(Image.SCALE_SMOOTH));
		}
	}

	/**
	 * Opens an image given a filename
	 */
	public void openImage(String fileName)
	{
		// The type comes from the name, not the content. It picks the resize path and, on save,
		// whether an indexed buffer is used.
		current_file_type = picsize.guessType(fileName);

		img = new ImageIcon(fileName).getImage();

		// An image that cannot be decoded reports sizes of -1. This rejects it before resize or
		// save can build a buffer from it.
		if(!(img.getHeight(null) > 0 && img.getWidth(null) > 0)){
			throw new IllegalStateException("Image seems to be blank - height or width is 0 or less!");
		}
	}

	public void setQuality(float q){
		jpg_quality = q;
	}

	// assumes the target is a GIF if these are used
	public java.util.Map getSupportedAlgorithms(){
		return algs;
	}
	public void setAlgorithm(int i){
		scale_alg = i;
	}

	/**
	 * Currently gives no access to the internal image
	 * @return always null
	 */
	public Image getCopy(){
		return null;
	}

	/**
	 * Resizes the image using the currently set algorithm & quality
	 * @param w New width of the image
	 * @param h New heigh of the image
	 */
	public void resize(int w, int h)
	{
		BufferedImage bimg = null;

		// The source type stays the same after a resize, so the later write methods still branch
		// on the original format.
		switch(current_file_type){
			case ImageAttributes.TYPE_UNK:
				throw new IllegalStateException("Not sure what kind of file I am resizing so I can't pick a resize style - bailing");
			case ImageAttributes.TYPE_PNG:
			case ImageAttributes.TYPE_JPG:
				// Java2D resizing
				if(bimg == null){
					bimg = ImageAttributes.toBufferedImage(img);
				}
				// bimg is always TYPE_INT_RGB here, so the result has no alpha channel.
				BufferedImage bimg_new = new BufferedImage(w, h, bimg.getType());

				AffineTransform tx = new AffineTransform();
				// Each axis scales on its own, so the aspect ratio can change. For example,
				// 800x600 to 400x150 gives factors 0.5 and 0.25.
				tx.scale((double)w / bimg.getWidth(), (double)h / bimg.getHeight());
				Graphics2D g2d = bimg_new.createGraphics();
				g2d.drawImage(bimg, tx, null);
				g2d.dispose();

				// The resized image replaces the source, so a second resize starts from this
				// result.
				img = bimg_new;
				break;
			case ImageAttributes.TYPE_GIF:
				// ImageIcon waits until the scaled image is fully loaded, as the write methods need.
				img = new ImageIcon(img.getScaledInstance(w, h, scale_alg)).getImage();
				break;
		}
	}

	/**
	 * Saves the image to a file, performing a "best guess" type-wise
	 * @param outFileName Where to save the image
	 */
	public void saveAsGuessType(String outFileName)
		throws IOException
	{
		// An unknown extension makes saveAs throw before any file is written.
		saveAs(outFileName, picsize.guessType(outFileName));
	}

	/**
	 * Saves the image to a file, on the premise that you already know what
	 * type the image is then why do you need a guessType()
	 * @param outFileName Where to save the image
	 * @param type The type of the image, see ImageAttributes for details
	 * @see ImageAttributes
	 */
	public void saveAs(String outFileName, byte type)
		throws IOException
	{
		// The type is checked before opening the stream creates or truncates the file.
		if(type == ImageAttributes.TYPE_UNK){
			throw new IllegalArgumentException("Not sure what kind of file " + outFileName + " should be so I can't save it - bailing");
		}
		OutputStream out = new FileOutputStream ( outFileName );

		try {
			switch(type){
				case ImageAttributes.TYPE_GIF:
					GIFWrite ( img, out );
					break;
				case ImageAttributes.TYPE_JPG:
					JPGWrite ( img, out );
					break;
				case ImageAttributes.TYPE_PNG:
					PNGWrite ( img, out );
					break;
			}
		}
		finally {
			out.close();
		}
	}

	/**
	 * Saves a PNG - GIF and PNG sources are written in indexed image form
	 */
	public void PNGWrite(Image image, OutputStream dst) throws IOException
	{
		BufferedImage img = null;

		// This branches on the source type, not the output type. GIF or PNG sources are written
		// from a TYPE_BYTE_INDEXED buffer.
		if(current_file_type == ImageAttributes.TYPE_GIF 
					|| current_file_type == ImageAttributes.TYPE_PNG)
		{
			img = ImageAttributes.toBufferedImageGIF(image);
		}
		else
		{
			img = ImageAttributes.toBufferedImage(image);
		}

		ImageIO.write(img, "PNG", dst);
	}

	/**
	 * Saves a JPG
	 */
	public void JPGWrite(Image image, OutputStream dst)
		throws IOException
	{
		BufferedImage img = null;

		if(current_file_type == ImageAttributes.TYPE_GIF 
					|| current_file_type == ImageAttributes.TYPE_PNG)
		{
			img = ImageAttributes.toBufferedImageGIF(image);
		}
		else
		{
			img = ImageAttributes.toBufferedImage(image);
		}

		JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(dst);
		JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(img);

		// Quality runs from 0.0 to 1.0, and the default 1.0 is the highest. Passing true forces
		// baseline JPEG tables.
		param.setQuality(jpg_quality, true);

		encoder.encode(img, param);
	}

	/**
	 * Saves a GIF
	 */
	public void GIFWrite(Image image, OutputStream dst) throws IOException
	{
		new GifEncoder(image, dst).encode();
	}

	/**
	 * Main function providing command-line help
	 */
	public static void main(String [] args)
	{
		ImageResize app = new ImageResize();

		if(args.length < 4){
		   System.out.println("Usage: java com.ralvodor.images.ImageResize <filename> <newFileName> <newWidth> <newHeight> [quality]");
			System.exit(1);
		}

		app.openImage(args[0]);
		// Quality is read only when exactly five arguments are given.
		if(args.length == 5){
			app.setQuality(Float.parseFloat(args[4]));
		}
		app.resize(Integer.parseInt(args[2]), Integer.parseInt(args[3]));

		try {
			app.saveAsGuessType(args[1]);
		}
		catch (Exception e) { e.printStackTrace(System.err); System.exit(1); }

		System.exit(0);
	}

}
