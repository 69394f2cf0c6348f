/*
 * Parses a KISS2 state-machine file into transition rows and an optional reset state, then toBlif
 * binary-encodes the states and emits a BLIF model with one latch per state bit and one cover per
 * next-state bit and per output.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class KISS {

	private String name, reset;

	/**
	 * Transitions, each as its fields: inputs, present state, next state, outputs
	 */
	private List<String[]> rows = new ArrayList<String[]>();

	public KISS(File file) {
		name = file.getName().replaceFirst("\\.[^.]*$", "");
		try {
			for (String line : Files.readAllLines(file.toPath())) {
				// Directives such as .i have fewer than four fields and are skipped.
				String[] f = line.trim().split("[ \t]+");
				if (f[0].equals(".r"))
					reset = f[1];
				else if (f.length == 4 && !f[0].startsWith("#"))
					rows.add(f);
			}
		} catch (IOException e) {
			Utils.error("Could not read file: " + file.getAbsolutePath());
		}
		if (rows.isEmpty())
			Utils.error("No transition in file: " + file.getAbsolutePath());
	}

	/**
	 * BLIF of the machine, states in binary with the reset state as 0
	 */
	public String toBlif(String modelName) {
		List<String> states = new ArrayList<String>();
		// The reset state goes first so it gets code 0, which matches the initial value of the
		// latches.
		states.add(reset != null ? reset : rows.get(0)[1]);
		for (String[] r : rows)
			for (int i = 1; i < 3; i++)
				if (!states.contains(r[i]))
					states.add(r[i]);
		int k = 1;
		// Smallest k of at least 1 with 2^k not below the state count, e.g. 3 states give k=2.
		while (1 << k < states.size())
			k++;
		String in = "", out = "", ps = "", ns = "", blif = "";
		for (int j = 0; j < rows.get(0)[0].length(); j++)
			in += " i" + j;
		for (int j = 0; j < rows.get(0)[3].length(); j++)
			out += " o" + j;
		for (int j = 0; j < k; j++) {
			ps += " s" + j;
			ns += " n" + j;
			blif += ".latch n" + j + " s" + j + " 0\n";
		}
		blif = ".model " + (modelName != null ? modelName : name) + "\n.inputs"
				+ in + "\n.outputs" + out + "\n" + blif;
		String[] signals = (ns + out).substring(1).split(" ");
		for (int c = 0; c < signals.length; c++) {
			String cover = "";
			for (String[] r : rows)
				if ((Integer.toBinaryString(1 << k | states.indexOf(r[2])) + r[3]).charAt(c + 1) == '1')
					cover += r[0] + Integer.toBinaryString(1 << k | states.indexOf(r[1])).substring(1) + " 1\n";
			// With no rows the .names has no inputs, which makes the signal constant 0.
			blif += ".names" + (cover.isEmpty() ? "" : in + ps) + " " + signals[c] + "\n" + cover;
		}
		return blif + ".end\n";
	}

}
