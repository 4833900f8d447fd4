package com.welvizo.angelcare;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * The map page runs in a browser, not on Robolectric: its test, src/test/js/map.test.js, runs in
 * Node.js with jsdom, which this installs into target/js once.
 */
public class MapPageTest {
	private static final File NODE_MODULES = new File("target/js/node_modules");

	@Test
	public void mapPageDoesWhatTheAppAsks() throws Exception {
		if (!new File(NODE_MODULES, "jsdom").isDirectory()) {
			run("npm", "install", "--no-save", "--no-package-lock", "--prefix", "target/js",
					"jsdom@26.1.0");
		}
		run("node", "--test", "src/test/js/map.test.js");
	}

	private static void run(String... command) throws Exception {
		File output = File.createTempFile("map-page", ".log");
		ProcessBuilder process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(output);
		process.environment().put("NODE_PATH", NODE_MODULES.getAbsolutePath());
		int exitCode = process.start().waitFor();
		assertEquals(new String(Files.readAllBytes(output.toPath())), 0, exitCode);
	}
}
