/*
 * Checks that DirectoryWatchingUtility.watch sends created, modified and deleted files to their
 * own handlers as File objects. Files the filter rejects reach only the general event handler. The
 * watcher runs on its own thread, so each check polls a recorder until the expected call arrives
 * or a time limit runs out.
 */
package epsilon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import clojure.lang.AFn;

import io.methvin.watcher.DirectoryWatcher;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class DirectoryWatchingUtilityTest
{
    /**
     * Clojure-callable handler that stores every argument in a list that is safe to read while the
     * watcher thread appends to it.
     */
    static class Recorder extends AFn
    {
        final List<Object> calls = new CopyOnWriteArrayList<>();

        public Object invoke(Object arg)
        {
            calls.add(arg);
            return null;
        }

        void await(Object arg) throws InterruptedException
        {
            // Polls up to 200 times at 100 ms, about 20 seconds, before the assertion fails.
            for (int i = 0; i < 200 && !calls.contains(arg); i++)
                Thread.sleep(100);
            assertTrue(arg + " not in " + calls, calls.contains(arg));
        }
    }

    @Test
    public void handlersGetTheirEventsAndRejectedFilesOnlyReachTheEventHandler() throws Exception
    {
        Path dir = Files.createTempDirectory("watched");
        AFn notHidden = new AFn()
        {
            public Object invoke(Object file)
            {
                // Returning false for hidden files keeps .hidden away from the three file
                // handlers.
                return !((File) file).isHidden();
            }
        };
        Recorder created = new Recorder(), modified = new Recorder(), deleted = new Recorder(), events = new Recorder();
        DirectoryWatcher watcher = DirectoryWatchingUtility.watch(List.of(dir), notHidden, created, modified, deleted, events);
        watcher.watchAsync();
        try
        {
            Path hidden = Files.createFile(dir.resolve(".hidden"));
            Path file = Files.createFile(dir.resolve("file.txt"));
            created.await(file.toFile());
            Files.writeString(file, "changed");
            modified.await(file.toFile());
            Files.delete(file);
            deleted.await(file.toFile());
            // The event handler is checked for the Path, while the other handlers receive File
            // objects.
            events.await(hidden);
            for (Recorder handler : List.of(created, modified, deleted))
                assertFalse(handler.calls.contains(hidden.toFile()));
        }
        finally
        {
            // Closed in finally so the watcher thread stops even when an assertion fails.
            watcher.close();
        }
    }
}
