/*
 * Turns an image file into a graph of its largest thin structure. The image is grayscaled,
 * blurred, optionally inverted, thresholded against a local mean, hole-filled and then thinned by
 * SkeletonExteractor. SkeletonProcessor splits the thin pixels into connected groups, keeps the
 * largest, and walks it from its first endpoint to build a Graph. That graph is pruned repeatedly
 * before it is converted to a GraphModel, and each stage prints its elapsed milliseconds.
 */
package org.obvavik.skeletonprocessor;

import java.io.File;

import javax.swing.JOptionPane;

import org.obvavik.graphprocessor.GraphModel;
import org.obvavik.imageprocessor.AImage;
import org.obvavik.imageprocessor.ImageIO;

public abstract class GraphProducer 
{

	public static GraphModel FromImage2GraphModel(File sourceimage,
			int smallest_branch,boolean isdarkbackground,int smoothing)
	{
		long currentt = System.currentTimeMillis();
		System.out.print("Grayscale the image.....");
		AImage orignalBW = ImageIO.getImageAsGrayscaledAImage(sourceimage);
		System.out.println("done (" + (System.currentTimeMillis()-currentt)
				+ "ms)");
		
		System.out.println("Finding Structure:\t\""+sourceimage.getName()+"\"");

		// blur
		currentt = System.currentTimeMillis();
		System.out.print("Bluring the image.....");
		orignalBW = orignalBW.meanLowpass(smoothing);
		if(isdarkbackground)//this variable determine if the structure pixels have 0 (not background) valus.
		orignalBW.invert();
		System.out.println("done (" + (System.currentTimeMillis()-currentt)
				+ "ms)");

		// digitize
		currentt = System.currentTimeMillis();
		System.out.print("Digitizing the image.....");
		// The same window size feeds both the local mean thresholding and the small-hole filling
		// below.
		int windowSize=111;
		orignalBW = orignalBW.fastMeanThresholding(windowSize,5.0);
		System.out.println("done (" + (System.currentTimeMillis()-currentt)
				+ "ms)");


		// filling holes
		currentt = System.currentTimeMillis();
		System.out.print("image's holes filling.....");
		orignalBW = orignalBW.fillsmallholes(windowSize,1000);
		// A null result ends the whole run: the user sees an error dialog and the caller gets null
		// instead of a model.
		if(orignalBW==null){
			JOptionPane.showMessageDialog(null, "An unexpected error occured while processing:"+sourceimage.getName(),"Finding structure", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
		System.out.println("done (" + (System.currentTimeMillis()-currentt)
				+ "ms)");

		System.gc();

		// skeletonize
		currentt = System.currentTimeMillis();
		System.out.print("image's skeletonizaing.....");
		SkeletonExteractor skeletonizer = new SkeletonExteractor(orignalBW);
		skeletonizer.skeletonizeEXSZ();
		AImage skeleton = skeletonizer.getImage();
		System.out.println("done (" + (System.currentTimeMillis()-currentt)
				+ "ms)");

		// split points into skeletons
		SkeletonProcessor skeletonProcessor = new SkeletonProcessor();
		skeletonProcessor.setSkeleton(skeleton);
		skeletonProcessor.getAllSkeletons();

		System.gc();

		// graph

		int removed = 1;
			
		currentt = System.currentTimeMillis();
		System.out.print("Graph building.....");
		// Endpoint 0 of the largest group is the point getAllSkeletons started that group from,
		// because it is added as an endpoint before following begins; the walk starts there with
		// that same point as its previous key point.
		skeletonProcessor.buildGraph(skeletonProcessor.getSkeleton()
				.getEndpoints().get(0), skeletonProcessor.getSkeleton()
				.getEndpoints().get(0));
		// The pruning pass repeats until removetranstions reports zero removals. The duplicate
		// tolerance uses integer division, so a smallest_branch of 50 gives 10 and anything below
		// 5 gives 0.
		while (removed > 0) {

			skeletonProcessor.getGraph().removeDuplicates(
					smallest_branch/5);
			removed = skeletonProcessor.getGraph().removetranstions();
			System.out.println("Transitions removed:" + removed);
			skeletonProcessor.getGraph()
					.removeSpikes(smallest_branch);

			System.gc();

		}

		
		System.out.println("done (" + (System.currentTimeMillis()-currentt)
				+ "ms)");
		return skeletonProcessor.getGraph().toGraphModel();
	}

}
