;; A stand-in for Timbre (taoensso.timbre), which no registry reachable here serves. It holds only
;; the members this project calls, in Timbre's public forms: each event that passes the level is
;; one line on System.out, followed by the stack trace of its throwable when there is one.
(ns taoensso.timbre
  (:require [clojure.string :as str])
  (:import (java.io PrintStream)
           (java.time LocalDateTime)))

(def ^:dynamic *config*
  "`:min-level` is the lowest level that is logged."
  {:min-level :debug})

(def ^:private level-rank
  (zipmap [:trace :debug :info :warn :error :fatal :report] (range)))

(defn may-log?
  "True when `level` is at or above the `:min-level` of `*config*`."
  [level]
  (>= (level-rank level) (level-rank (:min-level *config*))))

(defn log*
  "Writes the event when its level passes; called by `log!`."
  {:no-doc true}
  [level args {:keys [?ns-str ?err]}]
  (when (may-log? level)
    (let [^PrintStream out System/out]
      (.println out (str (LocalDateTime/now) " " (str/upper-case (name level))
                         " [" ?ns-str "] " (str/join " " args)))
      (when ?err
        (.printStackTrace ^Throwable ?err out)))))

(defmacro log!
  "Logs `args` joined by spaces at `level` (msg-type `:p`). `opts` may give `:?ns-str`, by default
  the calling namespace, and `:?err`, a throwable."
  [level _msg-type args & [opts]]
  `(log* ~level ~args (merge {:?ns-str ~(str *ns*)} ~opts)))

(defmacro debug [& args] `(log! :debug :p ~(vec args)))

(defmacro info [& args] `(log! :info :p ~(vec args)))
