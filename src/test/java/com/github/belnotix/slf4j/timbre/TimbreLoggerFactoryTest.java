/*
 * Checks that loggers from SLF4J's LoggerFactory write through Timbre to standard output in the
 * expected format, and that trace output is suppressed.
 */
package com.github.belnotix.slf4j.timbre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimbreLoggerFactoryTest
{
    @Test
    public void slf4jLoggersWriteThroughTimbre()
    {
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush makes each line reach the buffer at once, so it can be read straight after
        // each call.
        System.setOut(new PrintStream(captured, true));
        String info, trace, error;
        try
        {
            Logger logger = LoggerFactory.getLogger("some.name");
            logger.info("a {} c", "b");
            info = captured.toString();
            logger.trace("hidden {}", 1);
            // Only the text added since the info line is kept; the test expects it to be empty,
            // because trace messages are not printed.
            trace = captured.toString().substring(info.length());
            logger.error("failed", new IllegalStateException("boom"));
            // Cut from the end of the info text, so this also holds any trace output, which was
            // asserted empty.
            error = captured.toString().substring(info.length());
        }
        finally
        {
            // Restored in finally so a failure cannot leave later tests writing into the buffer.
            System.setOut(out);
        }
        assertTrue(info, info.matches("(?s).* INFO \\[some\\.name\\] a b c\\R"));
        assertEquals("", trace);
        assertTrue(error, error.contains("ERROR [some.name] failed"));
        assertTrue(error, error.contains("java.lang.IllegalStateException: boom\n\tat "));
    }
}
