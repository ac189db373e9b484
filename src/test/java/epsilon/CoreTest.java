/*
 * Runs core.main on a temporary directory and checks that it logs an INFO line from epsilon.core
 * for a file created there.
 */
package epsilon;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class CoreTest
{
    @Test
    public void mainLogsACreatedFile() throws Exception
    {
        Path dir = Files.createTempDirectory("watched");
        Path file = dir.resolve("new.txt");
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(captured, true));
        try
        {
            // Daemon, because main keeps watching and never returns; the thread must not keep the
            // JVM alive.
            Thread main = new Thread(() -> core.main(new String[] {dir.toString()}));
            main.setDaemon(true);
            main.start();
            // The file is made again until the watcher, registering meanwhile, reports it.
            for (int i = 0; i < 40 && !captured.toString().contains("Created " + file); i++)
            {
                Files.deleteIfExists(file);
                Files.createFile(file);
                Thread.sleep(500);
            }
        }
        finally
        {
            System.setOut(out);
        }
        // The loop gives up after 40 rounds of half a second; the assertion then prints the whole
        // captured output.
        assertTrue(captured.toString(), captured.toString().contains("INFO [epsilon.core] Created " + file));
    }
}
