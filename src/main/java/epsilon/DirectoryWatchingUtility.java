/*
 * Builds a directory watcher whose listener sends every event's Path to eventHandler, then lets
 * filter decide on the File whether the create, modify or delete handler runs.
 */
package epsilon;

import clojure.lang.IFn;

import io.methvin.watcher.DirectoryWatcher;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public class DirectoryWatchingUtility {
  public static DirectoryWatcher watch(List<Path> paths, IFn filter, IFn createdHandler, IFn modifiedHandler, IFn deletedHandler, IFn eventHandler) throws IOException {
    return DirectoryWatcher.builder()
      .paths(paths)
      .listener(event -> {
        eventHandler.invoke(event.path());

        // eventHandler has already run, so it also sees events this filter rejects.
        if (!(boolean) filter.invoke(event.path().toFile())) return;

        switch (event.eventType()) {
        case CREATE: {
          createdHandler.invoke(event.path().toFile());
          break;
        }
        case MODIFY: {
          modifiedHandler.invoke(event.path().toFile());
          break;
        }
        case DELETE: {
          deletedHandler.invoke(event.path().toFile());
          break;
        }
        }
      }).build();
  }
}
