/*
 * Checks that a shell which exits mid-call gives empty output, and that the same RootShell works
 * again on the next call.
 */
package com.df.cooler.support;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RootShellTest {

    @Test
    public void aShellThatDiesGivesNoPartialOutputAndTheNextCallGetsANewOne() {
        RootShell shell = RootShell.getInstance();
        assertEquals("", shell.execute("echo partial", "exit").toString());
        assertEquals("hi\n", shell.execute("echo hi").toString());
    }
}
