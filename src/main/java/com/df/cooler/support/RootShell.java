/*
 * Keeps one long-lived "sh" process as a lazily created singleton and runs commands by writing
 * them to its stdin. Each batch is followed by "echo finish", and output with stderr merged in is
 * read line by line until that marker. A call therefore blocks until the shell has processed
 * everything sent. ensureShell starts a process when the streams are gone, and releaseInstance
 * sends exit and destroys it.
 */
package com.df.cooler.support;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootShell {
	private static RootShell instance = null;

	public static synchronized RootShell getInstance() {
		if (instance == null) {
			instance = new RootShell();
		}

		return instance;
	}

	/**
	 * Clears the singleton after closing, so the next getInstance starts a fresh process.
	 */
	public static synchronized void releaseInstance() {
		if (instance != null) {
			instance.closeShell();
			instance = null;
		}
	}

	private Process process;
	private DataOutputStream stdin;
	private DataInputStream stdout;

	public final static String[] FAILURE_MESSAGES = {"Failure", "Success", "Permission denied", "not allowed to su"};

	private RootShell() {
		ensureShell();
	}

	/**
	 * Sends exit and closes both streams. The finally block then destroys the process and nulls
	 * all fields even when writing failed, which lets ensureShell start over.
	 */
	private void closeShell() {
		try {
			if (stdin != null) {
				stdin.writeBytes("exit\n");
				stdin.flush();
				stdin.close();
				stdout.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			stdin = null;
			stdout = null;

			if (process != null) {
				process.destroy();
				process = null;
			}
		}
	}

	public synchronized void ensureShell() {

		try {
			// A shell starts only when a stream is missing. The echo round trip waits until the
			// new shell answers, and if the shell ends first, readLine returns null and the loop
			// stops.
			if (stdin == null || stdout == null) {
				process = new ProcessBuilder().command("sh")
						.redirectErrorStream(true).start();
				stdin = new DataOutputStream(process.getOutputStream());
				stdout = new DataInputStream(process.getInputStream());

				stdin.writeBytes("echo finish\n");
				stdin.flush();

				BufferedReader in = new BufferedReader(new InputStreamReader(stdout));
				String line;
				while ((line = in.readLine()) != null) {
					if (line.equals("finish")) {
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the output lines, each ending in a newline, without the marker; for example,
	 * commands printing x then y give "x\ny\n". The buffer stays empty when no shell could be
	 * started.
	 */
	public StringBuffer execute(String... commands) {
		StringBuffer result = new StringBuffer();
		ensureShell();

		if (stdin != null) {
			ExecResult execResult = new ExecResult();
			execResult.exitCode = 0;
			execResult.success = false;

			try {
				for (String command : commands) {
					stdin.writeBytes(command + "\n");
				}

				stdin.writeBytes("echo finish\n");
				stdin.flush();

				BufferedReader reader = new BufferedReader(new InputStreamReader(stdout));
				String line;

				while ((line = reader.readLine()) != null) {
					// Any line equal to "finish" ends the read, whether it is the marker or a
					// command's own output.
					if (line.equals("finish")) {
						execResult.exitCode = 0;
						execResult.success = true;
						break;
					}

					result.append(line).append("\n");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				execResult.exitCode = -1;
			} catch (IOException e) {
				e.printStackTrace();
				execResult.exitCode = 255;
			} catch (Exception e) {
				execResult.exitCode = 255;
				e.printStackTrace();
			}
			// A shell that died or failed a write before "finish" is dropped, so the next call
			// starts a new one, and its partial output is not returned.
			if (!execResult.success) {
				closeShell();
				result.setLength(0);
			}
		}

		return result;
	}

	/**
	 * Per-call status: success becomes true only when the marker line is read.
	 */
	static class ExecResult {
		boolean success;
		int exitCode;
	}
}
