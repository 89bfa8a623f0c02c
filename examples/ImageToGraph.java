import java.io.File;

import org.obvavik.graphprocessor.GraphModel;
import org.obvavik.skeletonprocessor.GraphProducer;

/**
 * Turns a picture into a graph and prints its vertices and edges.
 * Arguments: picture smallest_branch isdarkbackground smoothing
 */
public class ImageToGraph
{
	public static void main(String[] args)
	{
		GraphModel model = GraphProducer.FromImage2GraphModel(new File(args[0]),
				Integer.parseInt(args[1]), Boolean.parseBoolean(args[2]), Integer.parseInt(args[3]));
		for (int i = 0; i < model.getVertices().size(); i++)
			System.out.println("vertex " + i + ": (" + model.getVertices().get(i).x + ", "
					+ model.getVertices().get(i).y + ")");
		for (int[] edge : model.getEdges())
			System.out.println("edge " + edge[0] + " - " + edge[1]);
	}
}
