(ns epsilon.core
  (:require [taoensso.timbre :as timbre])
  (:import (epsilon DirectoryWatchingUtility)
           (io.methvin.watcher DirectoryWatcher)
           (java.io File)))

(defn -main
  "Watches the directories named in `dirs` and logs each created, modified and deleted file that
  is not hidden, until stopped."
  [& dirs]
  (let [^DirectoryWatcher watcher
        (DirectoryWatchingUtility/watch
         (mapv #(.toPath (File. ^String %)) dirs)
         (fn [^File file] (not (.isHidden file)))
         (fn [file] (timbre/info "Created" file))
         (fn [file] (timbre/info "Modified" file))
         (fn [file] (timbre/info "Deleted" file))
         (fn [path] (timbre/debug path)))]
    (.watch watcher)))
