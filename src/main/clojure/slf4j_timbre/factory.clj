(ns slf4j-timbre.factory
  (:require [clojure.string :as str]
            [taoensso.timbre :as timbre])
  (:import (com.github.belnotix.slf4j.timbre TimbreLoggerFactory)
           (org.slf4j.helpers LegacyAbstractLogger MessageFormatter)))

(defn -init
  "The state is an atom of the loggers made so far, by name."
  []
  [[] (atom {})])

(defn- logger
  "An SLF4J logger that logs through Timbre with `logger-name` as its namespace."
  [^String logger-name]
  (proxy [LegacyAbstractLogger] []
    (getName [] logger-name)
    (isTraceEnabled [& _] (timbre/may-log? :trace))
    (isDebugEnabled [& _] (timbre/may-log? :debug))
    (isInfoEnabled [& _] (timbre/may-log? :info))
    (isWarnEnabled [& _] (timbre/may-log? :warn))
    (isErrorEnabled [& _] (timbre/may-log? :error))
    (getFullyQualifiedCallerName [] nil)
    (handleNormalizedLoggingCall [level _marker message arguments throwable]
      (timbre/log! (keyword (str/lower-case level)) :p
                   [(MessageFormatter/basicArrayFormat message arguments)]
                   {:?ns-str logger-name :?err throwable}))))

(defn -getLogger
  "Returns the logger named `logger-name`, made on first use."
  [^TimbreLoggerFactory this logger-name]
  (-> (swap! (.state this) update logger-name #(or % (logger logger-name)))
      (get logger-name)))
