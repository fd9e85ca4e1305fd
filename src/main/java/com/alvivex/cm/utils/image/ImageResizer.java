package com.alvivex.cm.utils.image;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Image processing class which resizes imaged into various scales.
 * This class is not scaling up images but scale down.
 */
public class ImageResizer {
	
	private static Logger logger = LoggerFactory.getLogger(ImageResizer.class);

	/**
	 * Scale down image only the width is provided. If the width is greater than the original 
	 * width of the image, it will not resize. The ratio of the resized image will remain same as original.
	 * @param imageFile 	image file
	 * @param resizeFile	the file on which resized image will be saved. 
	 * @param width			the expected max width of the image.
	 * @throws Exception	it may throw exception if any error occurred during the process.
	 */
	public static void resize(File imageFile, File resizeFile, int width) throws Exception{
		
        // ImageIO.read returns null when no reader recognises the file, and getWidth then throws
        // NullPointerException.
        BufferedImage originalImage = ImageIO.read(imageFile);
        int scaledWidth = width;
        
        if( originalImage.getWidth() > width ){

        	// The height keeps the aspect ratio and is truncated by integer division. For example,
        	// 1000x750 with width 400 gives 400*750/1000 = 300.
        	int scaledHeight = (width*originalImage.getHeight())/originalImage.getWidth();
            // TYPE_INT_RGB has no alpha channel, so any transparency in the source is lost.
            BufferedImage scaledBI = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaledBI.createGraphics();
            // Src copies source pixels as they are instead of blending them with the empty canvas.
            g.setComposite(AlphaComposite.Src);

            g.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null);
            g.dispose();

            try (FileOutputStream newImageFile = new FileOutputStream(resizeFile)) {
                // The output format follows resizeFile's extension. If no ImageIO writer matches,
                // write returns false and the opened file stays empty.
                String ext = FilenameUtils.getExtension(resizeFile.getName());
                ImageIO.write(scaledBI,ext, newImageFile);
            }

        }else{
        	// Images are never scaled up: a width at or below the limit copies the original bytes
        	// unchanged.
        	FileUtils.copyFile(imageFile, resizeFile);
        }
		
	}
	
	/**
	 * 	Scale down image only the width and height is provided. If the width is greater than the original 
	 *  width of the image, it will not resize. The ratio of the resized image will remain same as original.
	 * 
	 * @param imageFile 	image file
	 * @param resizeFile	the file on which resized image will be saved. 
	 * @param maxWidth		expected maximum image width
	 * @param maxHeight		expected maximum image height
	 * @throws Exception	it may throw exception if any error occurred during the process.
	 */
	public static void resize(File imageFile, File resizeFile, int maxWidth, int maxHeight) throws Exception{
        BufferedImage originalImage = ImageIO.read(imageFile);
        int scaledHeight = maxHeight;
        int scaledWidth = maxWidth;
        int orgWidth = originalImage.getWidth();
        int orgHeight = originalImage.getHeight();
               
        if( orgWidth > maxWidth ){
        	// Fit the width first. For example, 2000x1000 with a maximum of 800x600 gives height
        	// 800*1000/2000 = 400.
        	scaledHeight = (maxWidth*orgHeight)/orgWidth;
        }else{
        	scaledWidth = orgWidth;
        	scaledHeight = orgHeight;
        }
        
        // Then fit the height, shrinking the width by the same ratio. For example, 1000x2000 with
        // 800x600 first gives height 1600, then width 600*800/1600 = 300 and height 600.
        if( scaledHeight > maxHeight ){
        	scaledWidth = (maxHeight*scaledWidth)/scaledHeight;
        	scaledHeight = maxHeight;
        }
        
        // Very thin images can truncate to 0. The method then returns without writing resizeFile
        // at all.
        if( scaledWidth <= 0 || scaledHeight <=0){
        	logger.warn("Image is not resized. The image dimension is not appropriate to scale down to required width and hight");
        	return;
        }
        
        // Redraw only when at least one side shrinks; otherwise the original file is copied as is.
        if( orgWidth > scaledWidth || orgHeight > scaledHeight ){
        	
            BufferedImage scaledBI = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaledBI.createGraphics();
            g.setComposite(AlphaComposite.Src);

            g.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null);
            g.dispose();

            try (FileOutputStream newImageFile = new FileOutputStream(resizeFile)) {
                String ext = FilenameUtils.getExtension(resizeFile.getName());
                ImageIO.write(scaledBI,ext, newImageFile);
            }
        }else{
        	FileUtils.copyFile(imageFile, resizeFile);
        }
		
	}
	
	/**
	 *  Scale down image only the width and height is provided. If the width is greater than the original 
	 *  width of the image, it will not resize. The ratio of the resized image will remain same as original.
	 *  
	 * @param orgImageData	original image data
	 * @param fileName		original file name
	 * @param maxWidth		expected maximum image width
	 * @param maxHeight		expected maximum image height
	 * @return byte array of resized image
	 * @throws Exception	it may throw exception if any error occurred during the process.
	 */
	public static byte[] resize(byte[] orgImageData, String fileName, int maxWidth, int maxHeight) throws Exception{
        // ImageIO.read returns null for unrecognised data, and the getWidth call below then throws
        // NullPointerException.
        BufferedImage originalImage = ImageIO.read(new ByteArrayInputStream(orgImageData));
        int scaledHeight = maxHeight;
        int scaledWidth = maxWidth;
        int orgWidth = originalImage.getWidth();
        int orgHeight = originalImage.getHeight();
               
        if( orgWidth > maxWidth ){
        	scaledHeight = (maxWidth*orgHeight)/orgWidth;
        }else{
        	scaledWidth = orgWidth;
        	scaledHeight = orgHeight;
        }
        
        if( scaledHeight > maxHeight ){
        	scaledWidth = (maxHeight*scaledWidth)/scaledHeight;
        	scaledHeight = maxHeight;
        }
        
        // The caller gets back the same input array, not a copy.
        if( scaledWidth <= 0 || scaledHeight <=0){
        	logger.warn("Image is not resized. The image dimension is not appropriate to scale down to required width and hight");
        	return orgImageData;
        }
        
        if( orgWidth > scaledWidth || orgHeight > scaledHeight ){
	        	
            BufferedImage scaledBI = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaledBI.createGraphics();
            g.setComposite(AlphaComposite.Src);
	
            g.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null);
            g.dispose();
	
            ByteArrayOutputStream newImageFile = new ByteArrayOutputStream();
            // The format comes from fileName's extension. If no writer matches, ImageIO.write
            // returns false and an empty array is returned.
            String ext = FilenameUtils.getExtension(fileName);
            ImageIO.write(scaledBI,ext, newImageFile);
            
            return newImageFile.toByteArray();
        }else{
        	logger.info("Image is not resized. The image dimension is smaller");
        	return orgImageData;
        }
        
	}
}
