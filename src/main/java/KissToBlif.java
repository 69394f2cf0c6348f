/*
 * Command-line entry point that takes an input path, an output path and an optional model name,
 * parses the input with KISS and writes the text returned by toBlif to the output file. Getopt
 * fills the static fields first, then main checks the files, converts and writes, in that order.
 * Problems are reported through Utils.error.
 */
import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KissToBlif {
	
	private static File fileIn, fileOut;
	private static KISS kiss;
	private static String modelName;
	
	/**
	 * List used to store files
	 */
	private static List<String> files;

	public static void main(String[] args) {
		files = new ArrayList<String>();

		StringBuffer flagBuffer = new StringBuffer();
		LongOpt[] longopts = new LongOpt[1];
		longopts[0] = new LongOpt("modelname", LongOpt.REQUIRED_ARGUMENT,
				flagBuffer, 'm');

		// The leading '-' makes Getopt return each non-option argument as code 1, in order, so
		// files keeps their order.
		Getopt g = new Getopt("testprog", args, "-:m:;", longopts);
		g.setOpterr(false);

		int c;
		while ((c = g.getopt()) != -1) {
			switch (c) {
			case 1:
				files.add(g.getOptarg());
				break;
			case 'm':
				modelName = g.getOptarg();
				break;
			// Getopt returns 0 for a long option that has a flag buffer, after putting its val
			// there.
			case 0:
				String arg = g.getOptarg();

				// flagBuffer holds the val of the long option as decimal text, e.g. "109", which
				// stands for 'm'.
				switch (Integer.parseInt(flagBuffer.toString())) {
				case 'm':
					modelName = arg;
					break;
				default:
					break;
				}
				break;
			default:
				Utils.error("Wrong Argument specified");
				break;
			}
		}
		// The first path is read and the second written; any other count is an error.
		if (files.size() == 2) {
			fileIn = new File(files.get(0));
			fileOut = new File(files.get(1));
			if (!fileIn.isFile() || !fileIn.canRead())
				Utils.error("File: " + fileIn.getAbsolutePath()
						+ " is not valid file");
			// The output is only created when absent; an existing file is later truncated by
			// FileWriter.
			if (!fileOut.exists())
				try {
					fileOut.createNewFile();
					if (!fileOut.canWrite())
						throw new IOException();
				} catch (IOException e) {
					Utils.error("File: " + fileOut.getAbsolutePath()
							+ " is not writtable");
				}
			kiss = new KISS(fileIn);
			try {
				FileWriter out = new FileWriter(fileOut);
				// modelName is still null when no model name option was given.
				out.write(kiss.toBlif(modelName));
				out.close();
			} catch (IOException e) {
				Utils.error("Could not write to file:"
						+ fileOut.getAbsolutePath());
				e.printStackTrace();
			}
		} else
			Utils.error("Wrong argument count");
	}

}
