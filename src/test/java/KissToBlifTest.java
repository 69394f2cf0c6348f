/*
 * Writes a three-state KISS2 file, converts it with and without --modelname and checks the BLIF
 * text, then runs bad invocations in a child JVM to check the exit status and error message.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Scanner;
import org.junit.Test;

public class KissToBlifTest {

	@Test
	public void writesBlif() throws Exception {
		Path dir = Files.createTempDirectory("kiss"), out = dir.resolve("fsm.blif");
		String in = dir.resolve("fsm.kiss2").toString();
		Files.write(Paths.get(in), "# three states\n.i 2\n.o 2\n.s 3\n.r b\n-0 a b 10\n11\tb c 00\n01 c a -0\n.e\n".getBytes());
		KissToBlif.main(new String[] { in, out.toString() });
		assertEquals(".model fsm", Files.readAllLines(out).get(0));
		KissToBlif.main(new String[] { "--modelname", "NAME", in, out.toString() });
		// Reset b encodes as 00, a as 01 and c as 10; o1 is never 1, so it gets an empty
		// constant-0 cover.
		assertEquals(".model NAME\n.inputs i0 i1\n.outputs o0 o1\n.latch n0 s0 0\n.latch n1 s1 0\n"
				+ ".names i0 i1 s0 s1 n0\n1100 1\n.names i0 i1 s0 s1 n1\n0110 1\n"
				+ ".names i0 i1 s0 s1 o0\n-001 1\n.names o1\n.end\n", new String(Files.readAllBytes(out)));
	}

	@Test
	public void refusesBadInput() throws Exception {
		assertEquals("Wrong argument count", run("a"));
		assertEquals("File: " + new File("none").getAbsolutePath() + " is not valid file", run("none", "out"));
	}

	/**
	 * A separate process is needed because the error path calls System.exit, which would end the
	 * test JVM.
	 */
	private String run(String... args) throws Exception {
		ProcessBuilder b = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "KissToBlif");
		b.command().addAll(Arrays.asList(args));
		Process p = b.start();
		assertEquals(1, p.waitFor());
		return new Scanner(p.getErrorStream()).nextLine();
	}

}
